package com.elrirel.musicplayer.data;

/**
 * An artist of the media store with the numbers of its albums and songs.
 */
public class Artist {

    public final int albumCount;

    public final int songCount;

    public final long id;

    public final String name;

    public Artist(int albumCount, int songCount, long id, String name) {
        this.albumCount = albumCount;
        this.songCount = songCount;
        this.id = id;
        this.name = name;
    }
}
