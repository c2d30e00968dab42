/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy once at class load, so callers
 * invoke it reflectively and skip it when the handle is null.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Reflective handle to {@link ScheduledThreadPoolExecutor#setRemoveOnCancelPolicy}; null when the lookup fails.
 */
public abstract class SchedulerReflection {

  public static final Method setRemoveOnCancelPolicyMethod;

  static {
    Method method;
    try {
      Class<?>[] paramTypes = {boolean.class};
      method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", paramTypes);
    } catch (Throwable e) {
      method = null;
    }
    setRemoveOnCancelPolicyMethod = method;
  }

}
