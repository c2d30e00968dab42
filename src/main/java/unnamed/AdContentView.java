/*
 * Base for ad activity content built in code: onCreate sets an empty LinearLayout as the content
 * view and passes it to the subclass's populate. Pause and resume do nothing.
 */
package unnamed;

import android.widget.LinearLayout;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

public abstract class AdContentView implements AdActivityContent, AdActivityCallbacks {
    @Override
    public void onCreate(AdActivity activity) {
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        // populate runs after setContentView, so subclasses add views to a root that is already
        // attached.
        populate(activity, root);
    }

    public abstract void populate(AdActivity activity, LinearLayout root);

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
