/*
 * Builds adapters for array types, both plain array classes and generic array types. It takes the
 * element type, asks the binder for that element's adapter, and wraps that adapter with the
 * element's raw class in an ArrayElementAdapter. Any type that is not an array yields null.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public class ArrayTypeAdapterFactory implements AdapterFactory {
    @Override
    public final TypeAdapter create(JsonBinder gson, TypeHolder typeToken) {
        Type type = typeToken.type;

        boolean isGenericArray = type instanceof GenericArrayType;
        boolean isClassArray = type instanceof Class && ((Class) type).isArray();

        if (!isGenericArray && !isClassArray) return null;

        Type elementType = isGenericArray
                ? ((GenericArrayType) type).getGenericComponentType()
                : ((Class) type).getComponentType();

        TypeAdapter elementAdapter = gson.getAdapter(new TypeHolder<>(elementType));

        Class<?> componentClass = TypeUtil.getRawType(elementType);
        return new ArrayElementAdapter(gson, elementAdapter, componentClass);
    }
}
