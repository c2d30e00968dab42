/*
 * Subclasses v01.a and passes the enclosing v01 instance straight to its constructor.
 */
package unnamed;

import ads_mobile_sdk.v01;

public final class SdkFacadeWrapper extends v01.a {
   public SdkFacadeWrapper(v01 outer) {
      super(outer);
   }
}
