/*
 * Callback that takes a value and a continuation and returns an Object result.
 */
package unnamed;

public interface SuspendEmitter {
    Object emit(ads_mobile_sdk.z34 value, SuspendContinuation continuation);
}
