/*
 * Base for a context element that is also a single-entry context, keyed by the key given at
 * construction; plus, get and minusKey delegate to StdlibHelpers.
 */
package unnamed;

public abstract class AbstractContextElement implements ContextElement {
    private final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        return StdlibHelpers.plusContext(this, context);
    }

    @Override
    public final <R> R fold(R initial, TwoArgFunction operation) {
        // Folding a single element applies the operation once, to the initial value and this
        // element.
        return (R) operation.invoke(initial, this);
    }

    @Override
    public <E extends ContextElement> E get(ContextKey key) {
        return (E) StdlibHelpers.getElement(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public ExecutionContext minusKey(ContextKey key) {
        return StdlibHelpers.minusKeyOf(this, key);
    }
}
