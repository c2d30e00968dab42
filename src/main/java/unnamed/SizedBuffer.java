/*
 * Provides five shared SizedBuffer constants, each built by passing 12 to the BaseKey constructor;
 * no other state or behavior is added.
 */
package unnamed;

public final class SizedBuffer extends BaseKey {
    public static final SizedBuffer primary = new SizedBuffer(12);
    public static final SizedBuffer secondary = new SizedBuffer(12);
    public static final SizedBuffer tertiary = new SizedBuffer(12);
    public static final SizedBuffer quaternary = new SizedBuffer(12);
    public static final SizedBuffer quinary = new SizedBuffer(12);

    public SizedBuffer(int i) {
        super(i);
    }
}
