/*
 * Supplies the shared PayloadSerializer.INSTANCE as the Serializer on every call.
 */
package unnamed;

public final class SerializerHolder {
    public final Serializer serializer() {
        return PayloadSerializer.INSTANCE;
    }
}
