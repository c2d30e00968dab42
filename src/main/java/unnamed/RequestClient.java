/*
 * Request client contract whose operations take a continuation, plus two static helpers that apply
 * default arguments chosen by bit flags in a mask.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public interface RequestClient {
	Object fetch(URL url, Map headers, boolean z, q80 continuation) throws MalformedURLException;

	Object requestWithHeaders(ads_mobile_sdk.ga1 spec, RequestOptions requestOptions, Map map, boolean z, boolean z2, q80 continuation);

	static Object fetchWithDefaults(RequestClient requestClient, URL url, Map map, q80 continuation, int i) throws MalformedURLException {
		// Bit 4 replaces the headers with null and bit 16 passes true. For example, mask 20 sends
		// null headers with the flag true, while mask 0 passes the map and false.
		if ((i & 4) != 0) {
			map = null;
		}
		return requestClient.fetch(url, map, (i & 16) != 0, continuation);
	}
	static Object requestWithDefaults(RequestClient requestClient, ads_mobile_sdk.ga1 spec, RequestOptions requestOptions, q80 continuation, int i) {
		// Bit 2 nulls the options. The first flag is true unless bit 8 is set, the second is true
		// only with bit 16, and the headers are always null. For example, mask 10 gives null
		// options, false and false.
		return requestClient.requestWithHeaders(spec, (i & 2) != 0 ? null : requestOptions, null, (i & 8) == 0, (i & 16) != 0, continuation);
	}
	Object request(ads_mobile_sdk.ga1 spec, RequestOptions requestOptions, ads_mobile_sdk.yc2 handler);

	void setCallback(ads_mobile_sdk.hw callback);

	void setInterceptor(ads_mobile_sdk.nh1 interceptor);

	Object openConnection(URL url, ads_mobile_sdk.pt0 inputStream, o80 continuation) throws MalformedURLException;

	Object lookup(int i, long j, ads_mobile_sdk.y8 parameters);

	Object download(URL url, o80 continuation);

	Object postForm(String str, Map map, o80 continuation);

	Object submit(ads_mobile_sdk.yn1 task);
}
