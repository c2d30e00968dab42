package com.elrirel.musicplayer.data;

/**
 * A saved playlist: its row id (listId), its own id (the id of its song table; 100 is the
 * favourites, 101 and 102 are display-only lists), its name, the song whose artwork stands for it
 * (coverId), the number of its songs and the time it was created.
 */
public class Playlist {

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
}
