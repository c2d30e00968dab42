package unnamed;

import java.util.List;

/**
 * Single-method callback handed a LibraryBrowser, a ControllerCallback2 and an untyped item list.
 */
public interface ItemsCallback {
  void onItems(LibraryBrowser browser, ControllerCallback2 callback, List items);
}
