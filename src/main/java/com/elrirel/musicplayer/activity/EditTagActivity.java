/*
 * Shows an editor for one song's tags (title, artist, album, genre, year, lyrics and cover) and
 * can copy a prepared local file either to a document URI or to the song's MediaStore entry. The
 * song comes in as a parcelable under "key_custom_action", written by start and read in onCreate.
 * Its id drives the cached cover lookup, the MediaStore path query and the media URI used for
 * writing. Background work runs through EditTagTask: mode 0 starts at creation and mode 1 starts
 * from searchTagsInBackground. Each button routes its clicks through EditTagClickListener with its
 * own numeric mode.
 */
package com.elrirel.musicplayer.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ButtonText;
import com.elrirel.musicplayer.view.ImageButton;
import com.elrirel.musicplayer.view.ImageRadiusView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActivitySetup;
import unnamed.SettingsStore;
import unnamed.AppUtils;
import unnamed.BarsController;
import unnamed.BarsControllerApi30;
import unnamed.BarsControllerApi35;
import unnamed.BarsControllerLegacy;
import unnamed.BitmapCache;
import unnamed.BundleHelper;
import unnamed.CommonUtils;
import unnamed.DecorViewWrapper;
import unnamed.DocumentItem;
import unnamed.EditTagClickListener;
import unnamed.EditTagResultCallback;
import unnamed.EditTagTask;
import unnamed.ErrorReporter;
import unnamed.LoadingDialog;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.SharedResultCallback;
import unnamed.SongInfo;
import unnamed.SupportBar;
import unnamed.TagEditText;
import unnamed.ThemeColors;

public class EditTagActivity extends AppCompatActivity {

    public TagEditText titleText;
    public TagEditText artistText;
    public TagEditText albumText;
    public TagEditText genreText;
    public TagEditText yearText;

    public ImageRadiusView coverImage;
    public TagEditText lyricsText;

    /**
     * The song being edited, taken from the launching extras in onCreate and written to saved
     * state. It must be non-null by the cover lookup in onCreate, because its id is read there
     * without a check.
     */
    public SongInfo customAction;
    public byte[] pictureData;
    public byte[] pictureBackup;

    public String cachedTitle;
    public String cachedArtist;
    public String cachedAlbum;
    public String cachedGenre;
    public String cachedYear;
    public String cachedLyrics;

    /**
     * Filled lazily by getSongPath. If the query finds no row it stays null, so the query runs
     * again on the next call.
     */
    public String cachedSongPath;

    /**
     * Each launcher pairs a callback with a contract. Three of them share EditTagResultCallback
     * and differ only in the number passed to it.
     */
    public final ResultLauncher treeLauncher = (ResultLauncher) W(
            new SharedResultCallback(this, 15),
            new ResultContract(2));
    public final ResultLauncher imagePickerLauncher = (ResultLauncher) W(
            new EditTagResultCallback(this, 0),
            new ResultContract(2));
    public final ResultLauncher contentPickerLauncher = (ResultLauncher) W(
            new EditTagResultCallback(this, 1),
            new ResultContract(3));
    public final ResultLauncher permissionLauncher = (ResultLauncher) W(
            new EditTagResultCallback(this, 2),
            new ResultContract(2));

    /**
     * Packs the song under "key_custom_action", the key onCreate reads on older releases and
     * onSaveInstanceState writes.
     */
    public static void start(Context context, SongInfo customAction) {
        Intent intent = new Intent(context, EditTagActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_custom_action", customAction);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Streams src into the document's URI. It returns false when the resolver gives no stream or
     * any step throws, and exceptions are reported rather than rethrown. Try-with-resources closes
     * the input before the output.
     */
    public final boolean copyFileToUri(File src, DocumentItem file) {
        try (OutputStream os = getContentResolver().openOutputStream((Uri) file.uri)) {
            if (os == null)
                return false;

            try (InputStream is = Files.newInputStream(src.toPath())) {
                CommonUtils.copy(is, os);
            }
            return true;
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            return false;
        }
    }

    /**
     * Does the same copy as copyFileToUri, but the target is the media URI for id. A null URI from
     * getSongUri returns false before any stream is opened.
     */
    public final boolean copyFileToMediaUri(File src, long id) {
        Uri outUri = AppUtils.getSongUri(this, id);
        if (outUri == null)
            return false;

        try (OutputStream os = getContentResolver().openOutputStream(outUri)) {
            if (os == null)
                return false;

            try (InputStream is = Files.newInputStream(src.toPath())) {
                CommonUtils.copy(is, os);
            }
            return true;
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
            return false;
        }
    }

    /**
     * Reads the MediaStore DATA column for the song's id and keeps the first non-null result. It
     * returns null when the collection URI, the cursor or a matching row is missing.
     */
    public final String getSongPath() {
        if (cachedSongPath == null) {
            String path = null;
            ContentResolver resolver = getContentResolver();
            Uri collectionUri = AppUtils.getAudioUri(this);
            Cursor c = null;
            if (collectionUri != null) {
                c = resolver.query(
                        collectionUri,
                        new String[] { MediaStore.Audio.Media.DATA },
                        MediaStore.Audio.Media._ID + " =?",
                        new String[] { customAction.id + "" },
                        null);
            }
            if (c != null) {
                if (c.moveToFirst()) {
                    // The column index is valid because DATA is the only column in the projection.
                    path = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
                }
                // The cursor is closed whether or not a row was found.
                c.close();
            }
            cachedSongPath = path;
        }
        return cachedSongPath;
    }

    /**
     * Shows a loading dialog, then runs EditTagTask mode 1 on a new pool. shutdown accepts no
     * further tasks but lets the one already submitted finish.
     */
    public final void searchTagsInBackground() {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        ExecutorService service = Executors.newCachedThreadPool();
        service.execute(new EditTagTask(this, 1));
        service.shutdown();
    }

    /**
     * A null bitmap shows the placeholder icon. Otherwise the background view takes a colour
     * derived from the bitmap with factor 0.6, and the bitmap itself is shown.
     */
    public final void applyCoverBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            int backgroundColor = AppUtils.getBackgroundColor(this, bitmap, 0.6F);
            findViewById(R.id.background).setBackgroundColor(backgroundColor);
            coverImage.setImage(bitmap);
        } else {
            coverImage.setImage(R.drawable.ic_no_song);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Setup and the stored theme come before super.onCreate and setContentView, so the
        // inflated layout picks up the theme.
        ActivitySetup.apply(this);
        SettingsStore preferences = SettingsStore.getInstance(this);
        setTheme(preferences.getThemeResId());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_edit_tag);

        int primaryTextColor = ThemeColors.getTextColor(this);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        b0(toolbar);

        SupportBar actionBar = a0();
        if (actionBar != null) {
            actionBar.setHomeAsUpEnabled(true);
            actionBar.setShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.edit_tags));
            toolbar.setTitleTextColor(primaryTextColor);

