package unnamed;

import android.content.Intent;
import android.view.View;

import com.elrirel.musicplayer.activity.AudioReviewActivity;

/**
 * Click listener of several screens, each with its own action numbers; the owner's type says which
 * screen's actions are meant. AudioReviewActivity: 0 plays or pauses, 1 opens the app itself and
 * closes the preview.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object owner;
    public final int action;

    public ClickListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof AudioReviewActivity) {
            onReviewClick((AudioReviewActivity) owner);
        }
    }

    public void onReviewClick(AudioReviewActivity activity) {
        switch (action) {
            case 0:
                if (activity.player == null) return;
                if (activity.player.getPlayWhenReady()) {
                    activity.player.setPlayWhenReady(false);
                } else {
                    activity.resumePlayback();
                }
                return;
            case 1:
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                if (launch != null) {
                    activity.startActivity(launch);
                }
                activity.finish();
                return;
        }
    }
}
