package unnamed;

/**
 * Told when a background load has put its result in place (the album header of
 * ReviewSongsActivity after AlbumCountTask).
 */
public interface ResultListener {

    void onResult();
}
