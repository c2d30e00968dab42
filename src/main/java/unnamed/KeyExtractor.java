/*
 * The sort key of a list item, chosen by kind, for Comparator.comparing: kind 2 is a folder's name
 * (the folders tab lists folders by name).
 */
package unnamed;

import com.elrirel.musicplayer.data.Folder;

import java.util.function.Function;

public final class KeyExtractor implements Function<Object, String> {
    public final int kind;

    public KeyExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public String apply(Object item) {
        switch (kind) {
            case 2:
            default:
                return ((Folder) item).name;
        }
    }
}
