/*
 * Base of the app's screens. Before the activity is created it sets the stored palette's day/night
 * mode and the app style; applyTheme (also named applyBackground) turns the system bars light for
 * the light palettes (3 and up) and gives the content view its background: the catalog drawable
 * for 0..100, otherwise the background bitmap (-1 the user's own image, 101 and up the large ones).
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeInitializer.apply(this);
        setTheme(SettingsStore.getInstance(this).getThemeResId());
        super.onCreate(savedInstanceState);
    }

    /**
     * While started, the screen takes the app's events (AppEvents.send) here.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppEvents.screens.add(this);
    }

    @Override
    public void onStop() {
        AppEvents.screens.remove(this);
        super.onStop();
    }

    public void onServiceEvent(int event) {
    }

    /**
     * The library update (PlayerQueue.libraryUpdatedAt) this screen last took in.
     */
    public long librarySeen = -1L;

    /**
     * Takes in the library's last update; true when it changed since the previous call, so the
     * screen's list is to be read again.
     */
    public final boolean refreshSettings() {
        long updated = PlayerQueue.getInstance(this).libraryUpdatedAt;
        boolean changed = librarySeen != updated;
        librarySeen = updated;
        return changed;
    }

    public final OnBackPressedDispatcher getBackDispatcher() {
        return getOnBackPressedDispatcher();
    }

    public final <I, O> ActivityResultLauncher<I> registerForResult(ActivityResultCallback<O> callback,
            ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    public final void applyTheme(View v, int backgroundIndex, int palette) {
        applyBackground(v, backgroundIndex, palette);
    }

    public final void applyBackground(View v, int backgroundIndex, int palette) {
        boolean isLightMode = palette >= 3;
        WindowInsetsControllerCompat bars = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        bars.setAppearanceLightStatusBars(isLightMode);
        bars.setAppearanceLightNavigationBars(isLightMode);
        if (v == null) {
            return;
        }
        // 0..100 are the bundled backgrounds; the others (-1 the user's own image, 101 and up the
        // large ones) are bitmaps: the cached one at once, else DeferredAction loads and caches it
        // off the main thread, the view keeping its old background until then.
        if (backgroundIndex > -1 && backgroundIndex < 101) {
            v.setBackgroundResource(MediaUtils.getBackgroundResource(backgroundIndex));
        } else {
            Bitmap cached = ImageCache.instance.getBackground(ContextHelper.getBackgroundKey(this));
            if (cached != null) {
                v.setBackground(new BitmapDrawable(getResources(), cached));
            } else {
                ExecutorService service = Executors.newCachedThreadPool();
                service.execute(new DeferredAction(v, backgroundIndex));
                service.shutdown();
            }
        }
    }
}
