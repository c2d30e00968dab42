/*
 * Map-entry schema with string keys and EntryValue message values.
 */
package unnamed;

public abstract class StringMessageType{

    public static final MapEntryDescriptor schema = new MapEntryDescriptor(WireFieldType.STRING, WireFieldType.MESSAGE, EntryValue.getDefaultInstance());
}
