/*
 * Forwards its RequestSource to RequestBase and adds no behaviour of its own.
 */
package unnamed;

public final class ProxyRequest extends RequestBase {
    public ProxyRequest(RequestSource onBackPressedCallback) {
        super(onBackPressedCallback);
    }
}
