/*
 * Writes a HeapDumpOptions as three named fields: trigger, whether heap dump collection is
 * enabled, and whether a dump was generated. The fields go in that order into the given encoder
 * context.
 */
package unnamed;

import java.io.IOException;

public final class CrashReportEncoder implements ObjectEncoder {

  public static final CrashReportEncoder INSTANCE = new CrashReportEncoder();
  public static final FieldDescriptor TRIGGER_KEY = FieldDescriptor.of("trigger");
  public static final FieldDescriptor HEAP_DUMP_ENABLED_KEY =
    FieldDescriptor.of("isHeapDumpCollectionEnabled");
  public static final FieldDescriptor HEAP_DUMP_GENERATED_KEY =
    FieldDescriptor.of("wasHeapDumpGenerated");

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    HeapDumpOptions options = (HeapDumpOptions) obj;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;

    // Every read casts to HeapDumpOptionsImpl, so any other HeapDumpOptions implementation fails
    // with ClassCastException.
    int trigger = ((HeapDumpOptionsImpl) options).trigger;
    objectEncoderContext.add(TRIGGER_KEY, trigger);

    boolean z = ((HeapDumpOptionsImpl) options).heapDumpCollectionEnabled;
    objectEncoderContext.add(HEAP_DUMP_ENABLED_KEY, z);

    boolean z2 = ((HeapDumpOptionsImpl) options).heapDumpGenerated;
    objectEncoderContext.add(HEAP_DUMP_GENERATED_KEY, z2);

  }
}
