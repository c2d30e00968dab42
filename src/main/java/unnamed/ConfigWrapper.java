/*
 * A final subclass that passes its coordinator to AbstractMessageBuilder's constructor and adds
 * nothing else.
 */
package unnamed;

public final class ConfigWrapper extends AbstractMessageBuilder {
  public ConfigWrapper(UpdateCoordinator component) {
    super(component);
  }
}
