/*
 * JsonNodeReader over a given JsonTreeNode, adding no behavior of its own.
 */
package unnamed;

public final class JsonTreeReader extends JsonNodeReader {

  public JsonTreeReader(JsonTreeNode element) {
    super(element);
  }
}
