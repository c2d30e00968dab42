/*
 * Contract for turning values into an Object: convert overloads for a ValueNode, a boolean and six
 * ads_mobile_sdk types, plus convertBoolean and getDefault.
 */
package unnamed;

public interface ValueConverter {
    Object convert(ValueNode value);

    Object convert(boolean value);

    Object convert(ads_mobile_sdk.bc value);

    Object convert(ads_mobile_sdk.d43 value);

    Object convert(ads_mobile_sdk.a83 value);

    Object convert(ads_mobile_sdk.e33 value);

    Object convert(ads_mobile_sdk.aq1 value);

    Object convert(ads_mobile_sdk.rf1 value);

    Object convertBoolean(boolean value);

    Object getDefault();
}
