package com.elrirel.musicplayer.data;

/**
 * An album of the media store with the number of its songs that are not hidden.
 */
public class Album {

    public final int songCount;

    public final long id;

    public final String name;

    public final String artist;

    public Album(int songCount, long id, String name, String artist) {
        this.songCount = songCount;
        this.id = id;
        this.name = name;
        this.artist = artist;
    }
}
