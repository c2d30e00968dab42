/*
 * Told when a ButtonCassette is tapped (the finger lifts).
 */
package unnamed;

public interface ButtonCassetteListener {
    void onTap();
}
