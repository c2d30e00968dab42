/*
 * Supplies an EnumValueAdapter for enum types and null for everything else, including Enum itself.
 */
package unnamed;

public class EnumAdapterFactory implements AdapterFactory {
    @Override
    public final ValueAdapter create(JsonMapper gson, TypeDescriptor typeToken) {
        Class<?> rawType = typeToken.rawType;
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // A constant with its own body is an anonymous subclass, so its superclass is the enum
        // type.
        if (!rawType.isEnum()) {
            rawType = rawType.getSuperclass();
        }
        return new EnumValueAdapter(rawType);
    }
}
