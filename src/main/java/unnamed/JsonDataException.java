/*
 * JsonParseException subtype that the adapters here throw to wrap a NumberFormatException from a
 * number read.
 */
package unnamed;

public final class JsonDataException extends com.google.gson.JsonParseException {

  public JsonDataException(String message) {
    super(message);
  }

  public JsonDataException(String message, Throwable cause) {
    super(message, cause);
  }

  public JsonDataException(Throwable cause) {
    super(cause);
  }

  private static final long serialVersionUID = 1L;
}
