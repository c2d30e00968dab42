/*
 * Provides an Android screen for editing an audio file's title, artist, album, genre, year, lyrics
 * and cover, and the helpers that write those edits into a jaudiotagger Tag. The fields
 * mOriginalTitle through mOriginalLyrics hold the values to compare against, and mArtworkRemoved
 * and mPendingArtworkBytes hold the pending cover change; hasChanges reads all of them so the save
 * button appears only when something differs. Lyrics and cover writing branches on the tag type:
 * Vorbis comment tags, FLAC tags, and all other tags through the generic Artwork API. File helpers
 * copy data between a File and a content Uri through a 64 KiB buffer. A copy into a File is
 * accepted only if its duration lies within 2000 ms of a reference duration that is recorded once.
 */
package com.elrirel.musicplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsControllerCompat;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.view.ButtonText;
import com.elrirel.musicplayer.view.ImageButton;
import com.elrirel.musicplayer.view.ImageRadiusView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import np.NPFog;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.flac.metadatablock.MetadataBlockDataPicture;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.flac.FlacTag;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentFieldKey;
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentTag;
import org.jaudiotagger.tag.vorbiscomment.util.Base64Coder;

import unnamed.TagLogger;
import unnamed.SettingsStore;
import unnamed.MediaSongRepository;
import unnamed.Logger2;
import unnamed.BaseActivity;
import unnamed.TaskHandle;
import unnamed.ThemeColors;
import unnamed.TaskRunner3;
import unnamed.MediaUtils;
import unnamed.TypedHolder2;
import unnamed.PickerResultHandler;
import unnamed.StatusUpdateTask;
import unnamed.EditChangeListener;
import unnamed.TagEditorClickListener;
import unnamed.ImageCache;

/**
 * 音乐标签编辑 Activity（第二版）。
 *
 * <p>使用 jaudiotagger 库进行底层标签读写，对 OGG/Vorbis 和 FLAC 做了单独处理。
 */
public class EditTagActivity2 extends BaseActivity {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    /**
     * The song being edited, read from the launch extras under "key_custom_action". Its id is the
     * key for the image cache, the media store path lookup and the audio item Uri.
     */
    public Song mSong;
    public ImageRadiusView mCoverView;
    public AppCompatEditText mTitleEdit;
    public AppCompatEditText mArtistEdit;
    public AppCompatEditText mAlbumEdit;
    public AppCompatEditText mGenreEdit;
    public AppCompatEditText mYearEdit;
    public AppCompatEditText mLyricsEdit;

    // 变更检测的原始标签值
    public String mOriginalTitle;
    public String mOriginalArtist;
    public String mOriginalAlbum;
    public String mOriginalGenre;
    public String mOriginalYear;
    public String mOriginalLyrics;

    /**
     * Cleared together with the original text values in initEditState.
     */
    public byte[] mArtworkBytes;

    /** 用户是否主动移除了封面 */
    public boolean mArtworkRemoved;

    /** 从媒体库读取的原始文件路径 */
    public String mFilePath;
    /**
     * Cached unsanitized display name filled by getDisplayFileName; illegal characters are
     * replaced on every return, not in this field.
     */
    public String mDisplayName;
    /**
     * Bound in onCreate and left null if onCreate finishes early, which is why updateSaveButton
     * checks it for null.
     */
    public ButtonText mSaveButton;
    /**
     * All three launchers are final because they are registered once, in the constructor.
     */
    public final ActivityResultLauncher mPickFileLauncher;
    public final ActivityResultLauncher mPickImageLauncher;
    public final ActivityResultLauncher mPickDocumentLauncher;

    /**
     * 参考时长（毫秒），≤0 表示尚未记录。
     * 用于校验写后文件的时长偏差。
     */
    public long mReferenceDurationMs = -1;

    public TaskHandle mPendingTask;

    /** 用户新选择的封面原始字节（null = 未更改图片） */
    public byte[] mPendingArtworkBytes;
    /**
     * Must be true before updateSaveButton will ever show the button, however many fields differ.
     */
    public boolean mSaveEnabled;
    /**
     * While true, updateSaveButton leaves the button's visibility untouched.
     */
    public boolean mBusy;

