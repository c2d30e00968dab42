/*
 * Reads and writes a nullable integer as a JSON number, with null mapped to JSON null both ways.
 * Writing goes through intValue, so a fractional value loses its fraction.
 */
package unnamed;

import java.io.IOException;

public class IntegerTypeAdapter extends TypeAdapter {

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Number number = (Number) value;
        if (number == null) {
            out.nullValue();
        } else {
            out.value(number.intValue());
        }
    }

    @Override
    public final Object read(JsonReader in) {
        if (in.peek() == 9) {
            // The null is consumed rather than only peeked, so the reader moves past it.
            in.nextNull();
            return null;
        }

        try {
            int value = in.nextInt();
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            // Any NumberFormatException from nextInt reaches the caller as JsonDataException.
            throw new JsonDataException(e);
        }
    }
}
