package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.view.ModeEqualizerView;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Builds ModeEqualizerView's preset list on a pool thread (kind 4): the custom set (id 0), the
 * built-in presets (ids 1 to 15) and the saved presets from json_dynamic_band_level (entry k gets
 * id 100+k; entry 0, the current levels, is skipped). The list and the position of the item with
 * id idType go to the view on the main thread.
 */
public final class PresetLoader implements Runnable {
    public final int idType;
    public final int kind;
    public final ModeEqualizerView view;

    public PresetLoader(int idType, int kind, ModeEqualizerView view) {
        this.idType = idType;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        Context context = view.getContext();
        ArrayList<EqualizerItem> items = new ArrayList<>();
        String[] names = context.getResources().getStringArray(R.array.equalizer_presets);
        for (int i = 0; i < names.length; i++) {
            items.add(new EqualizerItem(i, names[i]));
        }
        String json = SettingsStore.getInstance(context).prefs.getString("json_dynamic_band_level", null);
        if (json != null) {
            try {
                JSONArray presets = new JSONArray(json);
                for (int k = 1; k < presets.length(); k++) {
                    items.add(new EqualizerItem(100 + k, presets.getJSONObject(k).getString("name")));
                }
            } catch (Exception e) {
                Logger2.log(e);
            }
        }
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == idType) position = i;
        }
        new Handler(Looper.getMainLooper()).post(new TaskRunnable4(view, position, items, 10));
    }
}
