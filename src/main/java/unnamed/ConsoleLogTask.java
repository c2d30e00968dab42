/*
 * Forwards one console message from an isolate to the isolate's console sink. run rejects an
 * invalid level, then packs the level, the two ints, the tag and the message into an IdGenerator
 * entry. It then launches a SuspendTask, built from the sink's dispatcher, that entry and the
 * sink's callback, on the dispatcher's scope.
 */
package unnamed;

import java.util.Objects;

public final class ConsoleLogTask implements Runnable {

  public final IsolateConsole source;
  public final int level;
  public final String tag;
  public final String message;

  public final int startValue;

  public final int stepValue;

  public ConsoleLogTask(
    IsolateConsole source,
    int level,
    String tag,
    String message,
    int startValue,
    int stepValue,
    String source1) {
    this.source = source;
    this.level = level;
    this.tag = tag;
    this.message = message;
    this.startValue = startValue;
    this.stepValue = stepValue;
  }

  @Override
  public void run() {
    // A valid level is exactly one bit among the five lowest ones.
    if ((level & 0x1f) == 0 || (level & (level - 1)) != 0) {
      Logger3.illegalArgument(PathUtils.concat("invalid console level ", level, " provided by isolate"));
      return;
    }

    // A null tag or message throws NullPointerException here, before any task is launched.
    Objects.requireNonNull(tag);
    Objects.requireNonNull(message);
    ConsoleSink sink = source.sink;
    // The entry stores level, startValue, stepValue, tag and message in that argument order.
    IdGenerator entry = new IdGenerator(level, startValue, stepValue, tag, message);
    ads_mobile_sdk.ConsoleDispatcher dispatcher = (ads_mobile_sdk.ConsoleDispatcher) sink.dispatcher;
    ConsoleCallback callback = (ConsoleCallback) sink.callback;
    ads_mobile_sdk.CoroutineLauncher.launch(
      dispatcher.scope, null, new ads_mobile_sdk.SuspendTask(dispatcher, entry, callback, null, 4), 3);
  }
}
