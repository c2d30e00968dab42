/*
 * Shows the launch screen and then either opens HomeActivity or shows an ad. It first installs a
 * splash helper (Android12SplashHelper on Android 12 and up, HolderCarrier below) and applies the
 * theme, all before super.onCreate. When no ad has been shown and another activity is already
 * recorded, it defers SplashStep 0 by 100 ms and skips its own layout. Otherwise onResume posts
 * SplashStep 1 once, and proceedToNext later decides the next screen. adShown is a one-shot guard
 * kept in the saved-state bundle.
 */
package com.elrirel.musicplayer.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.elrirel.musicplayer.R;

import unnamed.PlayerQueue;
import androidx.core.splashscreen.SplashScreen;

import unnamed.AdCallback;
import unnamed.AdsInitializer;
import unnamed.BackPressHandler;
import unnamed.BaseActivity;
import unnamed.SplashStep;
import unnamed.SplashTimer;
import unnamed.ThemeInitializer;
import unnamed.WindowUtils;

//class splash
public class SplashActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public SplashTimer timer;

    public View contentIcon;
    public ImageView iconImage;
    public View progressBar;
    public boolean homeOpened = false;
    public boolean adShown = false;
    public boolean adFailed = false;
    public boolean noShowAd = false;
    public long startTime;
    public boolean animationStarted = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash-screen library installs its Android 12 or its older form by itself.
        SplashScreen.installSplashScreen(this);
        ThemeInitializer.apply(this);

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            adShown = savedInstanceState.getBoolean("key_show_ad", false);
        }
        // This early return leaves the views null, so the iconImage null check in onResume keeps
        // SplashStep 1 from being posted.
        if (!adShown && !TextUtils.isEmpty(MyApplication.currentActivityName)) {
            new Handler(Looper.getMainLooper()).postDelayed(new SplashStep(this,0), 100);
            return;
        }
        setContentView(R.layout.activity_splash);
        contentIcon = findViewById(R.id.content_icon);
        iconImage = findViewById(R.id.image_icon);
        progressBar = findViewById(R.id.progress_bar);

        Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowUtils.configureWindow(window);
        }

        getBackDispatcher().addCallback(this, new BackPressHandler(this, 6));

        Intent intent = getIntent();
        if (intent != null) {
            noShowAd = intent.getBooleanExtra("key_no_show_ad", false);
        }

        // LOCKED fixes whatever orientation is current, so rotation cannot recreate the splash
        // mid-flow.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Marks the flow finished so a late proceedToNext or onResume does nothing.
        adShown = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The progress bar is hidden even on the early returns. adShown lets the rest run once, and
     * homeOpened stops HomeActivity from being started twice.
     */
    public final void proceedToNext() {
        progressBar.clearAnimation();
        progressBar.setVisibility(View.GONE);

        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (adShown) {
            return;
        }
        adShown = true;

        // Goes straight home when the intent asked for no ad or an ad already failed.
        if (noShowAd || adFailed) {
            if(!homeOpened){
                homeOpened = true;
                Intent homeIntent = new Intent(this, HomeActivity.class);
                startActivity(homeIntent);
                finish();
            }
            return;
        }
        // Without canShowAds the flow falls back to opening HomeActivity directly.
        if (AdsInitializer.canShowAds(this)) {
            PlayerQueue.getInstance(this).showAd(this, new AdCallback(24, this));
        } else {
            if(!homeOpened){
                homeOpened = true;
                Intent homeIntent = new Intent(this, HomeActivity.class);
                startActivity(homeIntent);
                finish();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // animationStarted keeps later resumes from posting the step again.
        if (!adShown && !animationStarted && iconImage != null) {
            animationStarted = true;
            iconImage.post(new SplashStep(this,1));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Restored in onCreate, so a recreated splash neither repeats the step nor takes the
        // deferred branch.
        outState.putBoolean("key_show_ad", adShown);
        super.onSaveInstanceState(outState);
    }

}
