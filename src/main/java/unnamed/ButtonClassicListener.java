/*
 * Told when a ButtonClassicView is tapped (the finger lifts).
 */
package unnamed;

public interface ButtonClassicListener {
    void onTap();
}
