/*
 * Declares one resolve operation taking a request and a callback.
 */
package unnamed;

public interface Resolver {
  Object resolve(Request request, ads_mobile_sdk.j callback);
}
