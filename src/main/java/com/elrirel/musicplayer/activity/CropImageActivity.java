/*
 * An image-cropping screen. It reads the target width and height (500 each when absent) and a
 * source URI from intent extras, passes the target size to the CropView, then loads the image on a
 * background thread via LoadRunnable while a progress bar is shown. The rotate and save buttons
 * use CropClickListener codes 0 and 1. onSaveInstanceState writes the same three keys that
 * onCreate reads from the intent.
 */
package com.elrirel.musicplayer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.CropImageView;
import com.elrirel.musicplayer.view.CropView;
import com.elrirel.musicplayer.view.ImageButton;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CropClickListener;
import unnamed.LoadRunnable;
import unnamed.SettingsStore;
import unnamed.ThemeColors;
import unnamed.BackgroundCatalog;
import unnamed.BaseActivity;

public class CropImageActivity extends BaseActivity {
    public static final int defaultValue = 0;
    public Bitmap sourceBitmap;
    public CropImageView cropImageView;
    public ProgressBar progressBar;
    public Uri imageUri;
    public LoadRunnable loadTask;
    public int cropWidth, cropHeight;
    public float scale;
    public boolean cropped;
    /**
     * Starts false for each new instance.
     */
    public boolean isSaving = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_crop_image);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            int color = ThemeColors.getForegroundColor(this);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getString(R.string.cut_image));
            toolbar.setTitleTextColor(color);
            Drawable drawable = BackgroundCatalog.getTintedDrawable(this, R.drawable.ic_back, color);
            // The tinted back icon may be null, in which case the default home indicator is kept.
            if (drawable != null) actionBar.setHomeAsUpIndicator(drawable);
        }

        SettingsStore pre = SettingsStore.getInstance(this);
        int theme = pre.getBackgroundStyle();
        int color = pre.getInt("theme");
        // The content is themed from the stored background style and "theme" colour.
        applyTheme(findViewById(R.id.content_layout), theme, color);

        cropImageView = findViewById(R.id.crop_image_view);
        progressBar = findViewById(R.id.progress_bar);
        Intent intent = getIntent();
        // The key "key_with" must match both the caller's extra and the key written in
        // onSaveInstanceState; 500 is used when the extra is missing.
        cropWidth = intent.getIntExtra("key_with", 500);
        cropHeight = intent.getIntExtra("key_height", 500);
        CropView cropView = cropImageView.cropView;
        cropView.targetWidth = cropWidth;
        cropView.targetHeight = cropHeight;
        String sUri = intent.getStringExtra("key_uri_bitmap");
        // imageUri stays null when no URI extra is given, and onSaveInstanceState then skips that
        // key.
        if (sUri != null) {
            imageUri = Uri.parse(sUri);
        }
        ImageButton rotationButton = findViewById(R.id.button_rotation);
        rotationButton.setOnClickListener(new CropClickListener(this, 0));
        ImageButton saveButton = findViewById(R.id.button_save);
        saveButton.setOnClickListener(new CropClickListener(this, 1));
        // The progress bar is made visible before the load is submitted.
        progressBar.setVisibility(View.VISIBLE);
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(new LoadRunnable(this, 1));
        // shutdown lets the submitted load finish but accepts no further tasks, so the pool's
        // thread ends once loading completes.
        executorService.shutdown();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, but the item is still passed to super and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (imageUri != null) outState.putString("key_uri_bitmap", imageUri.toString());
        outState.putInt("key_with", cropWidth);
        outState.putInt("key_height", cropHeight);
        super.onSaveInstanceState(outState);
    }
}
