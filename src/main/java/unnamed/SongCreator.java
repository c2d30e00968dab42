/*
 * Parcelable creator of the song classes, chosen by kind: 6 makes SongOfList, any other kind Song.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.data.SongOfList;

public final class SongCreator implements Parcelable.Creator {
    public final int kind;

    public SongCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        if (kind == 6) {
            return new SongOfList(in);
        }
        return new Song(in);
    }

    @Override
    public final Object[] newArray(int size) {
        if (kind == 6) {
            return new SongOfList[size];
        }
        return new Song[size];
    }
}
