/*
 * Single-method interface that turns an InputValue into any result Object.
 */
package unnamed;

public interface Transformer2{

    Object transform(InputValue input);

}
