package com.elrirel.musicplayer.data;

/**
 * A folder that holds songs, keyed by its path; onSdCard marks folders outside the primary
 * storage.
 */
public class Folder {

    public final String name;

    public int songCount;

    public final String path;

    public final boolean onSdCard;

    public Folder(String name, int songCount, String path, boolean onSdCard) {
        this.name = name;
        this.songCount = songCount;
        this.path = path;
        this.onSdCard = onSdCard;
    }
}
