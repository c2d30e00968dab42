/*
 * The theme screen's dialog for a locked entry: it waits for the ad that unlocks the entry. While
 * no ad is ready it shows its progress; adReady shows the action that plays the ad (handled by
 * listener); adFailed (set through ThemeActivity.hideDialog) hides both, leaving the message.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elrirel.musicplayer.R;

public final class LoadingDialog extends Dialog {
    public boolean adReady;
    public boolean adFailed;
    public View actionView;
    public View progressView;
    public View.OnClickListener listener;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_loading_ad);
        actionView = findViewById(R.id.button_watch_ad);
        progressView = findViewById(R.id.progress_bar);
        actionView.setOnClickListener(listener);
        actionView.setVisibility(adReady && !adFailed ? View.VISIBLE : View.INVISIBLE);
        progressView.setVisibility(adReady || adFailed ? View.GONE : View.VISIBLE);
    }
}
