/*
 * Static initialization builds a stack trace element from the current stack, named with a
 * _COROUTINE. prefix and the StackFrameMarker simple name. It then resolves the canonical names of
 * ContinuationBase and of this class. A lookup that throws is captured as a ResultFailure, and
 * that failure is then replaced with a fixed class-name string.
 */
package unnamed;

public abstract class CoroutineDebugInfo {
    public static final int DEFAULT_DEPTH = 0;

    static {
        Object canonicalName;
        Object canonicalName2;
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        String simpleName = StackFrameMarker.class.getSimpleName();
        StackTraceElement stackTraceElement = stackTrace[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        try {
            canonicalName = ContinuationBase.class.getCanonicalName();
        } catch (Throwable th) {
            canonicalName = new ResultFailure(th);
        }
        if (Results.exceptionOrNull(canonicalName) != null) {
            canonicalName = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
        }
        try {
            canonicalName2 = CoroutineDebugInfo.class.getCanonicalName();
        } catch (Throwable th2) {
            canonicalName2 = new ResultFailure(th2);
        }
        if (Results.exceptionOrNull(canonicalName2) != null) {
            canonicalName2 = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
        }
    }
}
