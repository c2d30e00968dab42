/*
 * Supplies an ObjectValueAdapter, built with the stored mode, only for the raw type Object; for
 * any other type create returns null.
 */
package unnamed;

public final class ObjectTypeAdapterFactory implements AdapterFactory {
    public final int mode;

    public ObjectTypeAdapterFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final ValueAdapter create(JsonMapper mapper, TypeInfo type) {
        boolean isObject = type.rawType == Object.class;
        if (isObject) {
            return new ObjectValueAdapter(mapper, this.mode);
        }
        return null;
    }
}
