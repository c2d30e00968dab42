/*
 * Volume uri of one media store table, chosen by kind: 26 albums, 27 artists, 28 genres, any
 * other kind (29) the audio files. MediaSongRepository.queryAllVolumes asks it for each external
 * volume when the combined "external" query gives nothing.
 */
package unnamed;

import android.net.Uri;
import android.provider.MediaStore;

public final class CursorRowMapper implements VolumeUriProvider {
    public final int kind;

    public CursorRowMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Uri getVolumeUri(String volumeName) {
        switch (kind) {
            case 26:
                return MediaStore.Audio.Albums.getContentUri(volumeName);
            case 27:
                return MediaStore.Audio.Artists.getContentUri(volumeName);
            case 28:
                return MediaStore.Audio.Genres.getContentUri(volumeName);
            default:
                return MediaStore.Audio.Media.getContentUri(volumeName);
        }
    }
}
