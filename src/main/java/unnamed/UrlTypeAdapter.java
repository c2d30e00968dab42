/*
 * Type adapter that converts URL values to and from JSON strings, handling null in both
 * directions.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlTypeAdapter extends TypeAdapter<URL> {
    public UrlTypeAdapter() {
    }

    @Override
    public final void write(JsonWriter jsonWriter, URL url) throws IOException {
        URL url2 = url;
        jsonWriter.value(url2 == null ? null : url2.toExternalForm());
    }

    @Override
    public final URL read(JsonReader jsonReader) throws MalformedURLException {
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        String nextString = jsonReader.nextString();
        // The literal string "null" is also read as null. Any other text goes to new URL and may
        // throw MalformedURLException.
        if (nextString.equals("null")) {
            return null;
        }
        return new URL(nextString);
    }
}
