/*
 * Volume uri of a table tied to one id: kind 2 is the members (songs) table of the genre with
 * that id on the given volume.
 */
package unnamed;

import android.net.Uri;
import android.provider.MediaStore;

public final class TaggedUriProvider implements VolumeUriProvider {
    public final int kind;
    public final long id;

    public TaggedUriProvider(int kind, long id) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public Uri getVolumeUri(String volumeName) {
        switch (kind) {
            default:
                return MediaStore.Audio.Genres.Members.getContentUri(volumeName, id);
        }
    }
}
