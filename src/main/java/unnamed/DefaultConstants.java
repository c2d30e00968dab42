package unnamed;

/**
 * Loading this class also initializes InitHolder, through the read in its static block.
 */
public abstract class DefaultConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reading the field forces the holder class to be initialized.
        HolderValue value = InitHolder.VALUE;
    }
}
