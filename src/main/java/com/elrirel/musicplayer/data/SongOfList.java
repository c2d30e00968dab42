/*
 * A song entry tied to a list, which adds the list id, the time it was added and a mutable
 * position to the base song fields, and can be written to and read from a Parcel.
 */
package com.elrirel.musicplayer.data;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SongCreator;

public class SongOfList extends Song {

    public static final Parcelable.Creator<SongOfList> CREATOR = new SongCreator(6);

    public final long listId;

    public final long addedTime;

    public int position;

    public SongOfList(long listId, long id, String title, String artist, long albumId, int position, long addedTime) {
        super(id, albumId, title, artist);
        this.listId = listId;
        this.addedTime = addedTime;
        this.position = position;
    }

    public SongOfList(Parcel in) {
        super(in);
        // Reads must follow the base fields in the same order writeToParcel writes them: listId,
        // addedTime, position.
        listId = in.readLong();
        addedTime = in.readLong();
        position = in.readInt();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(listId);
        dest.writeLong(addedTime);
        dest.writeInt(position);
    }
}
