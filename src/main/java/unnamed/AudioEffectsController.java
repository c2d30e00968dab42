/*
 * Keeps one set of audio-effect settings and applies them to a playback audio session. On API 28
 * and above it first tries a DynamicsProcessing effect; if that is unavailable it falls back to
 * Equalizer, BassBoost and Virtualizer, and it also drives a PresetReverb through
 * ReverbController. Settings are read from SettingsStore at construction, and band levels are stored
 * as a JSON array of presets whose entry 0 is always "current". Work that touches the effects runs
 * on one executor thread: each such method compares the calling thread with audioThread and, if
 * they differ, queues a task through runOnAudioThread. After release() nothing new is queued.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.media.audiofx.BassBoost;
import android.media.audiofx.DynamicsProcessing;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.elrirel.musicplayer.service.PlaybackService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Band levels are shorts on a scale where 1500 maps to 9 dB, both in the DynamicsProcessing path
 * and in the Equalizer path (900 millibels).
 */
public final class AudioEffectsController {
   public final Context appContext;
   /**
    * Guards released and every submission to the executor, so no task can be queued after
    * shutdown().
    */
   public final Object lock = new Object();

   public final ReverbController reverb;
   /**
    * Single-threaded, so queued effect changes run one at a time in the order they were submitted.
    */
   public final ExecutorService executor;

   /**
    * Volatile because it is replaced on the audio thread and read from callers' threads.
    */
   public volatile Equalizer equalizer = null;
   public BassBoost bassBoost = null;
   public Virtualizer virtualizer = null;

   public volatile boolean enabled;
   public volatile short reverbPreset;
   public volatile short bassBoostLevel;
   public volatile short trebleBoostLevel;
   /**
    * Replaced as a whole array and never edited in place; setBandLevels stores a clone, so readers
    * on other threads see either the old array or the new one.
    */
   public volatile short[] bandLevels;
   /**
    * Decides both the table from getCenterFrequencies and the index mapping in computeBandGain.
    */
   public volatile int bandCount;
   public volatile int[] centerFrequencies;
   /**
    * Entry 0 is the "current" band levels, kept up to date by saveCurrent; any later entries are
    * named presets.
    */
   public JSONArray presets;

   public long lastTime;
   public volatile boolean released;
   public volatile DynamicsProcessing dynamicsProcessing;
   /**
    * Extra gain in dB for the lowest bands, derived from the bass level as level/100*12, so a
    * level of 50 gives 6.
    */
   public float lowBandGain = 0f;
   /**
    * Extra gain in dB for the highest bands, derived from the treble level in the same way as
    * lowBandGain.
    */
   public float highBandGain = 0f;
   /**
    * Zero means no session is known yet, and applyEffects then creates no effects.
    */
   public int audioSessionId = 0;
   /**
    * Set by setBandLevels and cleared by saveCurrent, so a true value means the live levels differ
    * from the stored JSON.
    */
   public boolean pendingSave = false;
   /**
    * Compared with Thread.currentThread() in every audio method to decide whether to run now or
    * queue the work.
    */
   public volatile Thread audioThread;
   /**
    * True once the levels came from one of the built-in presets of ModeEqualizerView.
    */
   public boolean isPreset;

   /**
    * Returns the 10-entry table when total is above 5 and the 5-entry table otherwise. For
    * example, a total of 10 gives 31000 first, and a total of 5 gives 60000 first.
    */
   public static int[] getCenterFrequencies(int total) {
      return total > 5 ? new int[]{31000, 62000, 125000, 250000, 500000, 1000000, 2000000, 4000000, 8000000, 16000000} : new int[]{60000, 230000, 910000, 3600000, 14000000};
   }

   /**
    * Reads the stored settings, rebuilds or creates the preset list, and derives the band levels
    * and the boost gains. No audio effect is created here; that waits for applyEffects.
    */
   public AudioEffectsController(ContextWrapper context, PlaybackSession session) {
      // The factory receives this controller along with the executor's thread.
      this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(2, this));
      this.appContext = context.getApplicationContext();
      this.reverb = new ReverbController(session, this.executor);
      SettingsStore pref = SettingsStore.get(context);
      this.enabled = pref.getBoolean("enable_equalizer");
      int preset = pref.getInt("reverb_preset");
      // Any stored value outside 0..6 becomes 0, which applyReverbPreset treats as reverb off.
      this.reverbPreset = preset >= 0 && preset <= 6 ? (short) preset : 0;
      this.bassBoostLevel = (short) pref.getInt("bass_boost_level");
      this.trebleBoostLevel = (short) pref.getInt("treble_boost_level");

