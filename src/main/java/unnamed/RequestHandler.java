/*
 * Declares a handler contract: implementers must supply handle, while handleFallback by default
 * ignores its arguments and returns UnitValue.a.
 */
package unnamed;

import ads_mobile_sdk.i11;
import ads_mobile_sdk.l2;
import ads_mobile_sdk.uh3;

import java.net.MalformedURLException;

public interface RequestHandler extends BaseHandler {
   Object handle(uh3 request, l2 params, RequestContext requestContext, o80 continuation) throws MalformedURLException;

   default Object handleFallback(i11 request, RequestContext requestContext, o80 continuation) {
      return UnitValue.a;
   }
}
