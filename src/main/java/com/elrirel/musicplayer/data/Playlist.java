package com.elrirel.musicplayer.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved playlist: its row id (listId), its own id (the id of its song table; 100 is the
 * favourites, 101 and 102 are display-only lists), its name, the song whose artwork stands for it
 * (coverId), the number of its songs and the time it was created. It travels to the playlist
 * screen as a Parcelable (extra key_custom_action).
 */
public class Playlist implements Parcelable {

    public static final Parcelable.Creator<Playlist> CREATOR = new Parcelable.Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in.readLong(), in.readLong(), in.readString(), in.readLong(), in.readInt(), in.readLong());
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    public final long listId;

    public final long id;

    public String name;

    public long coverId;

    public int songCount;

    public long dateAdded;

    public Playlist(long listId, long id, String name, long coverId, int songCount, long dateAdded) {
        this.listId = listId;
        this.id = id;
        this.name = name;
        this.coverId = coverId;
        this.songCount = songCount;
        this.dateAdded = dateAdded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(listId);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(coverId);
        dest.writeInt(songCount);
        dest.writeLong(dateAdded);
    }
}