            Drawable drawable = AppUtils.getDrawable(this, R.drawable.ic_back);
            if (drawable != null) {
                actionBar.setHomeIndicator(drawable);
            }
        }

        Window window = getWindow();
        // Stored theme values of 3 or more request light status and navigation bars, and lower
        // values do not.
        boolean isLightMode = preferences.getInt("theme") >= 3;

        BarsController insets;
        View decorView = window.getDecorView();

        DecorViewWrapper controller = new DecorViewWrapper(decorView);
        // Picks the bar controller by release: API 35 and up, API 30 to 34, and the legacy one
        // below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            insets = new BarsControllerApi35(window, controller);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets = new BarsControllerApi30(window, controller);
        } else {
            insets = new BarsControllerLegacy(window, controller);
        }

        insets.setLightStatusBars(isLightMode);
        insets.setLightNavigationBars(isLightMode);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Android 14 and later read the song through BundleHelper, and older releases read
            // "key_custom_action" through the untyped getParcelable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                customAction = (SongInfo) BundleHelper.getCustomAction(bundle);
            } else {
                customAction = bundle.getParcelable("key_custom_action");
            }
        }

        titleText = findViewById(R.id.edit_text_title);
        // Only title and artist get placeholder text here; the other fields keep what the layout
        // gives them.
        titleText.setText("Unknown");

        artistText = findViewById(R.id.edit_text_artist);
        artistText.setText("Unknown");

        albumText = findViewById(R.id.edit_text_album);
        genreText = findViewById(R.id.edit_text_genre);
        yearText = findViewById(R.id.edit_text_year);
        coverImage = findViewById(R.id.image_song);
        lyricsText = findViewById(R.id.edit_text_lyrics);

        // Shows any cached cover at once; a cache miss shows the placeholder through
        // applyCoverBitmap.
        applyCoverBitmap(BitmapCache.instance.getSongBitmap(customAction.id));

        // Runs EditTagTask mode 0 off the main thread, so onCreate returns without waiting for it.
        Executors.newCachedThreadPool().execute(new EditTagTask(this, 0));

        ButtonText saveButton = findViewById(R.id.button_save);
        // Listener modes by button: 2 save, 3 search, 4 paste, 0 get image and 1 search image.
        saveButton.setOnClickListener(new EditTagClickListener(this, 2));

        ButtonText searchButton = findViewById(R.id.button_search);
        searchButton.setOnClickListener(new EditTagClickListener(this, 3));

        ImageButton pasteButton = findViewById(R.id.button_paste);
        pasteButton.setOnClickListener(new EditTagClickListener(this, 4));

        ImageButton getImageButton = findViewById(R.id.button_get_image);
        getImageButton.setOnClickListener(new EditTagClickListener(this, 0));

        Drawable drawable = AppUtils.getDrawable(this, R.drawable.bg_rd_10dp);
        View view = findViewById(R.id.content_lyrics);
        view.setBackground(drawable);

        View searchImageButton = findViewById(R.id.button_search_image);
        searchImageButton.setOnClickListener(new EditTagClickListener(this, 1));

        AppUtils.applyActivitySettings(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity but still falls through, so the return value comes from the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keeps the song in saved state under the same key start uses. onCreate reads the intent
        // extras, not this bundle.
        outState.putParcelable("key_custom_action", customAction);
        super.onSaveInstanceState(outState);
    }
}
