/*
 * Holds one shared TypedHolder2 instance, built with 26, in a static field.
 */
package unnamed;

public abstract class ConstantsHolder {

    public static final TypedHolder2 pageSizeConfig = new TypedHolder2(26);
}
