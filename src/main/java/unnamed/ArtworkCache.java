/*
 * The folder of saved artwork files (PNG, one per album or song) under the app's cache folder.
 */
package unnamed;

import java.io.File;

public final class ArtworkCache {
    public final File directory;

    public ArtworkCache(File directory) {
        this.directory = directory;
    }

    public static String resolvePath(File directory, String fileName) {
        return new File(directory, fileName).getPath();
    }
}
