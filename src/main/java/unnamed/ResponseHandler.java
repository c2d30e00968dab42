/*
 * Declares one callback taking a z34 and a SuspendLambdaBase, returning an Object.
 */
package unnamed;

public interface ResponseHandler {
    Object handleResponse(ads_mobile_sdk.z34 interstitialAdImpl, SuspendLambdaBase suspendLambda);
}
