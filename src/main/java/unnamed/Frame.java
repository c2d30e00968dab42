/*
 * Receives the code of the option picked in an options menu (the player's song menu, the album,
 * artist, folder and genre menus, the home menu). FrameBuffer.header holds the receiver.
 */
package unnamed;

public interface Frame {
    void onMenuAction(int code);
}
