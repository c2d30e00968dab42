/*
 * Property reference that checks, before use, whether a real reflection implementation backs it.
 */
package unnamed;

public final class SyntheticPropertyReference extends BaseSyntheticReference implements ReflectiveProperty, ReflectiveSupport {
    public SyntheticPropertyReference(Object owner, Class ownerClass, String name, String signature, int flags) {
        super(owner, ownerClass, name, signature, flags);
    }

    @Override
    public final ReflectedCallable computeReflected() {
        // Calling getClass throws if the factory is null; otherwise the reference returns itself
        // as its reflected form.
        ReflectionAccess.factory.getClass();
        return this;
    }

    public final void ensureSupported() {
        // Synthetic Java properties are reported as unsupported and checking stops here.
        if (syntheticJavaProperty) {
            KotlinFailures.unsupported("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
            return;
        }
        ReflectedCallable reflected = compute();
        // compute() handing back this same object means no reflection implementation replaced it,
        // so an error is thrown; otherwise the check repeats on the reflected object, which must
        // be a SyntheticPropertyReference.
        if (reflected == this) {
            throw new ReflectionMissingError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
        }
        SyntheticPropertyReference property = (SyntheticPropertyReference)((ReflectiveSupport)reflected);
        property.ensureSupported();
    }

    @Override
    public final Object get(Object thisRef) {
        throw null;
    }

    @Override
    public final Object invoke(Object thisRef) {
        ensureSupported();
        throw null;
    }
}
