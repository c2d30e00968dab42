/*
 * Wraps a message that is being built. The builder starts from a mutable copy of an immutable
 * default instance. build() freezes that copy through its schema and returns it only if it is
 * initialized. ensureMutable() swaps a frozen instance for a fresh mutable copy merged from it,
 * and clone() freezes the current instance and shares it with a new builder. After build() or
 * clone(), the held instance is immutable, so callers must call ensureMutable() before editing
 * again.
 */
package unnamed;

public abstract class AbstractMessageBuilder implements Cloneable {

    public final BackEvent defaultInstance;
    public BackEvent instance;

    public AbstractMessageBuilder(BackEvent defaultInstance) {
        this.defaultInstance = defaultInstance;
        // The default is the template for newMutableInstance, both here and in ensureMutable, so
        // it may not be mutable itself.
        if (defaultInstance.isMutable()) {
            Logger3.fail("Default instance must be immutable.");
            throw null;
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    public final BackEvent build() {
        BackEvent result;
        if (this.instance.isMutable()) {
            BackEvent msg = this.instance;
            msg.getClass();
            SchemaRegistry.INSTANCE.schemaFor(msg.getClass()).makeImmutable(msg);
            msg.markImmutable();
            result = this.instance;
        } else {
            result = this.instance;
        }
        result.getClass();
        // If isInitialized reports false, the frozen message is not returned and
        // IncompleteMessageException is thrown instead.
        if (BackEvent.isInitialized(result, true)) {
            return result;
        }
        throw new IncompleteMessageException();
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            BackEvent msg = this.defaultInstance.newMutableInstance();
            BackEvent existing = this.instance;
            SchemaRegistry.INSTANCE.schemaFor(msg.getClass()).mergeFrom(msg, existing);
            this.instance = msg;
        }
    }

    @Override
    public final Object clone() {
        // The default instance's dynamicMethod(5) supplies the new builder. Its instance is then
        // replaced by this builder's frozen one, so both builders share it until one calls
        // ensureMutable.
        AbstractMessageBuilder builder = (AbstractMessageBuilder) this.defaultInstance.dynamicMethod(5);
        if (this.instance.isMutable()) {
            BackEvent msg = this.instance;
            msg.getClass();
            SchemaRegistry.INSTANCE.schemaFor(msg.getClass()).makeImmutable(msg);
            msg.markImmutable();
            builder.instance = this.instance;
        } else {
            builder.instance = this.instance;
        }
        return builder;
    }
}
