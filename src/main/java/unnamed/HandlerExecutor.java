package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds a fixed pool of four worker threads and a handler slot; the slot is volatile, so a handler
 * stored by one thread is visible to the others.
 */
public final class HandlerExecutor extends ExecutorBase {

  public final Object lock = new Object();
  public final ExecutorService executor;
  public volatile Handler handler;

  public HandlerExecutor() {
    executor =
      Executors.newFixedThreadPool(
        4,
        new NamedThreadFactory(0));
  }

  /** Creates a handler whose messages are asynchronous where the platform allows it. */
  public static Handler createHandler(Looper looper) {
    // From API 28 the public async factory is used, so no reflection is needed.
    if (Build.VERSION.SDK_INT >= 28) {
      return Api28Impl.createAsyncHandler(looper);
    }

    // Below API 28 the asynchronous constructor is hidden, so it is reached through reflection.
    try {
      Constructor<?> constructor =
        Handler.class.getDeclaredConstructor(
          Looper.class, Handler.Callback.class, Boolean.TYPE);
      // Handler constructor called with parameters: looper, callback (null), async (true).
      return (Handler) constructor.newInstance(looper, null, true);
    } catch (IllegalAccessException
      | InstantiationException
      | NoSuchMethodException ignored) {
      // Fall back to a plain handler when the hidden constructor is unavailable.
      return new Handler(looper);
    } catch (InvocationTargetException e) {
      // Fall back to a plain handler when the hidden constructor fails.
      return new Handler(looper);
    }
  }
}
