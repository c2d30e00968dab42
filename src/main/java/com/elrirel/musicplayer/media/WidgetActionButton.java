/*
 * Turns widget button taps into playback actions on PlaybackQueue, and acts only on the widget
 * action with a nonzero key_action. If the playback service is down and a foreground start was
 * blocked less than five seconds ago, the tap opens SplashActivity rather than acting on the
 * queue.
 */
package com.elrirel.musicplayer.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrirel.musicplayer.activity.SplashActivity;
import com.elrirel.musicplayer.service.PlaybackService;

import unnamed.PlaybackQueue;
import unnamed.PlaybackCommand;

/**
 * Handles "com.elrirel.MY_WIDGET_ACTION" broadcasts. A key_action of 0, or a missing one, does
 * nothing.
 */
public class WidgetActionButton extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (
                intent != null &&
                        "com.elrirel.MY_WIDGET_ACTION".equals(intent.getAction())
        ) {
            int action = intent.getIntExtra("key_action", 0);

            if (action != 0) {
                // Example: if the start was blocked at time T, a tap at T+3000 ms gives 3000 <=
                // 5000 and opens the splash screen, while a tap at T+6000 ms falls through to the
                // switch. While the service runs, the time is never checked.
                if (
                        !PlaybackService.isRunning &&
                                (System.currentTimeMillis() - PlaybackService.foregroundBlockedTime) <= 5_000
                ) {
                    Intent in = new Intent(context, SplashActivity.class);
                    in.putExtra("key_no_show_ad", true);
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                    return;
                }

                // Declared without a value; each handled case fetches the queue itself, so an
                // unknown code never calls PlaybackQueue.getInstance.
                PlaybackQueue queue;

                // Codes 1, 2, 3 and 6 map to next, previous, random and play/pause, as WidgetUpdater
                // sends them. Codes 4 and 5 queue tasks 12 and 0 only when the queue is not busy,
                // so taps while it is busy are dropped. Unknown codes do nothing.
                switch (action) {
                    case 1: {
                        queue = PlaybackQueue.getInstance(context);
                        queue.next();
                    }
                        break;
                    case 2: {
                        queue = PlaybackQueue.getInstance(context);
                        queue.previous();
                    }
                        break;
                    case 3: {
                        queue = PlaybackQueue.getInstance(context);
                        queue.playRandom();
                    }
                        break;
                    case 6: {
                        queue = PlaybackQueue.getInstance(context);
                        queue.playPause();
                    }
                        break;
                    case 4: {
                        queue = PlaybackQueue.getInstance(context);

                        if (!queue.isBusy()) {
                            queue.post(new PlaybackCommand(queue, 12));
                        }
                    }
                    break;
                    case 5: {
                        queue = PlaybackQueue.getInstance(context);

                        if (!queue.isBusy()) {
                            queue.post(new PlaybackCommand(queue, 0));
                        }
                    }
                    break;
                }
            }
        }
    }
}
