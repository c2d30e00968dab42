/*
 * Horizontal list of equalizer presets that applies the tapped preset to the equalizer screen and
 * remembers the choice. onItemClick turns a preset id into band levels. Ids below 100 come from
 * fixed tables, one set for exactly 10 bands and one for any other band count, and are scaled to
 * short levels. Higher ids load saved levels through AudioEffectsController. The chosen id is kept
 * in the adapter's currentIdType and stored under current_id_type_equalizer in SettingsStore.
 * initView reads that id back and starts a background PresetLoader.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrirel.musicplayer.activity.EqualizerActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BaseViewHolder;
import unnamed.EqualizerBands;
import unnamed.AudioEffectsController;
import unnamed.EqualizerItem;
import unnamed.EqualizerTouchListener;
import unnamed.ItemEventListener;
import unnamed.LanguageLoader;
import unnamed.PresetLoader;
import unnamed.SettingsStore;
import unnamed.TypeChangedListener;

public class ModeEqualizerView extends RecyclerView implements ItemEventListener {

    /**
     * Holds the preset items and currentIdType, the only record of the selection; every getter and
     * setter here reads or writes it.
     */
    public EqualizerBands adapter;
    /**
     * Must be an EqualizerTouchListener, because onItemClick casts it to reach the
     * EqualizerActivity.
     */
    public TypeChangedListener typeChangedListener;

    public static final int DEFAULT_MODE;


    public ModeEqualizerView(Context context) {
        super(context);
        initView(context);
    }

    public ModeEqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public final void onItemClick(int clickType, int index) {
        // Taps are ignored while the list is not clickable.
        if (!isClickable()) return;
        // index is a position in adapter.items, whose elements are EqualizerItem objects.
        EqualizerItem item = (EqualizerItem) adapter.items.get(index);
        int idType = item.id;
        // The selection and the saved id are updated even with no listener set; only the level
        // changes need one.
        adapter.currentIdType = idType;
        if (typeChangedListener != null) {
            EqualizerActivity activity = ((EqualizerTouchListener) typeChangedListener).activity;
            AudioEffectsController controller = activity.getEqualizerState();
            int bandCount = controller.bandCount;
            // Ids below 100 are built-in presets, the others are saved custom presets
            if (idType < 100) {
                float[] levels;
                // Exactly 10 bands uses the 10-entry tables and any other count the 5-entry ones;
                // ids 0, 4 and 16 to 99 fall to the flat default.
                if (bandCount == 10) {
                    switch (idType) {
                        case 1:
                            levels = new float[]{2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F};
                            break;
                        case 2:
                            levels = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -2.0F, -2.0F, -2.0F, -3.0F};
                            break;
                        case 3:
                            levels = new float[]{3.0F, 3.0F, 2.0F, 0.0F, 0.0F, -2.0F, -2.0F, -2.0F, 0.0F, 0.0F};
                            break;
                        case 5:
                            levels = new float[]{0.0F, 3.0F, 0.0F, 0.0F, 1.0F, 2.0F, 3.0F, 3.5F, 0.0F, 0.0F};
                            break;
                        case 6:
                            levels = new float[]{-2.0F, 3.0F, 3.0F, -2.0F, -2.0F, -1.0F, 2.0F, 2.5F, 1.0F, 3.0F};
                            break;
                        case 7:
                            levels = new float[]{4.0F, 4.0F, 4.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
                            break;
                        case 8:
                            levels = new float[]{2.0F, 3.0F, 1.0F, 3.0F, -1.0F, -1.0F, 0.0F, 1.0F, 2.0F, 3.0F};
                            break;
                        case 9:
                            levels = new float[]{-1.0F, 0.5F, 0.0F, 2.0F, 4.0F, 3.0F, 1.0F, 0.0F, -1.0F, 1.0F};
                            break;
                        case 10:
                            levels = new float[]{4.0F, 2.0F, -2.0F, -3.0F, -2.0F, 3.0F, 4.0F, 5.0F, 5.0F, 4.0F};
                            break;
                        case 11:
                            levels = new float[]{4.0F, 3.5F, 3.0F, 2.0F, -1.0F, -1.0F, 0.0F, 0.0F, 0.0F, -1.0F};
                            break;
                        case 12:
                            levels = new float[]{-1.0F, 0.0F, 0.0F, 0.0F, -1.0F, -1.0F, 2.0F, 3.0F, 4.0F, 4.0F};
                            break;
                        case 13:
                            levels = new float[]{4.0F, 3.0F, 2.0F, -1.0F, 0.0F, 0.0F, -1.0F, 2.0F, 3.0F, 4.0F};
                            break;
                        case 14:
                            levels = new float[]{1.5F, 2.0F, 1.0F, -1.5F, -0.5F, 2.0F, 2.5F, 2.0F, 1.5F, 1.0F};
                            break;
                        case 15:
                            levels = new float[]{-1.0F, 0.0F, 2.5F, -1.0F, 0.0F, 1.5F, 2.5F, 2.5F, 1.5F, 0.5F};
                            break;
                        default:
                            levels = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                            break;
                    }
                } else {
                    switch (idType) {
                        case 1:
                            levels = new float[]{2.0F, 0.0F, 0.0F, 0.0F, 2.0F};
                            break;
                        case 2:
                            levels = new float[]{0.0F, 0.0F, 0.0F, -2.0F, -3.0F};
                            break;
                        case 3:
                            levels = new float[]{3.0F, 2.0F, 0.0F, -2.0F, 0.0F};
                            break;
                        case 5:
                            levels = new float[]{0.0F, 2.0F, 1.0F, 2.0F, 3.0F};
                            break;
                        case 6:
                            levels = new float[]{3.0F, 3.0F, -2.0F, 2.0F, 3.0F};
                            break;
                        case 7:
                            levels = new float[]{4.0F, 3.0F, 0.0F, 0.0F, 1.0F};
                            break;
                        case 8:
                            levels = new float[]{2.0F, 2.0F, 1.0F, 1.0F, 2.0F};
                            break;
                        case 9:
                            levels = new float[]{0.0F, 1.0F, 3.0F, 2.0F, 1.0F};
                            break;
                        case 10:
                            levels = new float[]{4.0F, 2.0F, -2.0F, 3.0F, 4.0F};
                            break;
                        case 11:
                            levels = new float[]{4.0F, 3.0F, 0.0F, 0.0F, -1.0F};
                            break;
                        case 12:
                            levels = new float[]{-1.0F, 0.0F, 0.0F, 3.0F, 4.0F};
                            break;
                        case 13:
                            levels = new float[]{4.0F, 2.0F, 0.0F, 2.0F, 4.0F};
                            break;
                        case 14:
                            levels = new float[]{2.0F, -1.0F, 2.0F, 2.0F, 1.0F};
                            break;
                        case 15:
                            levels = new float[]{1.5F, 2.0F, -2.0F, 2.5F, 1.5F};
                            break;
                        default:
                            levels = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                            break;
                    }
                }
                // Marks the levels as built-in; the custom branch below leaves this flag
                // unchanged.
                controller.isPreset = true;
                short[] bandLevels = new short[levels.length];
                for (int i = 0; i < levels.length; i++) {
                    // Linear mapping with 9 to 1500 and truncation toward zero: 2.0 gives 333,
                    // -2.0 gives -333, -3.0 gives -500, 3.5 gives 583.
                    bandLevels[i] = (short) (int) (levels[i] / 9.0F * 1500.0F);
                }
                controller.setBandLevels(bandLevels);
            } else {
                // Custom ids are offset by 100: id 103 loads saved slot 3 for the current band
                // count.
                controller.setBandLevels(controller.loadBandLevels(idType - 100, bandCount));
            }
            // The view gets a copy of the controller's array, so changes in the view do not write
            // into the controller's levels.
            activity.equalizerView.setBandLevels(controller.bandLevels.clone());
            activity.equalizerView.invalidate();
            // Redraw and the save-button refresh both follow the level change, so they see the new
            // levels.
            activity.updateSaveButton();
        }
        // Runs 300 ms later on this view's thread, after the settings write below has happened.
        postDelayed(new LanguageLoader(14, this), 300);
        SettingsStore settings = SettingsStore.getInstance(getContext());
        // putInt takes the value first and the key second.
        settings.putInt(idType, "current_id_type_equalizer");
    }

    @Override
    public final void beginDrag(BaseViewHolder itemHolder) {}

    public int getCurrentIdType() {
        return adapter.currentIdType;
    }

    /**
     * Linear scan for the item whose id equals currentIdType; returns null when none matches.
     */
    public EqualizerItem getCurrentItem() {
        for (Object element : adapter.items) {
            EqualizerItem item = (EqualizerItem) element;
            if (adapter.currentIdType == item.id) {
                return item;
            }
        }
        return null;
    }

    public final void initView(Context context) {
        // Horizontal and not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        adapter = new EqualizerBands(context, this);
        SettingsStore settings = SettingsStore.getInstance(context);
        // The saved id is put on the adapter before setAdapter.
        int idType = settings.getInt("current_id_type_equalizer");
        adapter.currentIdType = idType;
        setAdapter(adapter);
        ExecutorService executor = Executors.newCachedThreadPool();
        // PresetLoader runs off the main thread with the saved id and kind 4; shutdown lets the
        // pool end once that task finishes.
        executor.execute(new PresetLoader(idType, 4, ModeEqualizerView.this));
        executor.shutdown();
    }

    public final boolean changeIdType(int idType) {
        // Returns false with no storage write when the id is already current; otherwise it
        // regenerates the items, saves the id and returns true.
        if (adapter.currentIdType == idType) return false;
        adapter.currentIdType = idType;
        adapter.generateItems();
        SettingsStore.getInstance(getContext()).putInt(idType, "current_id_type_equalizer");
        return true;
    }

    public void setCurrentIdType(int idType) {
        // Unlike changeIdType, this neither regenerates items nor saves the id.
        adapter.currentIdType = idType;
    }

    public void setOnTypeChanged(TypeChangedListener listener) {
        typeChangedListener = listener;
    }

    static {
        DEFAULT_MODE = 0;
    }
}
