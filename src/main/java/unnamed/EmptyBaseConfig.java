/*
 * Base for configurations that pass null for all nine BaseConfig constructor arguments.
 */
package unnamed;

public abstract class EmptyBaseConfig extends BaseConfig {

  protected EmptyBaseConfig() {
    super(
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null);
  }
}
