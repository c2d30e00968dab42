/*
 * Encoder that writes a process description into an encoder context as four named fields:
 * processName, pid, importance and defaultProcess, in that order. A shared INSTANCE is exposed,
 * and the field descriptors are created once as static keys.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements ObjectEncoder {
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
    public static final FieldDescriptor PROCESS_NAME_KEY = FieldDescriptor.of("processName");
    public static final FieldDescriptor PID_KEY = FieldDescriptor.of("pid");
    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");
    public static final FieldDescriptor DEFAULT_PROCESS_KEY = FieldDescriptor.of("defaultProcess");

    @Override
    public final void encode(Object obj, Object next) throws IOException {
        ExitInfo exitInfoVar = (ExitInfo) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) next;
        // The object is cast to ExitInfo and then read as ProcessDetails, so any other type passed
        // in throws ClassCastException.
        ProcessDetails processDetailsVar = (ProcessDetails) exitInfoVar;
        context.add(PROCESS_NAME_KEY, processDetailsVar.processName);
        processDetailsVar = (ProcessDetails) exitInfoVar;
        context.add(PID_KEY, processDetailsVar.pid);
        context.add(IMPORTANCE_KEY, processDetailsVar.importance);
        context.add(DEFAULT_PROCESS_KEY, processDetailsVar.defaultProcess);
    }
}
