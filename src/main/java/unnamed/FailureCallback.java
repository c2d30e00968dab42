package unnamed;

/**
 * Single-method callback that receives a FailureInfo through onFailure.
 */
public interface FailureCallback {
   void onFailure(FailureInfo error);
}
