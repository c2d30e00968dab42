/*
 * Builds one ProviderFactory when the class initializes: it loads an invocation handler, views it
 * as the boundary factory interface and wraps that in a DelegatingAdapter. A
 * ClassNotFoundException yields a ProviderFactoryStub instead, while the other reflective failures
 * are passed to CursorRowMapper.rethrow.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderFactoryHolder {
    public static final ProviderFactory factory;

    static {
        ProviderFactory provider;
        try {
            InvocationHandler handler = ProviderFactoryLoader.loadInvocationHandler();
            provider = new DelegatingAdapter(20,
                    (WebViewProviderFactoryBoundaryInterface) CertPathBuilderBase.castToInterface(WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (ClassNotFoundException ex) {
            provider = new ProviderFactoryStub(5);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            CursorRowMapper.rethrow(ex);
            provider = null;
        }
        factory = provider;
    }
}
