/*
 * Mutable holder of a counter and two flags, starting at 0 and false.
 */
package unnamed;

public final class FlagState {

  public int count = 0;
  public boolean enabled = false;
  public boolean pending = false;
}
