/*
 * Creates an empty EnumSet when kind is 0 and an empty EnumMap for any other kind, taking the enum
 * class from the first type argument of the stored generic Type. If the Type is not parameterized,
 * or its first argument is not a Class, it calls Errors.failArgument with the type and a message,
 * and returns null if that call returns.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumCollectionFactory implements InstanceFactory {
    public final int kind;
    public final Type type;

    public EnumCollectionFactory(Type type, int kind) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object construct() {
        switch (this.kind) {
            case 0:
                Type setType = this.type;
                if (setType instanceof ParameterizedType) {
                    // For a type such as EnumSet<Color> this is Color.class, giving
                    // EnumSet.noneOf(Color.class).
                    Type elementType = ((ParameterizedType) setType).getActualTypeArguments()[0];
                    // A wildcard or type variable here is not a Class and takes the failure path.
                    if (elementType instanceof Class) {
                        return EnumSet.noneOf((Class) elementType);
                    }
                    Errors.failArgument(setType, "Invalid EnumSet type: ");
                    return null;
                }
                Errors.failArgument(setType, "Invalid EnumSet type: ");
                return null;
            default:
                Type mapType = this.type;
                if (mapType instanceof ParameterizedType) {
                    // For EnumMap only the key type, the first argument, is needed to build the
                    // map.
                    Type keyType = ((ParameterizedType) mapType).getActualTypeArguments()[0];
                    if (keyType instanceof Class) {
                        return new EnumMap((Class) keyType);
                    }
                    Errors.failArgument(mapType, "Invalid EnumMap type: ");
                    return null;
                }
                Errors.failArgument(mapType, "Invalid EnumMap type: ");
                return null;
        }
    }
}
