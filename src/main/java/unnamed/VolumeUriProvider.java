/*
 * Gives the media store uri of one external volume, so a query that failed on the combined
 * "external" uri can be asked again of each volume (MediaSongRepository.queryAllVolumes).
 */
package unnamed;

import android.net.Uri;

public interface VolumeUriProvider {

    Uri getVolumeUri(String volumeName);
}
