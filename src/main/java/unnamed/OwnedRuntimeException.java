package unnamed;

/** RuntimeException tied to a specific owner. */
public final class OwnedRuntimeException extends RuntimeException {
    public final d51 owner;

    public OwnedRuntimeException(d51 owner, String message) {
        super(message);
        // A null owner throws NullPointerException, so the field is never null.
        owner.getClass();
        this.owner = owner;
    }
}
