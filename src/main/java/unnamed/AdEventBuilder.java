/*
 * Fills in fields of the cp2 message held in b, with one setter per field. Each setter first calls
 * d$4. It then ORs that field's own bit into the int returned by cp2.d and passes the result to
 * cp2.f, and hands the value to a per-field static method of cp2. The bits are 0x1 for enabled,
 * 0x4 for format, 0x8 for limit, 0x20 for timestamp and 0x40 for sequence.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdEventBuilder extends v01$a
{
    public final void setSequence(final int l) {
        this.d$4();
        final ads_mobile_sdk.cp2 cp2 = (ads_mobile_sdk.cp2) this.b;
        final int d = ads_mobile_sdk.cp2.d(cp2);
        ads_mobile_sdk.cp2.f(cp2, d | 0x40);
        ads_mobile_sdk.cp2.e(cp2, l);
    }
    
    public final void setTimestamp(final long l) {
        this.d$4();
        final ads_mobile_sdk.cp2 cp2 = (ads_mobile_sdk.cp2) this.b;
        final int d = ads_mobile_sdk.cp2.d(cp2);
        ads_mobile_sdk.cp2.f(cp2, d | 0x20);
        ads_mobile_sdk.cp2.m(cp2, l);
    }
    
    /**
     * Only the enum's getNumber value is passed on. Unlike the other setters, the value is written
     * before the 0x4 bit is set.
     */
    public final void setFormat(final ads_mobile_sdk.bp2 bp2) {
        this.d$4();
        final ads_mobile_sdk.cp2 cp2 = (ads_mobile_sdk.cp2) this.b;
        ads_mobile_sdk.cp2.i(cp2, bp2.getNumber());
        final int d = ads_mobile_sdk.cp2.d(cp2);
        ads_mobile_sdk.cp2.f(cp2, d | 0x4);
    }
    
    public final void setEnabled(final boolean b) {
        this.d$4();
        final ads_mobile_sdk.cp2 cp2 = (ads_mobile_sdk.cp2) this.b;
        final int d = ads_mobile_sdk.cp2.d(cp2);
        ads_mobile_sdk.cp2.f(cp2, d | 0x1);
        ads_mobile_sdk.cp2.g(cp2, b);
    }
    
    public final void setLimit(final int l) {
        this.d$4();
        final ads_mobile_sdk.cp2 cp2 = (ads_mobile_sdk.cp2) this.b;
        final int d = ads_mobile_sdk.cp2.d(cp2);
        ads_mobile_sdk.cp2.f(cp2, d | 0x8);
        ads_mobile_sdk.cp2.l(cp2, l);
    }
    
    /**
     * The v01 argument goes unchanged to the v01$a constructor.
     */
    public AdEventBuilder(final ads_mobile_sdk.v01 v01) {
        super(v01);
    }
}
