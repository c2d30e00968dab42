/*
 * Immutable set of request settings: an enabled flag, a c43 filter, mk2 limits, two ig1 values and
 * extra Bundle data. It also holds shared type sets and ranges that are built once when the class
 * loads.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;
import java.util.List;

public final class RequestParams {

  public static final c43 SUPPORTED_TYPES;
  public static final c43 DEFAULT_TYPES;
  public static final mk2 DEFAULT_RANGE;
  public static final mk2 FALLBACK_RANGE;
  public final boolean enabled;
  public final c43 filter;
  public final mk2 limits;
  public final ig1 primary;
  public final ig1 secondary;
  public final Bundle extras;

  static {
    HashSet set = new HashSet<>();
    ut2 baseCodes = b43.d;
    int index = 0;
    int i2 = 0;
    int baseCount;
    // Every code in b43.d goes into the supported set. The loop also records b43.d's field d as
    // baseCount, which limits the default set below.
    while (true) {
      int size = baseCodes.size();
      baseCount = baseCodes.d;
      if (i2 >= size) {
        break;
      }
      set.add(new b43(((Integer) baseCodes.get(i2)).intValue()));
      i2++;
    }
    // The supported set also gets every code in b43.e.
    List extraCodes = b43.e;
    for (int i3 = 0; i3 < extraCodes.size(); i3++) {
      set.add(new b43(((Integer) extraCodes.get(i3)).intValue()));
    }
    SUPPORTED_TYPES = new c43(set);

    HashSet set2 = new HashSet<>();
    // The default types take only the first baseCount codes of b43.d, so codes past that count are
    // supported but not default.
    for (int i3 = 0; i3 < baseCount; i3++) {
      set2.add(new b43(((Integer) baseCodes.get(i3)).intValue()));
    }
    DEFAULT_TYPES = new c43(set2);

    w81 builder = new w81(1);
    ut2 leadingCodes = b43.f;
    builder.a(leadingCodes);
    builder.a(b43.g);
    builder.a(b43.d);
    builder.a(b43.e);
    new c43(builder.a);

    HashSet set3 = new HashSet<>();
    for (int i3 = 0; i3 < leadingCodes.d; i3++) {
      set3.add(new b43(((Integer) leadingCodes.get(i3)).intValue()));
    }
    for (; index < baseCount; index++) {
      set3.add(new b43(((Integer) baseCodes.get(index)).intValue()));
    }
    new c43(set3);

    // The default range holds both flag groups, the fallback range only the first one.
    lk2 rangeBuilder = new lk2();
    g21 requiredSet = lk2.b;
    gt flags = rangeBuilder.a;
    flags.d(requiredSet);
    flags.d(lk2.c);
    DEFAULT_RANGE = rangeBuilder.c();

    lk2 rangeBuilder2 = new lk2();
    rangeBuilder2.a.d(requiredSet);
    FALLBACK_RANGE = rangeBuilder2.c();
  }

  public RequestParams(boolean enabled, c43 filter, mk2 limits, ig1 primary, ig1 secondary, Bundle extras) {
    this.enabled = enabled;
    this.filter = filter;
    this.limits = limits;
    this.primary = primary;
    this.secondary = secondary;
    this.extras = extras;
  }

}
