/*
 * Interface with a single dispatch method from a yj3 source to a bk3 target, plus shared
 * constants.
 */
package unnamed;

public interface Dispatcher {

    TagLogger HIGH_PRIORITY = new TagLogger(28);
    TagLogger LOW_PRIORITY = new TagLogger(29);

    zj3 MODE_ZERO = new zj3(0);
    zj3 MODE_ONE = new zj3(1);
    zj3 MODE_TWO = new zj3(2);

    void dispatch(yj3 source, bk3 target);
}
