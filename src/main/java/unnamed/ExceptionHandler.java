/*
 * Callback contract that takes a u90 context and a throwable, and may throw reflection exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public interface ExceptionHandler extends s90 {
    void handleException(u90 context, Throwable throwable) throws IllegalAccessException, InvocationTargetException;
}
