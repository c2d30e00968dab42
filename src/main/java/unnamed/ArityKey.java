/*
 * Wraps one value as a key whose flag is always false and whose arity is always 2. Equality and
 * hashing go by that value plus those fixed fields. toString hands the key to Renderer.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class ArityKey implements HasArity, Serializable {
    public final Object value;
    public final boolean flag;
    public final int arity;

    /**
     * This is the only constructor, so any two instances differ in equals and hashCode only by
     * value.
     */
    public ArityKey(Object value) {
        this.value = value;
        this.flag = false;
        this.arity = 2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArityKey)) {
            return false;
        }

        ArityKey arityKey = (ArityKey) obj;
        return (this.flag == arityKey.flag)
                && (this.arity == arityKey.arity)
                && CertUtils.equalsSafe(this.value, arityKey.value)
                && AtomicReference.class.equals(AtomicReference.class);
    }

    @Override
    public final int getArity() {
        // Returns the constant 2, not the arity field; both hold 2 for every instance built here.
        return 2;
    }

    @Override
    public final int hashCode() {
        // A null value adds 0. The rest mixes fixed constants, the flag (1231 or 1237, the same
        // pair Boolean.hashCode uses) and the arity twice, once from the field and once from
        // getArity.
        int result = this.value != null ? this.value.hashCode() : 0;
        result *= 31;
        result += AtomicReference.class.hashCode();
        result *= 31;
        result += 113762;
        result *= 31;
        result += -869290769;
        result *= 31;
        result += flag ? 1231 : 1237;
        result *= 31;
        result += arity;
        result *= 31;
        result += this.getArity();
        return result;
    }

    @Override
    public final String toString() {
        RendererFactory.instance.getClass();
        return Renderer.render(this);
    }
}
