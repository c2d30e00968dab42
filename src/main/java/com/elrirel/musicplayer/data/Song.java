package com.elrirel.musicplayer.data;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SongCreator;

/**
 * One song of the media store as the lists, the play queue and the saved lists hold it: the media
 * store id, title, artist, duration in ms, its place in a list (position; the queue keeps each
 * song's place in the unshuffled order here) and its file path where known.
 */
public class Song implements Parcelable {

    public static final Parcelable.Creator<Song> CREATOR = new SongCreator(0);

    public final long id;

    public String title;

    public String artist;

    public long duration;

    public int position;

    public String path = "";

    public Song(long id, long duration, String title, String artist) {
        this.id = id;
        this.duration = duration;
        this.title = title;
        this.artist = artist;
    }

    public Song(long id, String title, String artist, long duration, int position) {
        this(id, duration, title, artist);
        this.position = position;
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    public Song(Parcel in) {
        id = in.readLong();
        duration = in.readLong();
        title = in.readString();
        artist = in.readString();
        position = in.readInt();
        path = in.readString();
    }

    public Song copy() {
        Song song = new Song(id, duration, title, artist);
        song.position = position;
        song.path = path;
        return song;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(duration);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeInt(position);
        dest.writeString(path);
    }
}
