/*
 * Resolves the adapter named by a class's JsonAdapterAnnotation; create returns null when the raw
 * type has no such annotation. bindAdapter builds an instance of the annotation's value through
 * the constructor factory. A TypeAdapter is used as is, and an AdapterFactory is asked to create
 * one. A TreeAdapterDelegate is wrapped in a TreeBackedAdapter, and any other value is rejected.
 * adapterCache is a ConcurrentHashMap holding one factory per raw type, shared across calls.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class JsonAdapterBinder implements AdapterFactory {
    public final ObjectConstructorFactory constructorConstructor;
    public final ConcurrentHashMap adapterCache;

    public JsonAdapterBinder(ObjectConstructorFactory constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
        this.adapterCache = new ConcurrentHashMap();
    }

    @Override
    public final TypeAdapter create(GsonContext gson, TypeToken type) {
        JsonAdapterAnnotation annotation = (JsonAdapterAnnotation) type.rawType.getAnnotation(JsonAdapterAnnotation.class);
        if (annotation == null) {
            return null;
        }
        return bindAdapter(this.constructorConstructor, gson, type, annotation, true);
    }

    public final TypeAdapter bindAdapter(ObjectConstructorFactory constructorConstructor, GsonContext gson, TypeToken type, JsonAdapterAnnotation annotation, boolean createSerializerAsRawType) {
        PlaceholderAdapterFactory jsonAdapterFactory;
        TypeAdapter serializeNulls;

        TypeToken typeToken = new TypeToken<>(annotation.value());

        // A new instance is constructed on every call; for factories, the cache below may replace
        // it with the one stored earlier.
        Object adapter = constructorConstructor.get(typeToken, true).construct();
        boolean nullSafe = annotation.nullSafe();

        if (adapter instanceof TypeAdapter) {
            serializeNulls = (TypeAdapter) adapter;
        } else if (adapter instanceof AdapterFactory) {
            if (createSerializerAsRawType) {
                Class rawType = type.rawType;
                // putIfAbsent keeps the first factory stored for a raw type, so later or
                // concurrent binds for that type use the same factory instance. This happens only
                // when createSerializerAsRawType is true, which is what create always passes.
                Object putIfAbsent = this.adapterCache.putIfAbsent(rawType, (AdapterFactory) adapter);
                if (putIfAbsent != null) {
                    adapter = putIfAbsent;
                }
            }

            // A factory may return null here; null is then returned without null-safe wrapping.
            serializeNulls = ((AdapterFactory) adapter).create(gson, type);
        } else {
            boolean z = adapter instanceof TreeAdapterDelegate;

            if (!z) {
                // The message names the adapter class and the target type.
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + adapter.getClass().getName() + " as a @JsonAdapter for " + GsonTypes.typeToString(type.type) + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            }

            TreeAdapterDelegate jsonDeserializer = z ? (TreeAdapterDelegate) adapter : null;

            // create always passes true, so it always gets NULL_SAFE_FACTORY here.
            if (createSerializerAsRawType) {
                jsonAdapterFactory = NULL_SAFE_FACTORY;
            } else {
                jsonAdapterFactory = PLAIN_FACTORY;
            }

            serializeNulls = new TreeBackedAdapter(jsonDeserializer, gson, type, jsonAdapterFactory, nullSafe);
            // nullSafe goes to the TreeBackedAdapter and is then cleared, so the result is not
            // wrapped a second time below.
            nullSafe = false;
        }

        // Example: a TypeAdapter with nullSafe true is returned as its nullSafe() wrapper; with
        // false it is returned unchanged.
        if (serializeNulls != null && nullSafe) {
            serializeNulls = serializeNulls.nullSafe();

        }
        return serializeNulls;
    }

    public static final PlaceholderAdapterFactory NULL_SAFE_FACTORY = new PlaceholderAdapterFactory(0);
    public static final PlaceholderAdapterFactory PLAIN_FACTORY = new PlaceholderAdapterFactory(0);

}
