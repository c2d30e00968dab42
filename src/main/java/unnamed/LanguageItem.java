/*
 * One row of the language picker: the name shown and the code stored under "language_code".
 */
package unnamed;

public final class LanguageItem {
    public final String name;
    public final String code;

    public LanguageItem(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
