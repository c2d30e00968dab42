/*
 * Turns a network exception into an ms0 error message. errorCode 0 expects an UnknownHostException
 * and any other value a SocketException. Each branch first records its own event through
 * fetcher.g.b.
 */
package unnamed;

import java.net.SocketException;
import java.net.UnknownHostException;

public final class ErrorMapper implements ExceptionMapper {
    public final ads_mobile_sdk.sx2 fetcher;
    public final int errorCode;

    public ErrorMapper(ads_mobile_sdk.sx2 fetcher, int errorCode) {
        this.errorCode = errorCode;
        this.fetcher = fetcher;
    }

    @Override
    public final Object apply(Object exception) {
        Object result;
        // The cast in each branch throws ClassCastException when the argument has the other type,
        // for example a SocketException with errorCode 0.
        switch (this.errorCode) {
            case 0:
                UnknownHostException e1 = (UnknownHostException) exception;
                this.fetcher.g.b(ads_mobile_sdk.ir0.EVENT_ID_ORCAS_FETCHER_PROGRAM_UNKNOWN_HOST_EXCEPTION);
                MessageBuilder hostBuilder = ads_mobile_sdk.ms0.z();
                // Both branches build the message with code 13, so only the recorded event tells
                // the two cases apart.
                hostBuilder.setCode(13);
                result = (ads_mobile_sdk.ms0) hostBuilder.build();
                break;
            default:
                SocketException e2 = (SocketException) exception;
                this.fetcher.g.b(ads_mobile_sdk.ir0.EVENT_ID_ORCAS_FETCHER_PROGRAM_SOCKET_EXCEPTION);
                MessageBuilder socketBuilder = ads_mobile_sdk.ms0.z();
                socketBuilder.setCode(13);
                result = (ads_mobile_sdk.ms0) socketBuilder.build();
                break;
        }
        return result;
    }
}
