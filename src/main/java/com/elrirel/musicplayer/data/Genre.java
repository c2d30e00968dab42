package com.elrirel.musicplayer.data;

/**
 * A genre of the media store; the loader fills id and name after construction.
 */
public class Genre {

    public long id;

    public String name;

    public Genre() {
    }
}
