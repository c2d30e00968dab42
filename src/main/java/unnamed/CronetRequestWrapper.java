/*
 * Concrete RequestWrapperBase that only forwards its delegate to the base constructor.
 */
package unnamed;

public final class CronetRequestWrapper extends RequestWrapperBase {
    public CronetRequestWrapper(RequestDelegate delegate) {
        super(delegate);
    }
}
