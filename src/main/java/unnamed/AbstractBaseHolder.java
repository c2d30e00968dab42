/*
 * Abstract class that extends vb4, implements kk4 and adds only a DEFAULT_FLAGS constant of zero.
 */
package unnamed;

public abstract class AbstractBaseHolder extends vb4 implements kk4 {
    public static final int DEFAULT_FLAGS = 0;


}
