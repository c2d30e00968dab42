/*
 * Converts Locale values to and from their underscore-joined string form, using the reader and
 * writer types it is given.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends jl3 {
	@Override
	public final Object b(km1 reader) {
		// Peek code 9 is consumed with I() and read as a null locale.
		if (reader.M() == 9) {
			reader.I();
			return null;
		} else {
			var localeString = reader.K();
			// StringTokenizer skips empty pieces and only the first three pieces are used. For
			// example, "en_US" gives Locale("en", "US"), while "en__X" gives country "X".
			var languageTokenizer = new StringTokenizer(localeString, "_");
			var language = languageTokenizer.hasMoreElements() ? languageTokenizer.nextToken() : null;
			var country = languageTokenizer.hasMoreElements() ? languageTokenizer.nextToken() : null;
			var variant = languageTokenizer.hasMoreElements() ? languageTokenizer.nextToken() : null;
			if (country == null && variant == null) {
				return new Locale(language);
			} else if (variant == null) {
				return new Locale(language, country);
			} else {
				return new Locale(language, country, variant);
			}
		}
	}

	@Override
	public final void c(sm1 out, Object value) throws IOException {
		var locale = (Locale) value;
		String text;
		// A null locale is written as null.
		text = locale == null ? null : locale.toString();
		out.G(text);
	}

}
