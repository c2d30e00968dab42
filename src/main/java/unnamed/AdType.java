/*
 * Three ad kinds: native, custom native and banner.
 */
package unnamed;

public enum AdType {
    NATIVE,
    CUSTOM_NATIVE,
    BANNER
}