    /**
     * Edge-to-edge and the stored theme are applied before super.onCreate and setContentView, so
     * views inflated from the layout pick up the chosen theme.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        SettingsStore prefs = SettingsStore.getInstance(this);
        setTheme(prefs.getThemeResId());
        super.onCreate(bundle);
        int layoutId = NPFog.d(2127540989); // 编辑标签页布局
        setContentView(layoutId);
        int textColor = ThemeColors.getTextColor(this);
        int toolbarId = NPFog.d(2127344100); // 工具栏 ID
        Toolbar toolbar = findViewById(toolbarId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            int titleId = NPFog.d(2127868554); // 标题资源 ID
            actionBar.setTitle(getString(titleId));
            toolbar.setTitleTextColor(textColor);
            int backIconId = R.drawable.ic_back; // 返回图标
            Drawable backIcon = MediaUtils.getTintedDrawable(this, backIconId);
            if (backIcon != null) {
                actionBar.setHomeAsUpIndicator(backIcon);
            }
        }
        Window window = getWindow();
        int themeIndex = prefs.getInt("theme");
        // Theme indexes 3 and above are light themes.
        boolean isLightTheme = themeIndex >= 3 ? true : false;
        View decorView = window.getDecorView();
        // With a light theme, the status and navigation bar icons are drawn dark so they stay
        // visible on a light background.
        WindowInsetsControllerCompat wc = new WindowInsetsControllerCompat(window, decorView);
        wc.setAppearanceLightNavigationBars(isLightTheme);
        wc.setAppearanceLightStatusBars(isLightTheme);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // On SDK 34 and above the class-checked getParcelable overload is used; older versions
            // use the untyped overload with a cast.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 34) {
                mSong = extras.getParcelable("key_custom_action", Song.class);
            } else {
                mSong = (Song) extras.getParcelable("key_custom_action");
            }
        }
        // Everything after this point dereferences mSong, so a launch without the extra closes the
        // screen before any view is bound.
        if (mSong == null) {
            finish();
            return;
        }

        int titleId = NPFog.d(2127344595); // 标题
        mTitleEdit = findViewById(titleId);
        // Title and artist are pre-filled with "Unknown". Because the text watchers are attached
        // later, these setText calls do not reach EditChangeListener. With the originals still
        // null, isTextChanged compares "Unknown" with "" and counts it as a change.
        mTitleEdit.setText("Unknown");
        int artistId = NPFog.d(2127344599); // 艺术家
        mArtistEdit = findViewById(artistId);
        mArtistEdit.setText("Unknown");
        int albumId = NPFog.d(2127344598); // 专辑
        mAlbumEdit = findViewById(albumId);
        int genreId = NPFog.d(2127344596); // 流派
        mGenreEdit = findViewById(genreId);
        int yearId = NPFog.d(2127344592); // 年
        mYearEdit = findViewById(yearId);
        int coverId = NPFog.d(2127344525); // 封面
        mCoverView = findViewById(coverId);
        int lyricsId = NPFog.d(2127344594); // 歌词
        mLyricsEdit = findViewById(lyricsId);
        // 歌词最多 20000 字符
        InputFilter lengthFilter = new InputFilter.LengthFilter(20_000);
        // setFilters replaces any filters set by the layout, so only the 20000-character limit is
        // left on the lyrics field.
        mLyricsEdit.setFilters(new InputFilter[] { lengthFilter });
        ImageCache cache = ImageCache.instance;
        // A cached bitmap for this song id is shown at once; a null result makes setCoverBitmap
        // show the placeholder icon.
        Bitmap song_art = cache.get(mSong.id);
        setCoverBitmap(song_art);
        // A new cached thread pool is created on each onCreate, and a TaskRunner3 built with 6 and
        // this activity is run on it, off the main thread.
        Executor executor = Executors.newCachedThreadPool();
        TaskRunner3 taskRunner = new TaskRunner3(6, this, executor);
        executor.execute(taskRunner);
        int saveButtonId = NPFog.d(2127344208); // 保存按钮
        mSaveButton = findViewById(saveButtonId);
        // INVISIBLE keeps the button's layout space while it is hidden.
        mSaveButton.setVisibility(View.INVISIBLE);
        int saveClickId = 0;
        // Every button shares the TagEditorClickListener type, and the integer selects the action.
        // The save button gets 0, the change-cover button 1, and the three image buttons and the
        // load view get 2 to 5 in the order they are bound below.
        View.OnClickListener saveListener = new TagEditorClickListener(this, saveClickId);
        mSaveButton.setOnClickListener(saveListener);
        // A single EditChangeListener instance, built with 3, watches all six text fields. An edit
        // in any of them goes through the same listener.
        EditChangeListener changeListener = new EditChangeListener(this, 3);
        mTitleEdit.addTextChangedListener(changeListener);
        mArtistEdit.addTextChangedListener(changeListener);
        mAlbumEdit.addTextChangedListener(changeListener);
        mGenreEdit.addTextChangedListener(changeListener);
        mYearEdit.addTextChangedListener(changeListener);
        mLyricsEdit.addTextChangedListener(changeListener);
        int changeCoverId = NPFog.d(2127344209);
        ButtonText changeCoverButton = findViewById(changeCoverId);
        int pickImageClickId = 1;
        View.OnClickListener pickImageListener = new TagEditorClickListener(this, pickImageClickId);
        changeCoverButton.setOnClickListener(pickImageListener);
        int resetCoverId = NPFog.d(2127344224);
        ImageButton resetCoverButton = findViewById(resetCoverId);
        int pickDocumentClickId = 2;
        View.OnClickListener pickDocumentListener = new TagEditorClickListener(this, pickDocumentClickId);
        resetCoverButton.setOnClickListener(pickDocumentListener);
        int restoreButtonId = NPFog.d(2127344251);
        ImageButton restoreButton = findViewById(restoreButtonId);
        int resetArtworkClickId = 3;
        View.OnClickListener resetArtworkListener = new TagEditorClickListener(this, resetArtworkClickId);
        restoreButton.setOnClickListener(resetArtworkListener);
        int undoButtonId = NPFog.d(2127344214);
        ImageButton undoButton = findViewById(undoButtonId);
        int undoClickId = 4;
        View.OnClickListener undoListener = new TagEditorClickListener(this, undoClickId);
        undoButton.setOnClickListener(undoListener);
        int backgroundRes = R.drawable.bg_rd_10dp; // 圆角背景
        Drawable bgDrawable = MediaUtils.getTintedDrawable(this, backgroundRes);
        int coverLayoutId = NPFog.d(2127344144);
        View coverLayout = findViewById(coverLayoutId);
        coverLayout.setBackground(bgDrawable);
        int loadButtonId = NPFog.d(2127344222);
        View loadButton = findViewById(loadButtonId);
        int loadClickId = 5;
        View.OnClickListener loadListener = new TagEditorClickListener(this, loadClickId);
        loadButton.setOnClickListener(loadListener);
        MediaUtils.setNavigationBarTransparent(this);
    }

    /**
     * Forgets the values loaded before, so that a new read of the file starts from nothing.
     */
    public final void initEditState() {
        // While these are null, isTextChanged treats each original as an empty string, so any
        // non-empty field counts as a change until the originals are filled again.
        mOriginalTitle = null;
        mOriginalArtist = null;
        mOriginalAlbum = null;
        mOriginalGenre = null;
        mOriginalYear = null;
        mOriginalLyrics = null;
        mArtworkBytes = null;
    }

