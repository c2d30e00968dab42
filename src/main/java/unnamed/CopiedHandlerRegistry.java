/*
 * Holds separate HashMap copies of a DatabaseExporter's four handler maps; the copies are shallow,
 * so handler objects are shared but adding or removing entries on either side leaves the other
 * side unchanged.
 */
package unnamed;

import java.util.HashMap;

public final class CopiedHandlerRegistry {
	public final HashMap unaryHandlers;
	public final HashMap binaryHandlers;
	public final HashMap ternaryHandlers;
	public final HashMap errorHandlers;

	public CopiedHandlerRegistry(DatabaseExporter source) {
		unaryHandlers = new HashMap<>((HashMap) source.unaryHandlers);
		binaryHandlers = new HashMap<>((HashMap) source.binaryHandlers);
		ternaryHandlers = new HashMap<>((HashMap) source.ternaryHandlers);
		errorHandlers = new HashMap<>((HashMap) source.errorHandlers);
	}
}
