/*
 * Hears the two buttons of a ButtonAction strip: 0 play, 1 shuffle.
 */
package unnamed;

public interface ButtonActionListener {

    void onAction(int button);
}
