/*
 * Passes its ru4 argument to AbstractMessageBuilder and adds nothing else.
 */
package unnamed;

public final class HttpEngineRequest extends AbstractMessageBuilder {
    public HttpEngineRequest(ru4 onBackPressedCallback) {
        super(onBackPressedCallback);
    }
}
