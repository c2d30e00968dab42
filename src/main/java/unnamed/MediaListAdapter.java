/*
 * Feeds a list of one of six media kinds, fixed by the constructor used: viewType 0 albums, 1
 * albums held directly in an ArrayList, 2 artists, 3 folders, 4 genres and 5 playlists. Every
 * method branches on viewType and casts viewModel and callback to the matching types, so those two
 * must agree with the constructor. onCreateViewHolder inflates the row layout and attaches the
 * callback, onBindViewHolder fills a row from the view model's items, and the toggle methods edit
 * the view model's selected map, which binding reads to draw each row's checked state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Album;
import com.elrirel.musicplayer.data.Artist;
import com.elrirel.musicplayer.data.Folder;
import com.elrirel.musicplayer.data.Genre;
import com.elrirel.musicplayer.data.Playlist;
import com.elrirel.musicplayer.view.ButtonOtherView;
import com.elrirel.musicplayer.view.ImageOvalView;
import com.elrirel.musicplayer.view.ImageRadiusView;
import com.elrirel.musicplayer.view.ItemAlbumView;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class MediaListAdapter extends BaseListAdapter {

    /**
     * onCreateViewHolder casts this to the fragment or view type that matches viewType, so a
     * mismatched pair fails there with a ClassCastException.
     */
    public final ItemEventListener callback;
    public final Context context;
    /**
     * Holds a view model for types 0 and 2 to 5 and an ArrayList of Album for type 1; the type 1
     * constructor leaves it null, so the list must be assigned before the adapter is counted or
     * bound.
     */
    public Object viewModel;
    /**
     * Set once by the constructor to 0 to 5; the final else of every branch handles any value
     * other than 0 to 4 as a playlist list.
     */
    public final int viewType;

    public MediaListAdapter(Context context,AlbumListFragment albumUI,AlbumListFragment callback) {
        super();
        this.viewType = 0;
        this.context=context;
        this.callback = callback;
        // ViewModelProvider scoped to the fragment returns the same AlbumListViewModel instance
        // for that fragment each time, so the adapter shares its items and selection with the
        // fragment.
        this.viewModel = (AlbumListViewModel) new ViewModelProvider(albumUI).get(AlbumListViewModel.class);
    }
    public MediaListAdapter(Context context,ItemAlbumView callback) {
        super();
        this.viewType = 1;
        this.context=context;
        // viewModel is not set by this constructor.
        this.callback = callback;
    }
    public MediaListAdapter(Context context,ArtistListFragment artistListFragment,ArtistListFragment callback) {
        super();
        this.viewType = 2;
        this.context=context;
        this.callback = callback;
        this.viewModel = (ArtistListViewModel) new ViewModelProvider(artistListFragment).get(ArtistListViewModel.class);
    }
    public MediaListAdapter(Context context,FolderListFragment folderListFragment,FolderListFragment callback) {
        super();
        this.viewType = 3;
        this.context=context;
        this.callback = callback;
        this.viewModel = (FolderListViewModel) new ViewModelProvider(folderListFragment).get(FolderListViewModel.class);
    }
    public MediaListAdapter(Context context,GenreFragment genreFragment,GenreFragment callback) {
        super();
        this.viewType = 4;
        this.context=context;
        this.callback = callback;
        this.viewModel = (GenreListViewModel) new ViewModelProvider(genreFragment).get(GenreListViewModel.class);
    }
    public MediaListAdapter(Context  context,PlaylistListFragment playlistListFragment, PlaylistListFragment callback) {
        super();
        this.viewType = 5;
        this.context=context;
        this.callback = callback;
        this.viewModel = (PlaylistListViewModel) new ViewModelProvider(playlistListFragment).get(PlaylistListViewModel.class);

    }
    @Override
    public final int getItemCount() {
        // Counts the items of the current kind; the final else covers viewType 5.
        if(viewType==0) {
            return ((AlbumListViewModel) this.viewModel).items.size();
        }
        else if(viewType==1) {
            return ((ArrayList) this.viewModel).size();
        }
        else if(viewType==2) {
            return ((ArtistListViewModel) this.viewModel).items.size();
        }
        else if(viewType==3) {
            return ((FolderListViewModel) this.viewModel).items.size();
        }
        else if(viewType==4) {
            return ((GenreListViewModel) this.viewModel).items.size();
        }
        else {
            return ((PlaylistListViewModel) this.viewModel).items.size();
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        Context context = this.context;
        // Each branch casts viewHolder to the holder class that onCreateViewHolder built for the
        // same viewType.
        if(viewType==0) {
            AlbumViewHolder holder = (AlbumViewHolder)viewHolder;
            CharSequence title;
            ButtonOtherView more = holder.moreButton;
            AlbumListViewModel viewModelAlbum = (AlbumListViewModel)this.viewModel;
            Album album = (Album)(viewModelAlbum.items.get(position));
            // A null selected map means selection mode is off and the button shows its
            // non-selection state; any non-null map, even an empty one, turns the mode on and
            // checks the row only when its id is a key.
            AbstractMap<Long,Album> m = viewModelAlbum.selected;
            if (m != null)
            {
                long albumID = album.id;
                final boolean isSelected = m != null ? m.containsKey(Long.valueOf(albumID)) : false;
                more.setCheckedState(true,isSelected);
            }
            else
            {
                more.setCheckedState(false,false);
            }
            // highlightMatch marks the inherited searchQuery inside the name for display.
            CharSequence charSequence = MediaUtils.highlightMatch(context,album.name,this.searchQuery);
            TextView title2 = holder.titleView;
            ImageOvalView image = holder.artView;
            title2.setText(charSequence);
            String songCount = MediaUtils.formatAlbumCount(context,album.songCount);
            title = songCount + " . " + album.artist;
            holder.subtitleView.setText(title);
            final long albumID = album.id;
            // Tags the view with the album id before an image is set; the cache lookup and the
            // background ArtworkLoadTask use the same id.
            image.setIdImage(albumID);
            Bitmap art = ImageCache.instance.get(albumID);
            // On a cache hit the bitmap shows at once; on a miss the placeholder shows and
            // ArtworkLoadTask is handed to BackgroundExecutor to load the art.
            if (art != null) {
                image.setImage(art);
            } else {
                image.setImage(R.drawable.ic_no_album);
                BackgroundExecutor.execute(new ArtworkLoadTask(image, albumID));
            }

        }
        else if(viewType==1) {
            SongItemHolder holder = (SongItemHolder)viewHolder;
            // Type 1 rows show only the name and art, with no selection state and no search
            // highlight.
            Album album = (Album)((ArrayList) this.viewModel).get(position);
            String title = album.name;
            holder.titleView.setText(title);
            long albumID = album.id;
            final ImageOvalView imageRadiusView = holder.artwork;
            imageRadiusView.setIdImage(albumID);

            Bitmap art = ImageCache.instance.get(albumID);
            if (art != null) {
                imageRadiusView.setImage(art);
            } else {
                imageRadiusView.setImage(R.drawable.ic_no_album);
                BackgroundExecutor.execute(new ArtworkLoadTask(imageRadiusView, albumID));
            }

        }
        else if(viewType==2) {
            ArtistViewHolder holder = (ArtistViewHolder)viewHolder;
            final ButtonOtherView more = holder.moreButton;
            ArtistListViewModel viewModel = (ArtistListViewModel)this.viewModel;
            Artist artist = (Artist)(viewModel.items.get(position));
            AbstractMap<Long,Artist> m = viewModel.selected;

            if (m != null)
            {
                long artistId = artist.id;
                final boolean isSelected = m != null ? m.containsKey(Long.valueOf(artistId)) : false;
                more.setCheckedState(true,isSelected);
            }
            else
            {
                more.setCheckedState(false,false);
            }
            CharSequence songCount = MediaUtils.highlightMatch(context,artist.name,this.searchQuery);
            TextView title = holder.titleView;
            final ImageRadiusView image = holder.artView;
            title.setText(songCount);
            String subtitle = MediaUtils.formatTrackCount(context,artist.albumCount) + "  .  " + MediaUtils.formatAlbumCount(context,artist.songCount);

            holder.subtitleView.setText(subtitle);
            long id = artist.id;
            image.setIdImage(id);
            // Artist art is looked up under the string key "artist_" plus the id, e.g.
            // "artist_42", instead of the bare long used for albums, and on a miss ArtworkLoadTask
            // is built with mode 1.
            Bitmap artistBitmap = ImageCache.instance.get("artist_" + id);
            if (artistBitmap != null) {
                image.setImage(artistBitmap);
            } else {
                image.setImage(R.drawable.ic_no_artist);
                BackgroundExecutor.execute(new ArtworkLoadTask(image, id, 1));
            }

        }
        else if(viewType==3) {
            SongViewHolder holder = (SongViewHolder)viewHolder;
            ButtonOtherView more = holder.moreButton;
            FolderListViewModel viewModel = (FolderListViewModel)this.viewModel;
            Folder folder = (Folder)(viewModel.items.get(position));
            // Folders are keyed by path, not by a numeric id, in the selection map.
            AbstractMap<String,Folder> m = viewModel.selected;

            if (m != null)
            {
                String path = folder.path;
                final boolean isSelected = m != null ? m.containsKey(path) : false;
                more.setCheckedState(true,isSelected);
            }
            else
            {
                more.setCheckedState(false,false);
            }
            CharSequence charSequence = MediaUtils.highlightMatch(context,folder.name,this.searchQuery);
            TextView title = holder.titleView;

            ImageView image = holder.coverView;
            title.setText(charSequence);
            String songCount = MediaUtils.formatAlbumCount(context,folder.songCount);
            holder.subtitleView.setText(songCount);
            // The hidden-folder check runs first, so that entry gets its own icon even when
            // onSdCard is set; folder icons are fixed resources with no background load.
            if ("hidden_folder".equals(folder.path)) {
                image.setImageResource(R.drawable.ic_folder_hidden);
            } else if (folder.onSdCard) {
                image.setImageResource(R.drawable.ic_folder_sd);
            } else {
                image.setImageResource(R.drawable.ic_folder);
            }


        }
        else if(viewType==4) {
            GenreSongViewHolder holder = (GenreSongViewHolder)viewHolder;
            final ButtonOtherView actionButton = holder.actionButton;
            GenreListViewModel viewModel = (GenreListViewModel)this.viewModel;
            Genre genre = (Genre)(viewModel.items.get(position));
            AbstractMap<Long,Genre> m = viewModel.selected;

            if (m != null)
            {
                long id = genre.id;
                final boolean isSelected = m != null ? m.containsKey(Long.valueOf(id)) : false;
                actionButton.setCheckedState(true,isSelected);
            }
            else
            {
                actionButton.setCheckedState(false,false);
            }
            CharSequence charSequence = MediaUtils.highlightMatch(context,genre.name,this.searchQuery);
            TextView title = holder.titleView;

            ImageRadiusView image = holder.coverView;
            title.setText(charSequence);
            long id = genre.id;
            image.setIdImage(id);
            // Genre art uses the bare long id as cache key and ArtworkLoadTask mode 2 on a miss.
            Bitmap artistBitmap = ImageCache.instance.get(id);
            if (artistBitmap != null) {
                image.setImage(artistBitmap);
            } else {
                image.setImage(R.drawable.ic_no_genre);
                BackgroundExecutor.execute(new ArtworkLoadTask(image, id, 2));
            }


        }
        else {
            PlaylistRowHolder holder = (PlaylistRowHolder)viewHolder;
            ButtonOtherView more = holder.moreButton;
            ImageOvalView image = holder.artView;
            PlaylistListViewModel viewModel = (PlaylistListViewModel)this.viewModel;
            Playlist playlist = (Playlist)(viewModel.items.get(position));


            // The playlist id serves both as the selection key and to pick built-in artwork below.
            long selection = playlist.id;
            AbstractMap<Long,Playlist> m = viewModel.selected;
            if (m != null) {
                final boolean isSelected = m != null ? m.containsKey(selection) : false;
                more.setCheckedState(true,isSelected);
            }
            else
            {
                more.setCheckedState(false,false);
            }



            CharSequence songTitle = MediaUtils.highlightMatch(context,playlist.name,this.searchQuery);
            holder.titleView.setText(songTitle);
            String songCount = MediaUtils.formatAlbumCount(context,playlist.songCount);
            holder.subtitleView.setText(songCount);

            // Clears the id tag left by an earlier bind of this view; the three built-in playlists
            // keep this value and only the last branch sets a real id.
            image.setIdImage(Long.MIN_VALUE);
            // Ids 100, 101 and 102 get fixed drawables; e.g. id 101 shows img_recently_added and,
            // while its songCount is still negative, starts a RecentlyAddedCountTask for this
            // holder and playlist.
            if (selection == 100L) {
                image.setImage(R.drawable.img_favorite);
            } else if (selection == 101L) {
                image.setImage(R.drawable.img_recently_added);
                // a negative count means it has not been loaded yet
                if (playlist.songCount < 0) {
                    BackgroundExecutor.execute(new RecentlyAddedCountTask(holder,playlist));
                }
            } else if (selection == 102L) {
                image.setImage(R.drawable.img_most_player);
            } else {
                // Any other playlist shows the art for its coverId, cached and loaded the same way
                // as album art.
                image.setIdImage(playlist.coverId);
                Bitmap bm = ImageCache.instance.get(playlist.coverId);
                if (bm != null) {
                    image.setImage(bm);
                } else {
                    image.setImage(R.drawable.ic_no_song);
                    BackgroundExecutor.execute(new ArtworkLoadTask(image, playlist.coverId));
                }
           }

            }


        }


    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // itemType is ignored: one adapter produces a single row kind, chosen by viewType.
        ItemEventListener listener = this.callback;
        Context context = this.context;
        if(viewType==0) {
            AlbumViewHolder holder = new AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.i_album,parent,false));
            // The holder gets the callback cast to the type its constructor received.
            holder.listener=(AlbumListFragment) listener;
            return holder;
        }
        else if(viewType==1) {
            SongItemHolder holder = new SongItemHolder(LayoutInflater.from(context).inflate(R.layout.i_album_of_artist,parent,false));
            holder.clickHandler=(ItemAlbumView) listener;
            return holder;
        }
        else if(viewType==2) {
            ArtistViewHolder holder = new ArtistViewHolder(LayoutInflater.from(context).inflate(R.layout.i_artist,parent,false));
            holder.listener=(ArtistListFragment) listener;
            return holder;
        }
        else if(viewType==3) {
            SongViewHolder holder = new SongViewHolder(LayoutInflater.from(context).inflate(R.layout.i_folder,parent,false));
            holder.boundItem=(FolderListFragment) listener;
            return holder;
        }
        else if(viewType==4) {
            GenreSongViewHolder holder = new GenreSongViewHolder(LayoutInflater.from(context).inflate(R.layout.i_genre,parent,false));
            holder.item=(GenreFragment) listener;
            return holder;
        }
        else {
            PlaylistRowHolder holder = new PlaylistRowHolder(LayoutInflater.from(context).inflate(R.layout.i_playlists,parent,false));
            holder.listener=(PlaylistListFragment) listener;
            return holder;
        }

    }

    @Override
    public final String getItemTitle(int position) {
        // Returns the item name for a position in range and null otherwise; folders (3) and
        // playlists (5 and above) always return null.
        if(viewType==0) {
            AlbumListViewModel album = (AlbumListViewModel) this.viewModel;
            return (position >= 0 && position < album.items.size()) ? ((Album) album.items.get(position)).name : null;
        }
        else if(viewType==1) {
            return (position >= 0 && position < ((ArrayList) this.viewModel).size()) ? ((Album) ((ArrayList) this.viewModel).get(position)).name : null;
        }
        else if(viewType==2) {
            ArtistListViewModel album = (ArtistListViewModel) this.viewModel;
            return (position >= 0 && position < album.items.size()) ? ((Artist) album.items.get(position)).name : null;
        }
        else if(viewType==3) {
            return null;
        }
        else if(viewType==4) {
            GenreListViewModel album = (GenreListViewModel) this.viewModel;
            return (position >= 0 && position < album.items.size()) ? ((Genre) album.items.get(position)).name : null;
        }
        else {
            return null;
        }
    }

    /**
     * Creates the selected map on first use, which also switches binding into selection mode;
     * removing the last entry leaves an empty map, so the mode stays on. LinkedHashMap keeps items
     * in the order they were selected. No row is redrawn by this method.
     */
    public void toggleAlbumSelection(Album item) {
        AlbumListViewModel album = (AlbumListViewModel) this.viewModel;
        AbstractMap<Long,Album> m = album.selected;
        if (m == null)
        {
            m = album.selected = new LinkedHashMap<>();
        }
        long albumID = item.id;
        final boolean isSelected = m != null ? m.containsKey(Long.valueOf(albumID)) : false;
        if (isSelected)
        {
            m.remove(Long.valueOf(albumID));
        }
        else
        {
            m.put(albumID,item);
        }

    }


    /**
     * Same toggle as toggleAlbumSelection, on the artist map keyed by id.
     */
    public void toggleArtistSelection(Artist item) {
        ArtistListViewModel artist = (ArtistListViewModel) this.viewModel;
        AbstractMap<Long,Artist> m = artist.selected;
        if (m == null)
        {
            m = artist.selected = new LinkedHashMap<>();
        }
        long artistId = item.id;
        final boolean isSelected = m != null ? m.containsKey(Long.valueOf(artistId)) : false;
        if (isSelected)
        {
            m.remove(Long.valueOf(artistId));
        }
        else
        {
            m.put(artistId,item);
        }

    }


    /**
     * Same toggle, keyed by the folder's path string.
     */
    public void toggleFolderSelection(Folder item) {
        FolderListViewModel folder = (FolderListViewModel) this.viewModel;
        AbstractMap<String,Folder> m = folder.selected;
        if (m == null)
        {
            m = folder.selected = new LinkedHashMap<>();
        }
        String path = item.path;
        final boolean isSelected = m != null ? m.containsKey(path) : false;
        if (isSelected)
        {
            m.remove(path);
        }
        else
        {
            m.put(path,item);
        }

    }
    /**
     * Same toggle on the genre map keyed by id.
     */
    public void toggleGenreSelection(Genre item) {
        GenreListViewModel genre = (GenreListViewModel) this.viewModel;
        AbstractMap<Long,Genre> m = genre.selected;
        if (m == null)
        {
            m = genre.selected = new LinkedHashMap<>();
        }
        long genreID = item.id;
        final boolean isSelected = m != null ? m.containsKey(Long.valueOf(genreID)) : false;
        if (isSelected)
        {
            m.remove(Long.valueOf(genreID));
        }
        else
        {
            m.put(genreID,item);
        }

    }

    /**
     * Same toggle on the playlist map keyed by id; like every toggle it casts viewModel to its own
     * view model type, so it only works when viewType is 5.
     */
    public void togglePlaylistSelection(Playlist item) {
        PlaylistListViewModel genre = (PlaylistListViewModel) this.viewModel;
        AbstractMap<Long,Playlist> m = genre.selected;
        if (m == null)
        {
            m = genre.selected = new LinkedHashMap<>();
        }
        long playlistID = item.id;
        final boolean isSelected = m != null ? m.containsKey(Long.valueOf(playlistID)) : false;
        if (isSelected)
        {
            m.remove(Long.valueOf(item.id));
        }
        else
        {
            m.put(item.id,item);
        }

    }
}