    /**
     * 在 UI 线程上更新状态。
     */
    public final void postStatus(int titleId, boolean isSaving) {
        // The task is built on the calling thread. runOnUiThread runs it immediately when called
        // from the UI thread and otherwise posts it to the UI thread's queue.
        StatusUpdateTask task = new StatusUpdateTask(this, isSaving, titleId);
        runOnUiThread(task);
    }

    /**
     * 将 Bitmap 设置为封面显示，并根据图片设置背景色。
     */
    public final void setCoverBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            float alpha = 0.6f;
            // The background view is tinted with a color derived from the bitmap at alpha 0.6, so
            // the page color follows the cover.
            int bgColor = MediaUtils.getAverageTintColor(this, bitmap, alpha);
            int bgViewId = NPFog.d(2127344279); // 背景View
            View bgView = findViewById(bgViewId);
            bgView.setBackgroundColor(bgColor);
            mCoverView.setImage(bitmap);
        } else {
            // With no bitmap, only the cover view changes to the placeholder. The background view
            // keeps whatever color it last had.
            int noSongRes = R.drawable.ic_no_song; // 无图标
            mCoverView.setImage(noSongRes);
        }
    }

    /**
     * 判断文本框内容是否与原始值不同（即用户是否做了修改）。
     */
    public static boolean isTextChanged(AppCompatEditText edit, String original) {
        // A null Editable and a null original both become "", so an empty field against a null
        // original is not a change. The comparison is exact: "Abc " against "Abc" is a change,
        // because trailing spaces count.
        String text = edit.getText() != null ? edit.getText().toString() : "";
        String originalText = original != null ? original : "";
        return !text.equals(originalText);
    }

    /**
     * 尝试给 Tag 设置字段值；值为空时删除该字段。
     *
     * @param tag      目标标签对象
     * @param field    要设置的字段（FieldKey 枚举）
     * @param value    字段值
     * @param logError 失败时是否记录异常
     * @return         true = 设置成功，false = 抛出异常
     */
    public static boolean setTagField(Tag tag, FieldKey field, CharSequence value, boolean logError) {
        // TextUtils.isEmpty is true for both null and zero length, so an empty value deletes the
        // field instead of writing "". A value of only spaces is not empty and is written as is.
        // Any exception from jaudiotagger is caught, and the method returns false, logging it only
        // when logError is true.
        try {
            if (!TextUtils.isEmpty(value)) {
                tag.setField(field, value.toString());
            } else {
                tag.deleteField(field);
            }
            return true;
        } catch (Exception e) {
            if (logError) {
                Logger2.log(e);
            }
            return false;
        }
    }

    /**
     * 判断当前是否有用户修改（需要保存）。
     * 包含：标题/艺术家/专辑/流派/年/歌词的修改，以及封面的删除或更换。
     */
    public final boolean hasChanges() {
        // Returns at the first difference found. The two cover checks come first, and the lyrics
        // comparison is the final result when nothing else differs.
        if (mArtworkRemoved) return true;
        if (mPendingArtworkBytes != null) return true;
        if (isTextChanged(mTitleEdit, mOriginalTitle)) return true;
        if (isTextChanged(mArtistEdit, mOriginalArtist)) return true;
        if (isTextChanged(mAlbumEdit, mOriginalAlbum)) return true;
        if (isTextChanged(mGenreEdit, mOriginalGenre)) return true;
        if (isTextChanged(mYearEdit, mOriginalYear)) return true;
        return isTextChanged(mLyricsEdit, mOriginalLyrics);
    }

    /**
     * 有变更时显示保存按钮，无变更时隐藏。
     */
    public final void updateSaveButton() {
        // mSaveButton is null until onCreate binds it, so calls that arrive earlier, or after an
        // early finish, do nothing.
        View button = mSaveButton;
        if (button == null) return;
        if (mBusy) return;
        // The button shows only when saving is enabled and something differs from the loaded values.
        int visibility = mSaveEnabled ? (hasChanges() ? View.VISIBLE : View.INVISIBLE) : View.INVISIBLE;
        mSaveButton.setVisibility(visibility);
    }

    /**
     * 从媒体库获取歌曲文件路径（带缓存）。
     */
    public final String getFilePath() {
        // A null result from the repository is not cached, so the next call queries the media
        // store again.
        String path = mFilePath;
        if (path == null) {
            path = new MediaSongRepository(this).getSongPath(mSong.id);
            mFilePath = path;
        }
        return mFilePath;
    }

    /**
     * 获取歌曲文件名（优先从媒体库查询 DISPLAY_NAME，其次从文件路径取文件名），
     * 文件名中的非法字符替换为下划线。
     */
    public final String getDisplayFileName() {
        // The media store lookup runs only while no name is cached. Later calls skip straight to
        // the fallbacks and sanitizing.
        String name = mDisplayName;
        if (TextUtils.isEmpty(name)) {
            Uri uri = MediaUtils.getAudioItemUri(this, mSong.id);
            if (uri != null) {
                try {
                    String[] columns = {"_display_name"};
                    // Asks the media store for the "_display_name" column of this song's Uri. A
                    // null cursor, a missing row or a missing column all leave mDisplayName as it
                    // was.
                    Cursor cursor = getContentResolver().query(uri, columns, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int nameColIndex = cursor.getColumnIndex("_display_name");
                                if (nameColIndex >= 0) {
                                    mDisplayName = cursor.getString(nameColIndex);
                                }
                            }
                        } catch (Throwable resolverName) {
                            // 关闭 cursor 避免句柄泄漏
                            try {
                                cursor.close();
                            } catch (Throwable closeErr) {
                                resolverName.addSuppressed(closeErr);
                            }
                            throw resolverName;
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    Logger2.log(e);
                }
            }
        }
        // Second fallback: the last segment of the file path. Example: "/storage/Music/a.flac"
        // gives "a.flac".
        if (TextUtils.isEmpty(mDisplayName)) {
            String filePath = getFilePath();
            if (!TextUtils.isEmpty(filePath)) {
                mDisplayName = new File(filePath).getName();
            }
        }
        // Last fallback: a timestamped name that always ends in ".mp3", whatever the real format.
        if (TextUtils.isEmpty(mDisplayName)) {
            long now = System.currentTimeMillis();
            mDisplayName = "music_player_" + now + ".mp3";
        }
        // Each of \ / : * ? " < > | becomes an underscore. Example: "AC/DC: Live?.flac" becomes
        // "AC_DC_ Live_.flac".
        return mDisplayName.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /**
     * 从文件名中提取扩展名（如 "song.mp3" → "mp3"）。
     */
    public static String extractExtension(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // 46 is the character code of '.', so this finds the last dot. Example:
            // "archive.tar.GZ" gives "gz".
            int dotIndex = fileName.lastIndexOf(46);
            // A trailing dot, as in "track.", yields null. The suffix must also be 2 to 5
            // lowercase letters or digits, so "a.b" and "song.flac~" yield null as well.
            if (dotIndex >= 0 && dotIndex < fileName.length() - 1) {
                int start = dotIndex + 1;
                String ext = fileName.substring(start).toLowerCase(Locale.US);
                if (ext.matches("[a-z0-9]{2,5}")) {
                    return ext;
                }
            }
        }
        return null;
    }

    /**
     * 从 AudioFile 中获取或创建元数据 Tag。
     * MP3 的 ID3v2 标签按全局设置的版本转换后再设置回文件。
     */
    public static Tag getOrCreateTag(AudioFile audioFile) {
        Tag tag;
        // An MP3 tag is converted to the ID3v2 version chosen in TagOptionSingleton. If conversion
        // returns null, the unconverted tag is kept. The tag is then read back through getTag so
        // the caller edits the one the file now holds.
        if (audioFile instanceof MP3File) {
            MP3File mp3 = (MP3File) audioFile;
            Tag mp3Tag = mp3.getTagOrCreateDefault();
            AbstractID3v2Tag converted = mp3.convertID3Tag((AbstractID3v2Tag) mp3Tag, TagOptionSingleton.getInstance().getID3V2Version());
            mp3.setTag(converted != null ? converted : mp3Tag);
            tag = mp3.getTag();
        } else {
            // Other formats get their existing or default tag attached with setTag, so edits on
            // the returned object belong to this AudioFile.
            tag = audioFile.getTagOrCreateDefault();
            audioFile.setTag(tag);
        }
        if (tag != null) {
            return tag;
        }
        // A null tag is logged with the file, and null is returned; callers must handle it.
        TagLogger.log(audioFile.getFile(), "Unable to create tag for ");
        return null;
    }

    /**
     * 应用基本标签（标题/艺术家/专辑/流派/年）到 Tag 对象。
     * 标题和艺术家为空时使用原始值。
     *
     * @return true = 全部成功，false = 有字段失败（失败后不再设置其余字段）
     */
    public final boolean applyBasicTags(Tag tag) {
        // An empty title field falls back to the original title. Example: the field is cleared and
        // the original is "Intro", so "Intro" is written. If the original is also null or empty,
        // setTagField deletes the field.
        String title = !TextUtils.isEmpty(mTitleEdit.getText())
                ? mTitleEdit.getText().toString() : mOriginalTitle;
        if (!setTagField(tag, FieldKey.TITLE, title, true)) {
            return false;
        }

        String artist = !TextUtils.isEmpty(mArtistEdit.getText())
                ? mArtistEdit.getText().toString() : mOriginalArtist;
        // The && chain stops at the first field that throws, so later fields keep their old
        // values. Album, genre and year have no fallback: an empty field deletes that field.
        return setTagField(tag, FieldKey.ARTIST, artist, true)
                && setTagField(tag, FieldKey.ALBUM, mAlbumEdit.getText(), true)
                && setTagField(tag, FieldKey.GENRE, mGenreEdit.getText(), true)
                && setTagField(tag, FieldKey.YEAR, mYearEdit.getText(), true);
    }

    /**
     * 应用歌词和封面字段到 Tag 对象。
     *
     * <p>VorbisCommentTag 和 FlacTag 的歌词走各自的 Vorbis 字段接口；
     * 封面在 OGG/Vorbis 上写入缩放后的 METADATA_BLOCK_PICTURE，
     * 在 FLAC 上写入 MetadataBlockDataPicture，其他格式走标准 Artwork。
     *
     * @return true = 全部成功，false = 有部分失败
     */
    public final boolean applyLyricsAndCover(Tag tag) {
        // 歌词
        CharSequence lyricsText = mLyricsEdit.getText();
        // Lyrics failures here are not logged. In the generic branch setTagField is called with
        // logging off, so all three paths stay silent.
        boolean lyricsSuccess = true;
        if (tag instanceof VorbisCommentTag) {
            VorbisCommentTag vorbis = (VorbisCommentTag) tag;
            VorbisCommentFieldKey vorbisKey = VorbisCommentFieldKey.LYRICS;
            try {
                if (!TextUtils.isEmpty(lyricsText)) {
                    String value = lyricsText.toString();
                    vorbis.setField(vorbis.createField(vorbisKey, value));
                } else {
                    vorbis.deleteField(vorbisKey);
                }
            } catch (Exception ignored) {
                lyricsSuccess = false;
            }
        } else if (tag instanceof FlacTag) {
            // For a FLAC tag the lyrics are written as a Vorbis LYRICS field, and deletion goes by
            // the field's name string.
            FlacTag flac = (FlacTag) tag;
            VorbisCommentFieldKey flacKey = VorbisCommentFieldKey.LYRICS;
            try {
                if (!TextUtils.isEmpty(lyricsText)) {
                    flac.setField(flac.createField(flacKey, lyricsText.toString()));
                } else {
                    flac.deleteField(flacKey.getFieldName());
                }
            } catch (Exception ignored) {
                lyricsSuccess = false;
            }
        } else {
            FieldKey field = FieldKey.LYRICS;
            lyricsSuccess = setTagField(tag, field, lyricsText, false);
        }

        // 封面
        if (mArtworkRemoved) {
            // 移除封面
            if (lyricsSuccess) {
                // For Vorbis tags, each of the three cover fields is deleted in its own try, so a
                // failure on one does not stop the others and does not count as a failure.
                try {
                    if (tag instanceof VorbisCommentTag) {
                        VorbisCommentTag vorbis = (VorbisCommentTag) tag;
                        try {
                            vorbis.deleteField(VorbisCommentFieldKey.METADATA_BLOCK_PICTURE);
                        } catch (Exception ignored) {
                        }
                        try {
                            vorbis.deleteField(VorbisCommentFieldKey.COVERART);
                        } catch (Exception ignored) {
                        }
                        try {
                            vorbis.deleteField(VorbisCommentFieldKey.COVERARTMIME);
                        } catch (Exception ignored) {
                        }
                    } else {
                        tag.deleteArtworkField();
                    }
                } catch (Exception ignored) {
                    lyricsSuccess = false;
                }
            }
        } else if (mPendingArtworkBytes != null) {
            if (lyricsSuccess) {
                try {
                    if (tag instanceof VorbisCommentTag) {
                        VorbisCommentTag vorbis = (VorbisCommentTag) tag;
                        try {
                            vorbis.deleteField(VorbisCommentFieldKey.METADATA_BLOCK_PICTURE);
                        } catch (Exception ignored) {
                        }
                        try {
                            vorbis.deleteField(VorbisCommentFieldKey.COVERART);
                        } catch (Exception ignored) {
                        }
                        try {
                            vorbis.deleteField(VorbisCommentFieldKey.COVERARTMIME);
                        } catch (Exception ignored) {
                        }

                        // For Vorbis tags, a new cover first clears the same three cover fields.
                        // It is then decoded and rescaled to exactly 200 by 200, without keeping
                        // the aspect ratio, and re-encoded as JPEG at quality 90. If decoding
                        // fails, the original bytes are stored unchanged with the same header
                        // values.
                        byte[] artworkBytes = mPendingArtworkBytes;
                        int width = 200;
                        int height = 200;
                        Bitmap decoded = BitmapFactory.decodeByteArray(artworkBytes, 0, artworkBytes.length);
                        byte[] artData = artworkBytes;
                        if (decoded != null) {
                            Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;
                            scaled.compress(jpeg, 90, bos);
                            // createScaledBitmap can return the very same bitmap when the size
                            // already matches. The scaled copy is recycled only when it is a
                            // distinct object, and the decoded one is recycled after that.
                            if (scaled != decoded) {
                                scaled.recycle();
                            }
                            decoded.recycle();
                            artData = bos.toByteArray();
                        }

                        // The arguments are the picture type 3 (front cover in the FLAC picture
                        // block), the MIME type, the description "image", width, height, colour
                        // depth 24 and zero indexed colours.
                        MetadataBlockDataPicture picture = new MetadataBlockDataPicture(
                                artData, 3, "image/jpeg", "image", width, height, 24, 0);
                        // Vorbis comments are text, so the raw picture block is stored
                        // base64-encoded under METADATA_BLOCK_PICTURE.
                        String encodedPicture = new String(Base64Coder.encode(picture.getRawContent()));
                        vorbis.setField(vorbis.createField(VorbisCommentFieldKey.METADATA_BLOCK_PICTURE, encodedPicture));
                    } else {
                        Artwork artwork = ArtworkFactory.getNew();
                        artwork.setBinaryData(mPendingArtworkBytes);
                        artwork.setMimeType("image/jpeg");
                        artwork.setPictureType(3);

                        if (tag instanceof FlacTag) {
                            FlacTag flac = (FlacTag) tag;
                            try {
                                flac.deleteArtworkField();
                            } catch (Exception ignored) {
                            }
                            // inJustDecodeBounds reads only the image size, without allocating
                            // pixels. A failed decode reports -1, which is clamped to 0. The FLAC
                            // picture keeps the original bytes unscaled.
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inJustDecodeBounds = true;
                            byte[] artworkBytes = mPendingArtworkBytes;
                            BitmapFactory.decodeByteArray(artworkBytes, 0, artworkBytes.length, opts);
                            int w = Math.max(opts.outWidth, 0);
                            int h = Math.max(opts.outHeight, 0);
                            MetadataBlockDataPicture picture = new MetadataBlockDataPicture(
                                    artworkBytes, 3, "image/jpeg", "image", w, h, 24, 0);
                            flac.setField(picture);
                        } else {
                            // Generic tags drop any existing artwork, ignoring failure, before the
                            // new Artwork is set. A failure in setField itself does make the
                            // method return false.
                            try {
                                tag.deleteArtworkField();
                            } catch (Exception ignored) {
                            }
                            tag.setField(artwork);
                        }
                    }
                } catch (Exception ignored) {
                    lyricsSuccess = false;
                }
            }
        } else {
            // 既没删封面也没加封面，不做修改
            return lyricsSuccess;
        }

        return lyricsSuccess;
    }

    /**
     * 递归删除目录下的所有内容（不删除目录本身）。
     */
    public static void deleteRecursively(File dir) {
        // listFiles returns null when dir is not a directory or cannot be read, and then nothing
        // happens. Subdirectories are emptied before their own delete so the delete can succeed.
        // Delete results are ignored, and dir itself is kept.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                }
                child.delete();
            }
        }
    }

    /**
     * 将文件内容写入目标 Uri。
     *
     * @param uri  写入目标
     * @param file 源文件
     * @return true = 写入字节数与源文件大小一致
     */
    public final boolean copyFileToUri(Uri uri, File file) {
        // Both streams are closed by try-with-resources, and the Uri is opened in "w" mode.
        // Success means the bytes copied equal the source length read after the copy.
        try (InputStream inputStream = Files.newInputStream(file.toPath());
             OutputStream outputStream = getContentResolver().openOutputStream(uri, "w")) {
            if (outputStream == null) {
                return false;
            }
            long copied = copyStream(inputStream, outputStream);
            long fileSize = file.length();
            return copied == fileSize;
        } catch (Exception ioErr) {
            Logger2.log(ioErr);
            return false;
        }
    }

    /**
     * 从 Uri 复制到目标 File，复制完成后校验文件时长。
     */
    public final boolean copyUriToFile(Uri uri, File target) {
        // The target is created or truncated as soon as its stream opens, even when the Uri stream
        // turns out to be null. Success depends only on the duration check, not on the byte count.
        try (InputStream is = getContentResolver().openInputStream(uri);
             OutputStream os = Files.newOutputStream(target.toPath())) {
            if (is == null) {
                return false;
            }
            copyStream(is, os);
            return isDurationValid(target);
        } catch (Exception ioErr) {
            Logger2.log(ioErr);
            return false;
        }
    }

    /**
     * 通过 MetadataRetriever 获取文件时长，与参考时长比较。
     * <p>时长偏差超过 2000ms 则判定不匹配。
     *
     * @param file 目标文件
     * @return true = 时长获取成功且在预期范围内
     */
    public final boolean isDurationValid(File file) {
        // release runs in finally, and its own exceptions are ignored. A failed setDataSource is
        // logged and returns false.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // The duration is a millisecond count as a string, or null.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return isDurationMatch(duration);
        } catch (Exception e) {
            Logger2.log(e);
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 获取 uri 对应媒体的时长并与参考时长比较（与上述方法类似，但数据源为 Uri）。
     */
    public final boolean isDurationValidUri(Uri uri) {
        // Same check as isDurationValid, but the retriever opens the Uri through this activity's
        // context.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return isDurationMatch(duration);
        } catch (Exception e) {
            Logger2.log(e);
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 获取应用内部存储中的备份目录（不存在则创建）。
     */
    public final File getBackupFile() {
        // The directory "backup_edit_file" sits under the app's internal files directory. The
        // mkdirs result is not checked, so the returned File may not exist.
        File file = new File(getFilesDir(), "backup_edit_file");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 判断时长字符串是否匹配参考时长。
     * 未记录参考时长时，只要时长为正即视为匹配。
     */
    public final boolean isDurationMatch(String durationStr) {
        // With a reference of 180000 ms, "181500" differs by 1500 and matches, while "182500"
        // differs by 2500 and does not. Without a reference any positive value matches. Null, "0"
        // and non-numeric text return false.
        if (durationStr != null) {
            try {
                long duration = Long.parseLong(durationStr);
                if (duration > 0) {
                    long ref = mReferenceDurationMs;
                    if (ref > 0) {
                        long diff = Math.abs(duration - ref);
                        return diff <= 2000;
                    }
                    return true;
                }
            } catch (Exception e) {
                Logger2.log(e);
            }
        }
        return false;
    }

    /**
     * 记录参考时长（仅在尚未记录时生效）。
     */
    public final void setReferenceDuration(String duration) {
        // Only the first positive value is kept. Example: "215000" is recorded, and a later "1000"
        // is ignored while the reference is above zero. Null, "0" or text that fails to parse
        // leave it at -1.
        if (mReferenceDurationMs <= 0) {
            if (duration != null) {
                try {
                    long d = Long.parseLong(duration);
                    if (d > 0) {
                        mReferenceDurationMs = d;
                    }
                } catch (Exception e) {
                    Logger2.log(e);
                }
            }
        }
    }

    /**
     * Neither stream is closed here; the caller owns both. The count is a long so files over 2 GiB
     * are counted correctly, and the final flush pushes buffered bytes out before the caller
     * checks the total.
     */
    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[65536];
        long total = 0;
        while (true) {
            int len = input.read(buffer);
            if (len == -1) {
                break;
            }
            output.write(buffer, 0, len);
            total += len;
        }
        output.flush();
        return total;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen. The item is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        // The song is stored under the same key that start and onCreate use for the launch extras.
        state.putParcelable("key_custom_action", mSong);
        super.onSaveInstanceState(state);
    }

    /**
     * 从 Activity 外部启动编辑页的静态方法（工具方法）。
     */
    public static void start(Context context, Song song) {
        // Puts the song in the extras under "key_custom_action", the key onCreate reads and
        // without which it finishes at once.
        Intent intent = new Intent(context, EditTagActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_custom_action", song);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 构造函数：注册三个 ActivityResult 启动器。
     */
    public EditTagActivity2() {
        // Activity result launchers have to be registered before the activity reaches STARTED, and
        // registering them in the constructor meets that rule.
        ActivityResultContracts.StartActivityForResult pickFile = new ActivityResultContracts.StartActivityForResult();
        TypedHolder2 pickFileCallback = new TypedHolder2(21, this);
        ActivityResultLauncher pickFileLauncher = registerForActivityResult(pickFile, pickFileCallback);
        this.mPickFileLauncher = pickFileLauncher;

        ActivityResultContracts.StartActivityForResult pickImage = new ActivityResultContracts.StartActivityForResult();
        // The two PickerResultHandler instances differ only by 0 and 1, which tells the image
        // picker's result apart from the IntentSender result.
        PickerResultHandler pickImageCallback = new PickerResultHandler(this, 0);
        ActivityResultLauncher pickImageLauncher = registerForActivityResult(pickImage, pickImageCallback);
        this.mPickImageLauncher = pickImageLauncher;

        // This launcher takes an IntentSenderRequest instead of an Intent, unlike the other two.
        ActivityResultContracts.StartIntentSenderForResult pickDoc = new ActivityResultContracts.StartIntentSenderForResult();
        PickerResultHandler pickDocCallback = new PickerResultHandler(this, 1);
        ActivityResultLauncher pickDocLauncher = registerForActivityResult(pickDoc, pickDocCallback);
        this.mPickDocumentLauncher = pickDocLauncher;
    }

}