      boolean isV9 = Build.VERSION.SDK_INT >= 28;
      // Both effect fields are still null at this point, so the default band count is 10 on API 28
      // and above and 5 below.
      this.bandCount = ((SharedPreferences) pref.prefs).getInt("band_count", (this.dynamicsProcessing != null || this.equalizer == null && isV9) ? 10 : 5);

      String json = ((SharedPreferences) pref.prefs).getString("json_dynamic_band_level", null);
      if (!TextUtils.isEmpty(json)) {
         try {
            this.presets = new JSONArray(json);
         } catch (Exception e) {
            Logger2.log(e);
         }
      }
      // Covers both a missing string and JSON that failed to parse. Either way a fresh list starts
      // with an all-zero "current" entry, so loadBandLevels(0, …) always has an entry 0 to read.
      if (this.presets == null) {
         this.presets = new JSONArray();
         this.savePreset("current", new short[this.bandCount]);
      }
      this.centerFrequencies = getCenterFrequencies(this.bandCount);
      // The stored levels are truncated or zero-padded to bandCount.
      this.bandLevels = this.loadBandLevels(0, this.bandCount);
      // Divides by 100f, so integer division cannot drop the fraction; a level of 25 gives 3 dB.
      this.lowBandGain = bassBoostLevel / 100f * 12f;
      this.highBandGain = trebleBoostLevel / 100f * 12f;

   }

   /**
    * On the DynamicsProcessing path the level changes only lowBandGain and then reapplies every
    * band. On the BassBoost path it becomes a strength of level*10, so 50 gives 500.
    */
   public final void setBassBoostLevel(short level) {
      // The volatile field is read once here and again inside applyBandLevels, which may run later
      // on the audio thread.
      if (Build.VERSION.SDK_INT >= 28 && this.dynamicsProcessing != null) {
         this.lowBandGain = level / 100f * 12f;
         this.applyBandLevels(this.bandLevels);
      }
      if (this.bassBoost != null) {
         try {
            if (this.bassBoost.getStrengthSupported()) {
               this.bassBoost.setStrength((short) (int) (level / 100f * 1000f));
            }
         } catch (Exception e) {
            Logger2.log(e);
         }
      }
   }

   /**
    * Reads enabled and reverbPreset once, so a change made during the call cannot mix two states.
    * A preset of 0, disabled effects or no active session releases the reverb.
    */
   public final void applyReverbPreset() {
      ReverbController reverb = this.reverb;
      boolean enabled = this.enabled;
      short preset = this.reverbPreset;
      PlaybackSession activePlayback = (PlaybackSession) reverb.session;
      // Presets outside 0..6 are mapped to 0 again here, which leads to the release branch.
      short validPreset = preset >= 0 && preset <= 6 ? (short) preset : 0;
      if (enabled && validPreset != 0 && activePlayback != null) {
         // lastPreset is set only after a failure or an unsupported device, so a preset that
         // already failed is not tried again. After a success it is -1, so every call reapplies
         // the preset.
         if (reverb.lastPreset == validPreset) {
            return;
         }
         try {
            // Support is checked once and cached on the ReverbController; null means it has not
            // been checked yet.
            Boolean support = (Boolean) reverb.presetSupported;
            if (support == null) {
               support = ReverbController.checkPresetSupport();
               reverb.presetSupported = support;
            }
            // The session is told about the failure on the service's secondary handler instead of
            // from this thread.
            if (!support) {
               reverb.lastPreset = validPreset;
               ((PlaybackService) activePlayback.service).secondaryHandler.post(new ReverbStateUpdate(activePlayback.sessionId, 6, activePlayback));
            } else {
               // Remembered before creation so the attach message goes out only for a newly built
               // reverb, not on every preset change.
               boolean create = reverb.presetReverb == null;
               if (create) {
                  // Priority 0 on audio session 0.
                  PresetReverb newReverb = new PresetReverb(0, 0);
                  reverb.presetReverb = newReverb;
               }

               PresetReverb presetReverb = (PresetReverb) reverb.presetReverb;
               presetReverb.setPreset(validPreset);
               // A nonzero return code from setEnabled is turned into an exception so that it goes
               // through the same release-and-notify path as other runtime failures.
               if (((PresetReverb) reverb.presetReverb).setEnabled(true) != 0) {
                  throw new IllegalStateException("Could not enable preset reverb");
               }

               if (create) {
                  // The new effect's id is sent to the session so the session can attach it.
                  int id = ((PresetReverb) reverb.presetReverb).getId();
                  ((PlaybackService) activePlayback.service).secondaryHandler.post(new ReverbAttachUpdate(activePlayback, activePlayback.sessionId, id, null));
               }

               reverb.lastPreset = -1;
            }
         } catch (RuntimeException e) {
            // Any runtime failure releases the half-built reverb and records it as lastPreset, so
            // the same preset is not retried until the preset changes.
            Log.w("MyPresetReverb", "Preset reverb unavailable", e);
            Logger2.log(e);
            reverb.releaseReverb();
            reverb.lastPreset = validPreset;
            ((PlaybackService) activePlayback.service).secondaryHandler.post(new ReverbStateUpdate(activePlayback.sessionId, 6, activePlayback));
         }
      } else {
         reverb.releaseReverb();
         reverb.lastPreset = -1;
      }
   }

   /**
    * Same as setBassBoostLevel, but it drives highBandGain on the DynamicsProcessing path and the
    * Virtualizer strength on the fallback path. The value passed in is the treble level.
    */
   public final void setVirtualizerLevel(short level) {
      if (Build.VERSION.SDK_INT >= 28) {
         if (this.dynamicsProcessing != null) {
            this.highBandGain = level / 100f * 12f;
            this.applyBandLevels(this.bandLevels);
         }
      }

      if (this.virtualizer != null) {
         try {
            if (this.virtualizer.getStrengthSupported()) {
               this.virtualizer.setStrength((short) (int) (level / 100f * 1000f));
            }
         } catch (Exception e) {
            Logger2.log(e);
         }
      }
   }

   /**
    * Returns an array of exactly bandCount entries. Any entries that are missing or unreadable
    * stay 0, and an out-of-range index returns all zeros. For example, 5 stored levels loaded for
    * 10 bands fill bands 0..4 and leave 5..9 at 0.
    */
   public final short[] loadBandLevels(int presetIndex, int bandCount) {
      short[] result = new short[bandCount];
      if (presetIndex < this.presets.length()) {
         try {
            JSONObject jsonObject = this.presets.getJSONObject(presetIndex);
            JSONArray jsonArray = jsonObject.getJSONArray("bands");
            // Stops at the shorter of the two lengths, so a stored list longer than bandCount is
            // truncated.
            for (int i = 0; i < Math.min(bandCount, jsonArray.length()); i++) {
               result[i] = (short) jsonArray.getInt(i);
            }
         } catch (Exception e) {
            Logger2.log(e);
         }
      }
      return result;
   }

   /**
    * Adds a shaping term to the band's base dB gain and clamps the sum to [-9, 12]. With 10 bands
    * and lowBandGain 6, bands 0, 1 and 2 get +6, -2.4 and -1.2. The top bands 9, 8 and 7 get
    * highBandGain times 1, 0.6 and 0.3.
    */
   public final float computeBandGain(int index, float baseGain) {
      float modifier = 0f;
      if (index == 0) {
         modifier = lowBandGain;
      } else if (index == 1) {
         // With 5 bands, band 1 gets -0.1 times the low gain and band 3 gets 0.2 times the high
         // gain; band 2 gets no term.
         modifier = bandCount > 5 ? lowBandGain * -0.4f : lowBandGain * -0.1f;
      } else if (index == 2 && bandCount > 5) {
         modifier = lowBandGain * -0.2f;
      } else if (index == bandCount - 1) {
         modifier = highBandGain;
      } else if (index == bandCount - 2) {
         modifier = bandCount > 5 ? highBandGain * 0.6f : highBandGain * 0.2f;
      } else if (index == bandCount - 3 && bandCount > 5) {
         modifier = highBandGain * 0.3f;
      }

      // Example: a base of 9 dB plus a low gain of 6 gives 15, which is clamped to 12.
      return Math.max(-9f, Math.min(12f, baseGain + modifier));
   }

   /**
    * Compares presetName against the "name" of each entry; presetName must not be null.
    */
   public final boolean hasPreset(String presetName) {
      // Index 0 holds the "current" levels, so named presets start at 1
      for (int i = 1; i < this.presets.length(); i++) {
         try {
            JSONObject jsonObject = this.presets.getJSONObject(i);
            if (jsonObject != null && presetName.equals(jsonObject.getString("name"))) {
               return true;
            }
         } catch (Exception e) {
         }
      }
      return false;
   }

   /**
    * Builds or rebuilds the effects for audioSessionId when enabled, then pushes the enabled
    * state, levels and reverb to whichever effects exist. When disabled it creates nothing, but it
    * still switches off any existing effects.
    */
   public final void applyEffects() {
      if (Thread.currentThread() != this.audioThread) {
         this.runOnAudioThread(new ControllerTask(this, 1));
      } else {
         if (this.enabled) {
            if (Build.VERSION.SDK_INT >= 28 && this.audioSessionId != 0) {
               try {
                  // The old instance is released before a new one is created on the same session,
                  // so two DynamicsProcessing effects never run at the same time.
                  this.releaseDynamics();
                  int audioSession = this.audioSessionId;
                  DynamicsProcessing dp = null;
                  try {
                     // Builder arguments: variant 0, two channels, a 10-band pre-EQ, a 6-band
                     // multiband compressor, no post-EQ, and the limiter on.
                     DynamicsProcessing.Config config = (new DynamicsProcessing.Config.Builder(0, 2, true, 10, true, 6, false, 0, true)).build();
                     // Priority 39 on the current session. If creation fails, dp stays null and
                     // the code below falls back to the older effects.
                     dp = new DynamicsProcessing(39, audioSession, config);
                  } catch (Exception e) {
                     Logger2.log(e);
                  }
                  this.dynamicsProcessing = dp;

                  if (this.dynamicsProcessing != null) {
                     // Takes the band count from the created pre-EQ, which reloads the levels and
                     // frequencies if the count changed.
                     this.setBandCount(this.dynamicsProcessing.getChannelByChannelIndex(0).getPreEq().getBandCount());
                  }
               } catch (Exception e) {
                  Logger2.log(e);
               }
            }
            // Reached when the API level is below 28, the session is 0, or DynamicsProcessing
            // could not be built. Each fallback effect is released and recreated separately, so
            // one failure does not stop the others.
            if (this.dynamicsProcessing == null) {
               if (this.audioSessionId != 0) {
                  try {
                     this.releaseEqualizer();
                     this.equalizer = new Equalizer(1, this.audioSessionId);
                     this.setBandCount(this.equalizer.getNumberOfBands());
                  } catch (Exception e) {
                     Logger2.log(e);
                  }
               }

               if (this.audioSessionId != 0) {
                  try {
                     this.releaseBassBoost();
                     this.bassBoost = new BassBoost(2, this.audioSessionId);
                  } catch (Exception e) {
                     Logger2.log(e);
                  }
               }

               if (this.audioSessionId != 0) {
                  try {
                     this.releaseVirtualizer();
                     this.virtualizer = new Virtualizer(3, this.audioSessionId);
                  } catch (Exception e) {
                     Logger2.log(e);
                  }
               }
            }
         }

         // The DynamicsProcessing path applies enabled, gains and compressor in one pass. The
         // other branch enables each fallback effect and then reapplies its level.
         if (Build.VERSION.SDK_INT >= 28 && this.dynamicsProcessing != null) {
            this.setEffectsEnabled(this.enabled);
         } else {
            try {
               if (this.equalizer != null) {
                  this.equalizer.setEnabled(this.enabled);
                  this.applyEqualizerLevels(this.bandLevels);
               }

               if (this.bassBoost != null) {
                  this.bassBoost.setEnabled(this.enabled);
                  this.setBassBoostLevel(this.bassBoostLevel);
               }

               if (this.virtualizer != null) {
                  this.virtualizer.setEnabled(this.enabled);
                  this.setVirtualizerLevel(this.trebleBoostLevel);
               }
            } catch (Exception e) {
               Logger2.log(e);
            }
         }
         // Runs last, on every applyEffects call, whichever path was taken.
         this.applyReverbPreset();
      }
   }

   /**
    * Appends a {name, bands} entry and returns the new list length plus 99 (100 for the first
    * entry), or -1 if the append fails. It does not persist anything; only saveCurrent writes to
    * preferences.
    */
   public final int savePreset(String name, short[] levels) {
      JSONArray presets = this.presets;
      JSONArray bands = new JSONArray();

      for (short level : levels) {
         bands.put(level);
      }

      JSONObject preset = new JSONObject();

      try {
         preset.put("name", name);
         preset.put("bands", bands);
      } catch (Exception e) {
         Logger2.log(e);
      }

      try {
         presets.put(preset);
         return presets.length() + 99;
      } catch (Exception e) {
         Logger2.log(e);
         return -1;
      }
   }

   /**
    * Runs at most once. The final task is queued before shutdown(), so it still runs, and because
    * released is set under lock, runOnAudioThread will not submit anything to the shut-down
    * executor.
    */
   public final void release() {
      synchronized (this.lock) {
         if (!this.released) {
            this.released = true;
            this.executor.execute(new ControllerTask(this, 0));
            this.executor.shutdown();
         }
      }
   }

   /**
    * Follows the same pattern as the other release methods: queue itself when called off the audio
    * thread, otherwise release and null the field so later calls do nothing.
    */
   public final void releaseBassBoost() {
      if (Thread.currentThread() != this.audioThread) {
         this.runOnAudioThread(new ControllerTask(this, 3));
      } else {
         if (this.bassBoost != null) {
            this.bassBoost.release();
            this.bassBoost = null;
         }
      }
   }

   public final void releaseDynamics() {
      if (Thread.currentThread() != this.audioThread) {
         this.runOnAudioThread(new ControllerTask(this, 4));
      } else {
         if (this.dynamicsProcessing != null) {
            this.dynamicsProcessing.release();
            this.dynamicsProcessing = null;
         }
      }
   }

   public final void releaseEqualizer() {
      if (Thread.currentThread() != this.audioThread) {
         this.runOnAudioThread(new ControllerTask(this, 5));
      } else {
         if (this.equalizer != null) {
            this.equalizer.release();
            this.equalizer = null;
         }
      }
   }

   public final void releaseVirtualizer() {
      if (Thread.currentThread() != this.audioThread) {
         this.runOnAudioThread(new ControllerTask(this, 6));
      } else {
         if (this.virtualizer != null) {
            this.virtualizer.release();
            this.virtualizer = null;
         }
      }
   }

   /**
    * Runs the action inline on the audio thread. From any other thread it is queued wrapped in
    * TaskRunner3, and after release it is silently dropped.
    */
   public final void runOnAudioThread(Runnable action) {
      if (Thread.currentThread() == this.audioThread) {
         action.run();
      } else {
         synchronized (this.lock) {
            if (!this.released) {
               this.executor.execute(new TaskRunner3(11, this, action));
            }
         }
      }
   }

   /**
    * Copies the live levels into preset entry 0 and writes the whole preset list to preferences as
    * JSON. The clone fixes one snapshot even if bandLevels is replaced meanwhile.
    */
   public final void saveCurrent() {
      short[] bandLevels = this.bandLevels.clone();
      JSONArray bands = new JSONArray();
      for (short level : bandLevels) {
         bands.put(level);
      }

      JSONObject current = new JSONObject();
      try {
         current.put("name", "current");
         current.put("bands", bands);
      } catch (Exception e) {
         Logger2.log(e);
      }

      try {
         // put(0, …) overwrites entry 0 instead of appending, so only one "current" entry exists.
         this.presets.put(0, current);
      } catch (Exception e) {
         Logger2.log(e);
      }

      String json = this.presets.toString();
      ((SharedPreferences) SettingsStore.get(this.appContext).prefs).edit().putString("json_dynamic_band_level", json).apply();
      this.pendingSave = false;
   }

   /**
    * Updates the in-memory levels and pushes them to both effect types; each apply method does
    * nothing when its effect is null.
    */
   public final void setBandLevels(short[] levels) {
      this.pendingSave = true;
      // A clone, so later edits to the caller's array do not change the stored state.
      this.bandLevels = levels.clone();
      if (Build.VERSION.SDK_INT >= 28) {
         this.applyBandLevels(levels);

      }
      this.applyEqualizerLevels(levels);
   }

   /**
    * Sets one pre-EQ band on every channel; band must be below the pre-EQ band count.
    */
   public final void setBandGain(int band, short level) {
      if (Thread.currentThread() != this.audioThread) {
         this.runOnAudioThread(new SetBandGainTask(band, this, level));
      } else {
         try {
            if (this.dynamicsProcessing != null) {
               for (int channelIndex = 0; channelIndex < this.dynamicsProcessing.getChannelCount(); ++channelIndex) {
                  DynamicsProcessing.Channel channel = this.dynamicsProcessing.getChannelByChannelIndex(channelIndex);
                  if (channel != null) {
                     DynamicsProcessing.Eq preEq = channel.getPreEq();
                     if (preEq != null) {
                        // Level 1500 gives 9 dB and 750 gives 4.5 dB, before shaping and clamping
                        // in computeBandGain.
                        float gain = level / 1500.0F * 9.0F;
                        gain = this.computeBandGain(band, gain);
                        preEq.getBand(band).setGain(gain);
                        // Changes to the fetched channel reach the effect only when written back
                        // with setChannelTo.
                        this.dynamicsProcessing.setChannelTo(channelIndex, channel);
                     }
                  }
               }
            }
         } catch (Exception e) {
            Logger2.log(e);
         }
      }


   }

   /**
    * levels must have at least as many entries as the pre-EQ has bands; a shorter array throws
    * inside the try and is only reported.
    */
   public final void applyBandLevels(short[] levels) {
      if (Thread.currentThread() != this.audioThread) {
         // The copy is taken on the caller's thread so the queued task sees the levels as they
         // were at call time.
         short[] copy = levels.clone();
         this.runOnAudioThread(new SetBandLevelsTask(this, copy, 1));
      } else {
         try {
            if (this.dynamicsProcessing != null) {
               for (int channelIndex = 0; channelIndex < this.dynamicsProcessing.getChannelCount(); ++channelIndex) {
                  DynamicsProcessing.Channel channel = this.dynamicsProcessing.getChannelByChannelIndex(channelIndex);
                  if (channel != null) {
                     DynamicsProcessing.Eq preEq = channel.getPreEq();
                     if (preEq != null) {
                        int count = preEq.getBandCount();

                        for (int band = 0; band < count; ++band) {
                           // Every call rebuilds every band from the base level plus the current
                           // low and high boost, which is how the boost setters take effect.
                           float gain = levels[band] / 1500.0F * 9.0F;
                           gain = this.computeBandGain(band, gain);
                           preEq.getBand(band).setGain(gain);
                        }

                        this.dynamicsProcessing.setChannelTo(channelIndex, channel);
                     }
                  }
               }
            }
         } catch (Exception e) {
            Logger2.log(e);
         }

      }
   }

   /**
    * Turns the whole DynamicsProcessing chain on or off and reapplies every band gain from
    * bandLevels, so the gains are right after the effect is recreated.
    */
   public final void setEffectsEnabled(boolean enabled) {
      if (Thread.currentThread() != this.audioThread) {
         this.runOnAudioThread(new SetEnabledTask(this, enabled, 3));
      } else {
         try {
            if (this.dynamicsProcessing != null) {
               DynamicsUtils.setDynamicsEnabled(this.dynamicsProcessing, enabled);

               for (int channelIndex = 0; channelIndex < this.dynamicsProcessing.getChannelCount(); ++channelIndex) {
                  DynamicsProcessing.Channel channel = this.dynamicsProcessing.getChannelByChannelIndex(channelIndex);
                  if (channel != null) {
                     DynamicsProcessing.Eq preEq = channel.getPreEq();
                     if (preEq != null) {
                        preEq.setEnabled(enabled);

                        for (int band = 0; band < preEq.getBandCount(); ++band) {
                           DynamicsProcessing.EqBand eqBand = preEq.getBand(band);
                           if (eqBand != null) {
                              eqBand.setEnabled(enabled);
                              // bandLevels is expected to have one entry per pre-EQ band;
                              // setBandCount keeps its length equal to bandCount.
                              float gain = this.bandLevels[band] / 1500.0F * 9.0F;
                              gain = this.computeBandGain(band, gain);
                              preEq.getBand(band).setGain(gain);
                           }
                        }

                        // Called on the audio thread, so it runs inline and edits this channel
                        // before the setChannelTo below writes it back.
                        this.setMbcEnabled(channel, enabled);
                        this.dynamicsProcessing.setChannelTo(channelIndex, channel);
                     }
                  }
               }
            }
         } catch (Exception e) {
            Logger2.log(e);
         }
      }


   }

   /**
    * The compressor bands are set up in three groups: bands 0–1, bands 2–3, and band 4 onward.
    */
   public final void setMbcEnabled(DynamicsProcessing.Channel channel, boolean enabled) {
      if (Thread.currentThread() != this.audioThread) {
         this.runOnAudioThread(new SetChannelMbcTask(5, this, channel, enabled));
      } else {
         try {
            DynamicsProcessing.Mbc mbc = channel.getMbc();
            mbc.setEnabled(enabled);
            for (int i = 0; i < mbc.getBandCount(); i++) {
               DynamicsProcessing.MbcBand band = mbc.getBand(i);
               if (band != null) {
                  band.setEnabled(enabled);
                  if (i <= 1) {
                     MbcBandUtils.setBandDefaults(band);
                     DynamicsUtils.configureCrossover(band);
                     DynamicsUtils.configureCompressor(band);
                     DynamicsUtils.configureExpander(band);
                  } else if (i <= 3) {
                     MbcBandUtils.setThreshold(band);
                     MbcBandUtils.setRatio(band);
                     MbcBandUtils.setAttack(band);
                     MbcBandUtils.setRelease(band);
                  } else {
                     MbcBandUtils.setBandDefaults(band);
                     MbcBandUtils.setKnee(band);
                     MbcBandUtils.setPostGain(band);
                     MbcBandUtils.setLimiter(band);
                  }
               }
            }
         } catch (Exception e) {
            Logger2.log(e);
         }

      }
   }

   /**
    * Converts to millibels: level 1500 becomes 900 (9 dB). Nothing happens when no Equalizer
    * exists.
    */
   public final void setEqualizerBandLevel(short band, short level) {
      if (Thread.currentThread() != this.audioThread) {
         runOnAudioThread(() -> setEqualizerBandLevel(band, level));
         return;
      }
      if (this.equalizer != null) {
         short scaled = (short) (int) (level / 1500f * 9f * 100f);
         try {
            this.equalizer.setBandLevel(band, scaled);

         } catch (Exception e) {
            Logger2.log(e);
         }

      }
   }


   /**
    * Band index i of the array goes to Equalizer band i; each band is tried on its own, so one
    * rejected band does not stop the rest.
    */
   public final void applyEqualizerLevels(short[] levels) {
      if (Thread.currentThread() != this.audioThread) {
         short[] clone = levels.clone();
         this.runOnAudioThread(new SetBandLevelsTask(this, clone, 0));
      } else {
         if (this.equalizer != null) {
            for (short band = 0; band < levels.length; band++) {
               try {
                  short level = (short) (int) (levels[band] / 1500f * 9f * 100f);
                  this.equalizer.setBandLevel(band, level);
               } catch (Exception e) {
                  Logger2.log(e);
               }
            }
         }
      }
   }

   /**
    * Stores the clamped preset and queues the reapply; it does nothing after release.
    */
   public final void setReverbPreset(int preset) {
      if (this.released) {
         return;
      } else {
         this.reverbPreset = preset >= 0 && preset <= 6 ? (short) preset : 0;
         this.runOnAudioThread(new ControllerTask(this, 2));
      }
   }

   /**
    * Does nothing when the count is unchanged. Otherwise it saves the new count and rebuilds the
    * band levels from stored entry 0 and the frequency table to match, so the arrays always match
    * bandCount.
    */
   public final void setBandCount(int count) {
      if (this.bandCount != count) {
         this.bandCount = count;
         SettingsStore.get(this.appContext).putInt(this.bandCount, "band_count");
         this.bandLevels = this.loadBandLevels(0, this.bandCount);
         this.centerFrequencies = getCenterFrequencies(this.bandCount);
      }

   }
}
