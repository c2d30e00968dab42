/*
 * Drives audio effects for one audio session. From API 28 it tries a DynamicsProcessing effect
 * with pre-EQ and multiband compression; otherwise it falls back to separate Equalizer, BassBoost
 * and Virtualizer effects. Settings and a JSON presets array supply band levels, bass and treble
 * levels and the enabled flag, and preset slot 0 holds the "current" levels. Most effect methods
 * compare the calling thread with workerThread and, from any other thread, queue themselves
 * through runOnWorkerThread on the single-thread executor. applySettings creates and enables
 * effects, and the setters push levels into whichever effect exists.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.DynamicsProcessing;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EqualizerController {

    public final Context context;
    public final Object lock;
    public final ExecutorService executor;
    /**
     * The thread checks compare against this; calls from any other thread are queued instead of
     * run inline.
     */
    public volatile Thread workerThread;
    /**
     * Read under lock in runOnWorkerThread; once true, tasks posted from other threads are dropped
     * silently.
     */
    public volatile boolean shutdown;
    public volatile Equalizer equalizer;
    public BassBoost bassBoost;
    public volatile DynamicsProcessing dynamicsProcessing;
    public Virtualizer virtualizer;
    /**
     * Extra gain in dB for the lowest bands on the dynamics path, computed as level / 100 * 12, so
     * a level of 50 gives 6 dB.
     */
    public float bassGainDb;
    public volatile short bassBoostLevel;
    public float trebleGainDb;
    public volatile short trebleBoostLevel;
    public int audioSessionId;
    public volatile boolean enabled;
    public volatile int bandCount;
    /**
     * JSON array of {name, bands} objects. saveCurrentPreset overwrites slot 0 with the live
     * levels, and hasPreset searches from slot 1.
     */
    public JSONArray presets;
    public volatile int[] bandFrequencies;
    /**
     * Stored levels use a scale where 1500 maps to 9 dB, for both the dynamics and the Equalizer
     * conversions.
     */
    public volatile short[] bandLevels;
    /**
     * Set by setBandLevels and cleared by saveCurrentPreset.
     */
    public boolean dirty;
    public long timestamp;

    /**
     * Any count above 5 gets the ten-entry table and every other count the five-entry one. The
     * result's length can differ from count, e.g. 8 yields 10 entries.
     */
    public static int[] defaultBandFrequencies(int count) {
        return count > 5
            ? new int[]{31000, 62000, 125000, 250000, 500000, 1000000, 2000000, 4000000, 8000000, 16000000}
            : new int[]{60000, 230000, 910000, 3600000, 14000000};
    }

    public EqualizerController(ContextWrapper contextAccessor) {
        this.lock = new Object();
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(2, this));
        this.equalizer = null;
        this.bassBoost = null;
        this.virtualizer = null;
        this.bassGainDb = 0.0f;
        this.trebleGainDb = 0.0f;
        this.audioSessionId = 0;
        this.dirty = false;

        this.context = contextAccessor.getApplicationContext();
        SettingsStore settingsStore = SettingsStore.getInstance(contextAccessor);

        this.enabled = settingsStore.getBoolean("enable_equalizer");
        this.bassBoostLevel = (short) settingsStore.getInt("bass_boost_level");
        this.trebleBoostLevel = (short) settingsStore.getInt("treble_boost_level");

        // Both effect fields were just set to null, so both flags are false here. The default
        // count therefore depends only on the API level: 10 bands from API 28, else 5.
        boolean useDynamics = this.dynamicsProcessing != null;
        boolean useEqualizer = this.equalizer != null;
        int defaultBandCount = useDynamics ? 10 : (useEqualizer ? 5 : (Build.VERSION.SDK_INT >= 28 ? 10 : 5));

        SharedPreferences prefs = (SharedPreferences) settingsStore.preferences;
        // A stored band_count overrides that default.
        int bandCount = prefs.getInt("band_count", defaultBandCount);
        String presetsJson = prefs.getString("json_dynamic_band_level", null);

        if (!TextUtils.isEmpty(presetsJson)) {
            try {
                this.presets = new JSONArray(presetsJson);
            } catch (Exception error) {
                Logger2.log(error);
            }
        }

        if (this.presets == null) {
            this.presets = new JSONArray();
            // Seeds slot 0 as "current" with bandCount zeros, so the loadBandLevels(0, ...) call
            // below finds a preset.
            savePreset("current", new short[bandCount]);
        }

        this.bandCount = bandCount;
        this.bandFrequencies = defaultBandFrequencies(bandCount);
        this.bandLevels = loadBandLevels(0, this.bandCount);

        // Same conversion as the setters: a level of 25 gives 3 dB.
        this.bassGainDb = (this.bassBoostLevel / 100.0f) * 12.0f;
        this.trebleGainDb = (this.trebleBoostLevel / 100.0f) * 12.0f;
    }

    /**
     * On the dynamics path, the level becomes bassGainDb and every band is re-sent so
     * computeBandLevel adds it. With a BassBoost effect, the level maps to strength level * 10 (50
     * gives 500). Both branches run if both effects exist.
     */
    public final void setBassBoostLevel(short level) {
        if (Build.VERSION.SDK_INT >= 28 && this.dynamicsProcessing != null) {
            this.bassGainDb = (level / 100.0f) * 12.0f;
            applyBandLevelsToDynamics(this.bandLevels);
        }
        if (this.bassBoost != null) {
            try {
                if (this.bassBoost.getStrengthSupported()) {
                    this.bassBoost.setStrength((short) ((int) ((level / 100.0f) * 1000.0f)));
                }
            } catch (Exception error) {
                Logger2.log(error);
            }
        }
    }

    /**
     * Mirrors setBassBoostLevel for the top bands: trebleGainDb on the dynamics path, and
     * Virtualizer strength at level * 10 otherwise.
     */
    public final void setTrebleBoostLevel(short level) {
        if (Build.VERSION.SDK_INT >= 28 && this.dynamicsProcessing != null) {
            this.trebleGainDb = (level / 100.0f) * 12.0f;
            applyBandLevelsToDynamics(this.bandLevels);
        }
        if (this.virtualizer != null) {
            try {
                if (this.virtualizer.getStrengthSupported()) {
                    this.virtualizer.setStrength((short) ((int) ((level / 100.0f) * 1000.0f)));
                }
            } catch (Exception error) {
                Logger2.log(error);
            }
        }
    }

    /**
     * Always returns exactly expectedCount levels. Stored values fill the front, missing bands
     * stay 0 and extra stored bands are dropped. An out-of-range index or malformed JSON gives
     * zeros, or only the values read before the failure.
     */
    public final short[] loadBandLevels(int presetIndex, int expectedCount) {
        short[] result = new short[expectedCount];

        if (presetIndex < this.presets.length()) {
            try {
                JSONObject presetObject = this.presets.getJSONObject(presetIndex);
                JSONArray bandsArray = presetObject.getJSONArray("bands");
                int copyCount = Math.min(expectedCount, bandsArray.length());

                for (int i = 0; i < copyCount; i++) {
                    result[i] = (short) bandsArray.getInt(i);
                }
            } catch (Exception error) {
                Logger2.log(error);
            }
        }

        return result;
    }

    // Blends the bass gain into the lowest bands and the treble gain into the highest, clamped to [-9, 12] dB.
    public final float computeBandLevel(int bandIndex, float levelDb) {
        // Example with 10 bands and both gains at 6 dB: band 0 gets +6, band 1 gets -2.4, band 2
        // gets -1.2, band 9 gets +6, band 8 gets +3.6 and band 7 gets +1.8. With 5 bands, band 2
        // is untouched. The bass checks come first, so with 2 bands, band 1 takes bass rather than
        // treble.
        if (bandIndex == 0) {
            levelDb += this.bassGainDb;
        } else if (bandIndex == 1) {
            float bassMultiplier = (this.bandCount > 5) ? -0.4f : -0.1f;
            levelDb += this.bassGainDb * bassMultiplier;
        } else if (bandIndex == 2 && this.bandCount > 5) {
            levelDb += this.bassGainDb * -0.2f;
        } else if (bandIndex == this.bandCount - 1) {
            levelDb += this.trebleGainDb;
        } else if (bandIndex == this.bandCount - 2) {
            float trebleMultiplier = (this.bandCount > 5) ? 0.6f : 0.2f;
            levelDb += this.trebleGainDb * trebleMultiplier;
        } else if (bandIndex == this.bandCount - 3 && this.bandCount > 5) {
            levelDb += this.trebleGainDb * 0.3f;
        }

        // For example, an input of 9 dB plus a 6 dB bass gain gives 15, which is clamped to 12.
        return Math.max(-9.0f, Math.min(12.0f, levelDb));
    }

    public final boolean hasPreset(String presetName) {
        // Starts at 1 so the "current" slot never matches. Entries that are unreadable or have no
        // name are skipped.
        for (int i = 1; i < this.presets.length(); i++) {
            try {
                JSONObject presetObject = this.presets.getJSONObject(i);
                if (presetObject != null && presetName.equals(presetObject.getString("name"))) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public final void applySettings() {
        // Off the worker thread it re-posts itself and returns at once; the work then runs on the
        // worker thread.
        if (Thread.currentThread() != this.workerThread) {
            runOnWorkerThread(new Runnable0(this, 1));
            return;
        }

        // Effects are only created when enabled and a session id is set. The classic effects are
        // tried only if no DynamicsProcessing could be built.
        if (this.enabled) {
            if (Build.VERSION.SDK_INT >= 28 && this.audioSessionId != 0) {
                try {
                    // Called on the worker thread, so the old effect is released inline before its
                    // replacement is made.
                    releaseDynamicsProcessing();
                    int sessionId = this.audioSessionId;
                    DynamicsProcessing processing = null;

                    try {
                        // Arguments: variant 0, 2 channels, pre-EQ in use with 10 bands, multiband
                        // compressor in use with 6 bands, post-EQ off with 0 bands, limiter on.
                        DynamicsProcessing.Config config = new DynamicsProcessing.Config.Builder(
                            0, 2, true,
                            10, true,
                            6, false,
                            0, true
                        ).build();
                        processing = new DynamicsProcessing(39, sessionId, config);
                    } catch (Exception error) {
                        Logger2.log(error);
                    }

                    this.dynamicsProcessing = processing;
                    if (this.dynamicsProcessing != null) {
                        // The actual pre-EQ band count of channel 0 replaces the stored count.
                        // setBandCount then reloads levels and frequencies if that count changed.
                        int bandCount = this.dynamicsProcessing
                            .getChannelByChannelIndex(0)
                            .getPreEq()
                            .getBandCount();
                        setBandCount(bandCount);
                    }
                } catch (Exception error) {
                    Logger2.log(error);
                }
            }

            if (this.dynamicsProcessing == null) {
                if (this.audioSessionId != 0) {
                    try {
                        releaseEqualizer();
                        int sessionId = this.audioSessionId;
                        this.equalizer = new Equalizer(1, sessionId);
                        // The Equalizer's own band count becomes the stored count, e.g. 5 on a
                        // five-band device.
                        setBandCount(this.equalizer.getNumberOfBands());
                    } catch (Exception error) {
                        Logger2.log(error);
                    }
                }

                if (this.audioSessionId != 0) {
                    try {
                        releaseBassBoost();
                        int sessionId = this.audioSessionId;
                        BassBoost boost = new BassBoost(2, sessionId);
                        this.bassBoost = boost;
                    } catch (Exception error) {
                        Logger2.log(error);
                    }
                }

                if (this.audioSessionId != 0) {
                    try {
                        releaseVirtualizer();
                        int sessionId = this.audioSessionId;
                        this.virtualizer = new Virtualizer(3, sessionId);
                    } catch (Exception error) {
                        Logger2.log(error);
                    }
                }
            }
        }

        // This block also runs when enabled is false, so it switches existing effects off. When a
        // DynamicsProcessing effect exists, it takes precedence over the classic effects.
        if (Build.VERSION.SDK_INT >= 28 && this.dynamicsProcessing != null) {
            setDynamicsEnabled(this.enabled);
        } else {
            try {
                if (this.equalizer != null) {
                    this.equalizer.setEnabled(this.enabled);
                    // Levels and boost strengths are re-sent after enabling, so new effects start
                    // from the stored values.
                    applyEqualizerBands(this.bandLevels);
                }

                AudioEffect boost = this.bassBoost;
                if (boost != null) {
                    boost.setEnabled(this.enabled);
                    setBassBoostLevel(this.bassBoostLevel);
                }

                AudioEffect virtualizerEffect = this.virtualizer;
                if (virtualizerEffect != null) {
                    virtualizerEffect.setEnabled(this.enabled);
                    setTrebleBoostLevel(this.trebleBoostLevel);
                }
            } catch (Exception error) {
                Logger2.log(error);
            }
        }
    }

    // Appends a preset; returns the new preset count plus 99, or -1 if it could not be added.
    public final int savePreset(String presetName, short[] levels) {
        JSONArray presetsArray = this.presets;
        JSONArray bandsArray = new JSONArray();
        // The object is appended, never replaced, so several presets can share a name. With only
        // "current" present, the append makes the length 2 and returns 101.
        for (short level : levels) {
            bandsArray.put((int) level);
        }

        JSONObject presetObject = new JSONObject();
        try {
            presetObject.put("name", presetName);
            presetObject.put("bands", bandsArray);
        } catch (Exception error) {
            Logger2.log(error);
        }

        try {
            presetsArray.put(presetObject);
            return presetsArray.length() + 99;
        } catch (Exception error) {
            Logger2.log(error);
            return -1;
        }
    }

    /**
     * Like the other release methods, this runs only on the worker thread. The field is cleared
     * after release so later null checks skip the freed effect.
     */
    public final void releaseBassBoost() {
        if (Thread.currentThread() != this.workerThread) {
            runOnWorkerThread(new Runnable0(this, 2));
            return;
        }

        if (this.bassBoost != null) {
            this.bassBoost.release();
            this.bassBoost = null;
        }
    }

    public final void releaseDynamicsProcessing() {
        if (Thread.currentThread() != this.workerThread) {
            runOnWorkerThread(new Runnable0(this, 3));
            return;
        }

        if (this.dynamicsProcessing != null) {
            DynamicsCompat.release(this.dynamicsProcessing);
            this.dynamicsProcessing = null;
        }
    }

    public final void releaseEqualizer() {
        if (Thread.currentThread() != this.workerThread) {
            runOnWorkerThread(new Runnable0(this, 4));
            return;
        }

        if (this.equalizer != null) {
            this.equalizer.release();
            this.equalizer = null;
        }
    }

    public final void releaseVirtualizer() {
        if (Thread.currentThread() != this.workerThread) {
            runOnWorkerThread(new Runnable0(this, 5));
            return;
        }

        if (this.virtualizer != null) {
            this.virtualizer.release();
            this.virtualizer = null;
        }
    }

    public final void runOnWorkerThread(Runnable task) {
        // On the worker thread the task runs inline rather than being queued behind itself.
        if (Thread.currentThread() == this.workerThread) {
            task.run();
            return;
        }

        // The shutdown check and execute share the lock, so a task is submitted only if shutdown
        // is false at that moment.
        synchronized (this.lock) {
            if (this.shutdown) {
                return;
            }
            this.executor.execute(new TaskRunner3(11, this, task));
        }
    }

    /**
     * Writes the live levels into slot 0 as "current" and persists the whole array under
     * json_dynamic_band_level, which the constructor reads back.
     */
    public final void saveCurrentPreset() {
        short[] levelsCopy = (short[]) this.bandLevels.clone();
        JSONArray bandsArray = new JSONArray();

        for (short level : levelsCopy) {
            bandsArray.put((int) level);
        }

        JSONObject presetObject = new JSONObject();
        try {
            presetObject.put("name", "current");
            presetObject.put("bands", bandsArray);
        } catch (Exception error) {
            Logger2.log(error);
        }

        try {
            this.presets.put(0, presetObject);
        } catch (Exception error) {
            Logger2.log(error);
        }

        String presetsJson = this.presets.toString();
        ((SharedPreferences) SettingsStore.getInstance(this.context).preferences).edit().putString("json_dynamic_band_level", presetsJson).apply();
        this.dirty = false;
    }

    /**
     * Keeps a copy, so later edits to the caller's array leave bandLevels alone. It then pushes
     * the levels to both effect kinds, and each method skips a null effect.
     */
    public final void setBandLevels(short[] levels) {
        this.bandLevels = levels.clone();
        this.dirty = true;

        if (Build.VERSION.SDK_INT >= 28) {
            applyBandLevelsToDynamics(levels);
        }

        applyEqualizerBands(levels);
    }

    /**
     * Changes only the effect: bandLevels and dirty stay unchanged, so a later full re-send
     * restores the stored value for this band.
     */
    public final void setBandLevel(int bandIndex, short levelMillibels) {
        if (Thread.currentThread() != this.workerThread) {
            runOnWorkerThread(new BandLevelTask(bandIndex, this, levelMillibels));
            return;
        }

        try {
            if (this.dynamicsProcessing != null) {
                for (int channelIndex = 0; channelIndex < ApiCompat.getChannelCount(this.dynamicsProcessing); channelIndex++) {
                    DynamicsProcessing.Channel channel = ApiCompat.getChannelByIndex(this.dynamicsProcessing, channelIndex);
                    if (channel != null) {
                        DynamicsProcessing.Eq eq = DynamicsCompat.getPreEq(channel);
                        if (eq != null) {
                            // 1500 maps to 9 dB, so 500 gives 3 dB before computeBandLevel adds
                            // the bass or treble gain and clamps.
                            float levelDb = levelMillibels / 1500.0f * 9.0f;
                            levelDb = computeBandLevel(bandIndex, levelDb);

                            DynamicsProcessing.EqBand band = DynamicsCompat.getEqBand(eq, bandIndex);
                            DynamicsCompat.setBandGain(band, levelDb);
                            DynamicsCompat.setChannelTo(this.dynamicsProcessing, channelIndex, channel);
                        }
                    }
                }
            }
        } catch (Exception error) {
            Logger2.log(error);
        }
    }

    /**
     * Reads levels[bandIndex] for each of the effect's EQ bands, so levels needs at least that
     * many entries; otherwise the exception is logged partway through. Calls from other threads
     * queue a copy, so the caller may reuse its array.
     */
    public final void applyBandLevelsToDynamics(short[] levels) {
        if (Thread.currentThread() != this.workerThread) {
            short[] levelsCopy = (short[]) levels.clone();
            runOnWorkerThread(new BandLevelsTask(this, levelsCopy, 1));
            return;
        }

        try {
            if (this.dynamicsProcessing != null) {
                for (int channelIndex = 0; channelIndex < ApiCompat.getChannelCount(this.dynamicsProcessing); channelIndex++) {
                    DynamicsProcessing.Channel channel = ApiCompat.getChannelByIndex(this.dynamicsProcessing, channelIndex);
                    if (channel != null) {
                        DynamicsProcessing.Eq eq = DynamicsCompat.getPreEq(channel);
                        if (eq != null) {
                            int eqBandCount = DynamicsCompat.getEqBandCount(eq);

                            for (int bandIndex = 0; bandIndex < eqBandCount; bandIndex++) {
                                float levelDb = levels[bandIndex] / 1500.0f * 9.0f;
                                levelDb = computeBandLevel(bandIndex, levelDb);

                                DynamicsProcessing.EqBand band = DynamicsCompat.getEqBand(eq, bandIndex);
                                DynamicsCompat.setBandGain(band, levelDb);
                            }

                            // The channel is written back once per channel, after all its band
                            // gains are set.
                            DynamicsCompat.setChannelTo(this.dynamicsProcessing, channelIndex, channel);
                        }
                    }
                }
            }
        } catch (Exception error) {
            Logger2.log(error);
        }
    }

    /**
     * Toggles the effect, each channel's pre-EQ and every band, and re-sends gains from
     * bandLevels. It then configures the multiband compressor before writing each channel back.
     */
    public final void setDynamicsEnabled(boolean isEnabled) {
        if (Thread.currentThread() != this.workerThread) {
            runOnWorkerThread(new FlagTask(this, isEnabled, 3));
            return;
        }

        try {
            if (this.dynamicsProcessing != null) {
                DynamicsCompat.setProcessingEnabled(this.dynamicsProcessing, isEnabled);

                for (int channelIndex = 0; channelIndex < ApiCompat.getChannelCount(this.dynamicsProcessing); channelIndex++) {
                    DynamicsProcessing.Channel channel = ApiCompat.getChannelByIndex(this.dynamicsProcessing, channelIndex);
                    if (channel != null) {
                        DynamicsProcessing.Eq eq = DynamicsCompat.getPreEq(channel);
                        if (eq != null) {
                            DynamicsCompat.setPreEqEnabled(eq, isEnabled);

                            for (int bandIndex = 0; bandIndex < DynamicsCompat.getEqBandCount(eq); bandIndex++) {
                                DynamicsProcessing.EqBand band = DynamicsCompat.getEqBand(eq, bandIndex);
                                if (band != null) {
                                    ApiCompat.setEqEnabled(band, isEnabled);

                                    float levelDb = this.bandLevels[bandIndex] / 1500.0f * 9.0f;
                                    levelDb = computeBandLevel(bandIndex, levelDb);

                                    band = DynamicsCompat.getEqBand(eq, bandIndex);
                                    DynamicsCompat.setBandGain(band, levelDb);
                                }
                            }

                            configureMbc(channel, isEnabled);
                            DynamicsCompat.setChannelTo(this.dynamicsProcessing, channelIndex, channel);
                        }
                    }
                }
            }
        } catch (Exception error) {
            Logger2.log(error);
        }
    }

    /**
     * Splits the bands into three groups (0–1, 2–3, and 4 onward), each with its own threshold,
     * ratio, attack and release helpers; six bands, for example, split 2, 2 and 2.
     */
    public final void configureMbc(DynamicsProcessing.Channel channel, boolean isEnabled) {
        if (Thread.currentThread() != this.workerThread) {
            runOnWorkerThread(new LoadSongsTask(5, this, channel, isEnabled));
            return;
        }

        try {
            DynamicsProcessing.Mbc mbc = ApiCompat.getMbc(channel);
            ApiCompat.setMbcEnabled(mbc, isEnabled);

            for (int bandIndex = 0; bandIndex < DynamicsCompat.getMbcBandCount(mbc); bandIndex++) {
                DynamicsProcessing.MbcBand band = DynamicsCompat.getMbcBand(mbc, bandIndex);
                if (band != null) {
                    DynamicsCompat.setMbcBandEnabled(band, isEnabled);

                    if (bandIndex <= 1) {
                        ApiCompat.applyMediumThreshold(band);
                        DynamicsCompat.applyLowRatio(band);
                        DynamicsCompat.applyLowAttack(band);
                        DynamicsCompat.applyLowRelease(band);
                    } else if (bandIndex <= 3) {
                        ApiCompat.applyThreshold(band);
                        ApiCompat.applyRatio(band);
                        ApiCompat.applyMediumAttack(band);
                        ApiCompat.applySlowerRelease(band);
                    } else {
                        ApiCompat.applyMediumThreshold(band);
                        ApiCompat.applyMildRatio(band);
                        ApiCompat.applyFastAttack(band);
                        ApiCompat.applySlowRelease(band);
                    }
                }
            }
        } catch (Exception error) {
            Logger2.log(error);
        }
    }

    public final void setEqualizerBandLevel(short bandIndex, short levelMillibels) {
        if (Thread.currentThread() != this.workerThread) {
            runOnWorkerThread(new EqualizerBandLevelTask(this, bandIndex, levelMillibels));
            return;
        }

        if (this.equalizer != null) {
            // Converts to the millibels that Equalizer.setBandLevel takes: 1500 becomes 900, i.e.
            // 9 dB. Unlike the dynamics path, no bass or treble gain is blended in and nothing is
            // clamped.
            short equalizerLevel = (short) (int) ((levelMillibels / 1500.0f) * 9.0f * 100.0f);

            try {
                this.equalizer.setBandLevel(bandIndex, equalizerLevel);
            } catch (Exception error) {
                Logger2.log(error);
            }
        }
    }

    public final void applyEqualizerBands(short[] levels) {
        if (Thread.currentThread() != this.workerThread) {
            short[] levelsCopy = (short[]) levels.clone();
            runOnWorkerThread(new BandLevelsTask(this, levelsCopy, 0));
            return;
        }

        if (this.equalizer != null) {
            // Loops over levels.length, not the Equalizer's band count. Each band has its own try,
            // so one rejected band does not stop the others.
            for (short i = 0; i < levels.length; i++) {
                try {
                    short equalizerLevel = (short) (int) ((levels[i] / 1500.0f) * 9.0f * 100.0f);
                    this.equalizer.setBandLevel(i, equalizerLevel);
                } catch (Exception error) {
                    Logger2.log(error);
                }
            }
        }
    }

    /**
     * Acts only on a change. It persists band_count, reloads slot 0 at the new length (padding
     * with zeros or truncating) and swaps in the matching frequency table.
     */
    public final void setBandCount(int count) {
        if (this.bandCount != count) {
            this.bandCount = count;
            SettingsStore.getInstance(this.context).putInt(this.bandCount, "band_count");
            this.bandLevels = loadBandLevels(0, this.bandCount);
            this.bandFrequencies = defaultBandFrequencies(this.bandCount);
        }
    }
}
