/*
 * Runs a one-off playback command chosen by the "key_action" extra: "random" plays at random,
 * "skip_next" skips ahead and anything else, including a missing extra, plays. Before that it arms
 * a 3-second timeout on the main looper and starts a loader through TaskHelper. onDestroy cancels
 * the loader and clears the handler, so neither outlives the activity.
 */
package com.elrirel.musicplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import unnamed.BaseActivity;
import unnamed.PlaybackQueue;
import unnamed.ExecutorTask;
import unnamed.PendingTask;
import unnamed.ResultCallback;
import unnamed.TaskHelper;

//class shortcut
public class ShortCutActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorTask timeoutRunnable = new ExecutorTask(29, this);
    public boolean launched = false;

    public PendingTask loader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no intent nothing is scheduled and the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }

        // Posted before the command runs, so the timeout is pending whatever the command does.
        handler.postDelayed(timeoutRunnable, 3000);

        loader = TaskHelper.launch(this, new ResultCallback(22, this));

        String action = intent.getStringExtra("key_action");
        if ("random".equals(action)) {
            PlaybackQueue.getInstance(ShortCutActivity.this).playRandom();
        } else if ("skip_next".equals(action)) {
            PlaybackQueue.getInstance(this).next();
        } else {
            PlaybackQueue.getInstance(ShortCutActivity.this).play();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            loader.cancel();
        }
        // Passing null removes every pending callback and message, including the timeout.
        handler.removeCallbacksAndMessages(null);
    }
}
