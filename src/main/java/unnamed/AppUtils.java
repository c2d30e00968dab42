/*
 * Static helpers for several parts of the player. A SharedPreferences feature-flag cache is
 * written by saveHsdpFlags and checked by isHsdpFeatureStale. A lock-guarded meta-data cache is
 * keyed on the application context. AAC AudioSpecificConfig parsing reads bits in stream order
 * through parseSampleRate and two lookup tables. Other helpers reconcile player-info updates and
 * playback positions, and turn theme easing attributes into interpolators. Most methods keep no
 * state; the shared mutable statics are cachedContext and cachedMetaData, which the shown code
 * touches only under lock, and cronetPccAuditEnabled, which initializePccAuditLogger sets once.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.app.privatecompute.PccSandboxManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.elrirel.musicplayer.R;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AppUtils {
    /**
     * Monitor for getCronetMetaData; the cached context and its meta-data bundle are read and
     * replaced together under it so callers never see a bundle paired with the wrong context.
     */
    public static final Object lock;
    public static Bundle cachedMetaData;
    public static String cachedTag;
    public static String cachedTagAlt;

    public static Context cachedContext;
    public static Boolean cronetPccAuditEnabled;
    /**
     * Indexed by the 4-bit sampling frequency index in an AAC header; indices 13 to 15 are not
     * table entries and parseSampleRate handles them separately.
     */
    public static final int[] samplingFrequencies;
    /**
     * Maps the 4-bit channel configuration to a channel count; its 16 entries cover every value 4
     * bits can hold, and -1 marks configurations parseAudioSpecificConfig rejects as malformed.
     */
    public static final int[] channelConfigTable;
    public static final DelegatingAdapter defaultSpec;
    public static final PatternMatcher defaultMatcher;
    public static final ValueProviderFactory defaultResolver;

    static {
        lock = new Object();
        samplingFrequencies = new int[]{96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        channelConfigTable = new int[]{0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};
        defaultSpec = new DelegatingAdapter(1, null);
        defaultMatcher = new PatternMatcher(3);
        defaultResolver = new ValueProviderFactory(4);
    }

    /**
     * Returns true when the cached flags should be refreshed: no sync timestamp yet, a key stored
     * with a non-boolean type, a key cached as true, a clock that moved backwards, or a sync older
     * than four hours. For example lastUpdate 1000 and now 14401001 differ by 14400001 ms, which
     * exceeds 14400000, so the cache is stale.
     */
    public static boolean isHsdpFeatureStale(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("hsdp_feature_cache", Context.MODE_PRIVATE);
        long lastUpdate = 0;
        try {
            // A timestamp stored under another type is logged and left at 0, which the next check
            // turns into a stale result.
            lastUpdate = prefs.getLong("last_sync_timestamp", 0);
        } catch (ClassCastException e) {
            Log.w("HsdpFeatureCache", "Corrupted last sync timestamp in cache.", e);
        }

        if (lastUpdate == 0) {
            return true;
        }

        boolean cachedValue = false;
        try {
            cachedValue = prefs.getBoolean(key, false);
        } catch (ClassCastException e) {
            Log.w("HsdpFeatureCache", "Feature key '" + key + "' is not a boolean in cache.", e);
            return true;
        }

        // A flag cached as true is always reported stale, whatever its age.
        if (cachedValue) {
            return true;
        }

        long fourHoursInMillis = 14400000L;
        long now = System.currentTimeMillis();
        // now < lastUpdate covers a wall clock set backwards, which would otherwise make the
        // difference negative and keep the cache fresh forever.
        return now < lastUpdate || now - lastUpdate > fourHoursInMillis;
    }

    /**
     * Returns the meta-data of the MetaDataHolder service declared in this package's manifest,
     * fetched once per application context and reused until a different application context is
     * passed.
     */
    public static Bundle getCronetMetaData(Context context) {
        // Normalising to the application context makes every component of one app share a single
        // cache entry.
        context = context.getApplicationContext();

        Bundle metaData;
        synchronized (lock) {
            if (context != cachedContext) {
                // The trace section opened here must be closed on both the normal and the
                // exceptional path, which the catch and the call after the try handle.
                TraceHelper.beginSection("CronetManifest#getMetaData fetching info");

                try {
                    ServiceInfo serviceInfo;
                    try {
                        ComponentName cn = new ComponentName(
                                context, "android.net.http.MetaDataHolder");
                        // Disabled and direct-boot-aware or -unaware components are matched too,
                        // so the lookup does not depend on the component state or the user's
                        // unlock state.
                        serviceInfo = context.getPackageManager().getServiceInfo(
                                cn, PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS
                                        | PackageManager.MATCH_DIRECT_BOOT_AWARE
                                        | PackageManager.MATCH_DIRECT_BOOT_UNAWARE);
                    } catch (PackageManager.NameNotFoundException e) {
                        serviceInfo = null;
                    } catch (NullPointerException e) {
                        serviceInfo = null;
                    }

                    // A missing holder service or missing meta-data yields an empty bundle.
                    if (serviceInfo == null || serviceInfo.metaData == null) {
                        cachedMetaData = new Bundle();
                    } else {
                        cachedMetaData = serviceInfo.metaData;
                    }
                    cachedContext = context;
                } catch (Throwable e) {
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        // A failure while closing the trace is attached to the original error
                        // rather than replacing it.
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                Trace.endSection();
            }
            metaData = cachedMetaData;
        }
        return metaData;
    }

    /**
     * Starts an attestation session for usecase and hands it callback; null or blank inputs, an
     * unregistered use case, a registered entry whose a() check is false and a null session each
     * end the call silently, and any exception is logged instead of thrown.
     */
    public static void runAttestation(Context context, String usecase, ads_mobile_sdk.ra callback) {
        try {
            if (context == null ||
                    usecase == null ||
                    usecase.trim().isEmpty()) {
                return;
            }

            ads_mobile_sdk.no registry =
                    ads_mobile_sdk.no.a(context);

            ads_mobile_sdk.at0 mechanism =
                    (ads_mobile_sdk.at0) registry.d.get(usecase);
            if (mechanism == null) {
                return;
            }

            if (!mechanism.a()) {
                return;
            }

            ads_mobile_sdk.zs0 session =
                    Clock2.createSession(context, usecase);

            if (session == null) {
                return;
            }

            session.a(callback);

        } catch (Exception e) {
            Log.e("OMIDLIB", "Error during attestation with mechanism: " + usecase, e);
        }
    }

    /**
     * UTF-8 continuation bytes are 0x80 to 0xBF, which as signed bytes are -128 to -65; any other
     * byte, ASCII included, returns true.
     */
    public static boolean isUtf8LeadByte(byte b) {
        return b > -65;
    }

    /**
     * Replaces any span of the same class that already covers exactly start to end with
     * exclusive-exclusive flags, so calling this repeatedly on one range keeps one span instead of
     * stacking duplicates. Spans of that class with other ranges or flags are left untouched.
     */
    public static void setUniqueSpan(SpannableStringBuilder ssb, Object span, int start, int end) {
        final Class<?> type = span.getClass();
        final Object[] spans = ssb.getSpans(start, end, type);
        for (final Object s : spans) {
            if (ssb.getSpanStart(s) == start &&
                    ssb.getSpanEnd(s) == end &&
                    ssb.getSpanFlags(s) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
                ssb.removeSpan(s);
            }
        }

        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * True when both states point at the same period, ad group, ad index and window; no other
     * field of the selections is compared.
     */
    public static boolean isSameAudioFormat(TrackState previousState, TrackState currentState) {
        return previousState.selection.periodIndex == currentState.selection.periodIndex
                && previousState.selection.adGroupIndex == currentState.selection.adGroupIndex
                && previousState.selection.adIndexInGroup == currentState.selection.adIndexInGroup
                && previousState.selection.windowIndex == currentState.selection.windowIndex;
    }

    public static String toHex(byte[] input) {
        StringBuilder mSecDigest = new StringBuilder(input.length * 2);
        for (int i = 0; i < input.length; i++) {
            // Java formats a Byte argument to %02x as unsigned, so -1 becomes "ff" and 10 becomes
            // "0a", giving exactly two lowercase digits per byte.
            mSecDigest.append(String.format("%02x", input[i]));
        }
        return mSecDigest.toString();
    }

    /**
     * Returns a percentage clamped to 0..100. Either argument equal to the sentinel
     * -9223372036854775807 (Long.MIN_VALUE + 1) gives 0, and a zero denominator gives 100 instead
     * of dividing by zero.
     */
    public static int percentOf(long numerator, long denominator) {
        if (numerator == -9223372036854775807L || denominator == -9223372036854775807L) {
            return 0;
        }
        if (denominator == 0) {
            return 100;
        }
        return MathUtils.clamp(MathUtils.percentInt(numerator, denominator), 0, 100);
    }

    /**
     * Accepts an int[] or long[] stored as Serializable; an int[] is widened into a new array, a
     * long[] is returned as the same reference, and any other type or null yields null.
     */
    public static long[] toLongArray(Serializable timesUs) {
        long[] periodsUs = null;
        if (timesUs instanceof int[]) {
            int[] values = (int[]) timesUs;
            periodsUs = new long[values.length];
            for (int j = 0; j < values.length; j++) {
                periodsUs[j] = values[j];
            }
        } else if (timesUs instanceof long[]) {
            periodsUs = (long[]) timesUs;
        }
        return periodsUs;
    }

    /**
     * Wraps a fixed PlatformComponent instance in a descriptor of component type 1 whose factory
     * supplies that instance.
     */
    public static ComponentDescriptor createPlatformComponent(String str, String str2) {
        PlatformComponent componentImplementation = new PlatformComponent(str, str2);
        ComponentBuilder builder = ComponentDescriptor.builder(PlatformComponent.class);
        builder.componentType = 1;
        builder.factory = new ComponentFactory(0, componentImplementation);
        return builder.build();
    }

    /**
     * Doubles a 16-byte block in the binary field used by block-cipher MACs: a one-bit left shift
     * across the whole block, then reduction by 0x87 when the top bit falls off. Input of any
     * other length is logged and yields null.
     */
    public static byte[] doubleBlock(byte[] value) {
        if (value.length != 16) {
            Logger3.logError("value must be a block.");
            return null;
        }

        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            result[i] = (byte) ((value[i] << 1) & 0xFE);
            if (i < 15) {
                // Carries the top bit of the next byte into the low bit of this one, so the shift
                // spans the whole block; byte 15 has no next byte and gets no carry.
                result[i] |= (byte) ((value[i + 1] >> 7) & 0x1);
            }
        }

        // value[0] >> 7 sign-extends to -1 when the top bit is set and to 0 otherwise, so the mask
        // yields 0x87 or 0 without a branch.
        result[15] ^= (byte) ((value[0] >> 7) & 0x87);
        return result;
    }

    /**
     * Scans buffer from start up to, but not including, range for a 00 00 01 start code and
     * returns the index of its first zero byte, or range when none is found. For bytes 05 00 00 00
     * 01 from index 0, the count reaches 3 at index 3 and the 01 at index 4 returns 2.
     */
    public static int findAnnexBStart(ByteBuffer buffer, int start, int range) {
        int bytesWithFirstTwoZero = 0;
        for (int i = start; i < range; i++) {
            int readValue = buffer.get(i) & 0xFF;
            if (bytesWithFirstTwoZero >= 2 && readValue == 1) {
                return i - 2;
            }

            if (readValue == 0) {
                // Longer zero runs keep counting, so 00 00 00 01 still matches and the result
                // points at the last two zeros before the 01.
                bytesWithFirstTwoZero++;
            } else {
                bytesWithFirstTwoZero = 0;
            }
        }
        return range;
    }

    /**
     * Builds a descriptor of component type 1 that requires a Context dependency; its factory is a
     * SwitchedTask built from str and argumentChecks.
     */
    public static ComponentDescriptor createComponent(String str, ArgumentChecks argumentChecks) {
        ComponentBuilder builder = ComponentDescriptor.builder(PlatformComponent.class);
        builder.componentType = 1;
        builder.addDependency(Dependency.required(Context.class));
        builder.factory = new SwitchedTask(11, str, argumentChecks);
        return builder.build();
    }

    /**
     * Links a new Completer and ResultFuture to each other before resolve runs, so the resolver
     * can complete the future through the completer. The resolver's class is stored first and then
     * replaced by whatever resolve returns; if resolve throws, the future completes with that
     * exception instead of the exception reaching the caller.
     */
    public static ResultFuture createResult(ResultResolver result) {
        Completer completer = new Completer();
        completer.state = new FutureState();
        ResultFuture resultFuture = new ResultFuture(completer);
        completer.future = resultFuture;
        completer.resolverClass = result.getClass();
        try {
            Object obj = result.resolve(completer);
            completer.resolverClass = obj;
        } catch (Exception e) {
            resultFuture.completer.setException(e);
        }
        return resultFuture;
    }

    /**
     * Control points outside the inclusive range 0..1 throw IllegalArgumentException, and text
     * that is not a number throws NumberFormatException from parseFloat.
     */
    public static float parseControlPoint(int index, String[] components) {
        float controlPoint = Float.parseFloat(components[index]);
        if (controlPoint < 0.0f || controlPoint > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + controlPoint);
        } else {
            return controlPoint;
        }
    }

    /**
     * Reads a 4-bit sampling frequency index: 15 means an explicit 24-bit rate follows, 0..12
     * index samplingFrequencies (index 3 gives 48000), and 13 or 14 are rejected as malformed.
     */
    public static int parseSampleRate(BitReader bitArray) throws ParserException {
        int frequencyIndex = bitArray.readBits(4);
        if (frequencyIndex == 15) {
            // The length check turns a truncated header into a ParserException before readBits
            // would run past the data.
            if (bitArray.bitsLeft() < 24) {
                throw ParserException.createForMalformed("AAC header insufficient data",
                        null);
            }
            return bitArray.readBits(24);
        } else if (frequencyIndex < 13) {
            return samplingFrequencies[frequencyIndex];
        } else {
            throw ParserException.createForMalformed("AAC header wrong Sampling Frequency Index", null);
        }
    }

    /**
     * Estimates the current playback position. When paused it returns elapsedTimeMs if the info is
     * exact and known, otherwise the stored content position. When playing with only an
     * approximate update or an unknown elapsedTimeMs, it extrapolates from the stored position by
     * the elapsed time scaled by playback speed, capped at the duration when that is known.
     * Otherwise it returns elapsedTimeMs.
     */
    public static long getCurrentPositionUs(PlayerInfo previousPlayerInfo, long elapsedTimeMs, long nowInUs, long positionUs) {
        long correctedPosition;
        TrackState previousPositionInfo = previousPlayerInfo.positionInfo;
        TrackState positionInfo = previousPlayerInfo.positionInfo;
        // The info is approximate when it is still the unset state or when nowInUs precedes the
        // time the position was requested.
        boolean hasOnlyApproximateUpdate = previousPositionInfo.equals(TrackState.UNSET_STATE) || nowInUs < positionInfo.requestTimeMs;
        if (!previousPlayerInfo.isPlaying) {
            if (!hasOnlyApproximateUpdate && elapsedTimeMs != -9223372036854775807L) {
                return elapsedTimeMs;
            }
            return positionInfo.selection.contentPositionUs;
        } else if (hasOnlyApproximateUpdate || elapsedTimeMs == -9223372036854775807L) {
            if (positionUs == -9223372036854775807L) {
                positionUs = SystemClock.elapsedRealtime() - positionInfo.requestTimeMs;
            }
            // Content position 10000, elapsed 2000 and speed 1.5 give 10000 + 3000 = 13000; with a
            // known duration of 12000 the result is capped to 12000.
            correctedPosition = positionInfo.selection.contentPositionUs + (long) (positionUs * previousPlayerInfo.playbackParameters.speed);
            if (positionInfo.durationUs != -9223372036854775807L) {
                correctedPosition = Math.min(correctedPosition, positionInfo.durationUs);
            }
            return correctedPosition;
        } else {
            return elapsedTimeMs;
        }
    }

    /**
     * Keeps the commands of commands1, in its order, that commands2 also contains; a null argument
     * gives the empty set.
     */
    public static Commands intersectCommands(Commands commands1, Commands commands2) {
        if (commands1 == null || commands2 == null) {
            return Commands.EMPTY;
        } else {
            CommandsBuilder intersectedCommands = new CommandsBuilder();
            for (int i = 0; i < commands1.state.values.size(); i++) {
                if (commands2.contains(commands1.state.get(i))) {
                    intersectedCommands.add(commands1.state.get(i));
                }
            }
            return intersectedCommands.build();
        }
    }

    /**
     * True only for text of the form functionName(...) with the closing parenthesis as the last
     * character; nothing between the parentheses is checked.
     */
    public static boolean isFunctionCall(String input, String functionName) {
        return input.startsWith(functionName.concat("(")) && input.endsWith(")");
    }

    /**
     * Merges an incoming player-info update with the previous one. When the timeline changed and
     * command 17 is available, an update whose period index lies beyond the known timeline either
     * drops its timeline (interface versions below 10) or is rejected with null; an in-range
     * update gets the previous timeline. When the session changed and command 30 is available, the
     * previous session info is kept. When filterDeviceVolumeIfNeeded is set and the playback rate
     * is 0, the previous volume replaces the updated one.
     */
    public static PlayerInfo updatePlayerInfo(PlayerInfo previousPlayerInfo, PlayerInfo playerInfoUpdate, ChangeFlags playerInfoChangeFlags, Commands permanentAvailableCommands, boolean filterDeviceVolumeIfNeeded, InterfaceInfo info) {
        PlayerInfo updatedPlayerInfo = playerInfoUpdate;
        if (playerInfoChangeFlags.timelineChanged && permanentAvailableCommands.contains(17)) {
            RemoteSession session = info.session;
            int interfaceVersion = session.getInterfaceVersion();
            Clock currentTimeline = previousPlayerInfo.timeline;
            // An empty current timeline never counts as out of bounds, so updates against an empty
            // timeline are never rejected here.
            boolean indexOutOfBounds = !currentTimeline.isEmpty() &&
                    updatedPlayerInfo.positionInfo.selection.periodIndex >= currentTimeline.size();
            if (interfaceVersion < 10 && indexOutOfBounds) {
                // An old session interface may report an index beyond the known timeline;
                // the timeline is dropped instead of rejecting the update.
                CoroutineScopeFactory.warn("MediaUtils", PathUtils.buildMessage("Inconsistent update from legacy session (interface version=", interfaceVersion, "). Index ")
                        .append(updatedPlayerInfo.positionInfo.selection.periodIndex)
                        .append(" is out of bounds of timeline (size=").append(currentTimeline.size())
                        .append("). Discarding stale timeline to prevent crash.").toString());
                updatedPlayerInfo = updatedPlayerInfo.withTimeline(Clock.EMPTY);
            } else {
                String errorMessage = "Invalid PlayerInfo update, old index: " + previousPlayerInfo.positionInfo.selection.periodIndex +
                        " (count=" + currentTimeline.size() + ")" +
                        ", new index = " + updatedPlayerInfo.positionInfo.selection.periodIndex +
                        ", sent from " + session.getPackageName() +
                        ", interface version=" + session.getInterfaceVersion();
                if (indexOutOfBounds) {
                    Logger3.logWarning(errorMessage);
                    return null;
                } else {
                    // The update keeps the timeline it was checked against rather than the one it
                    // carried.
                    updatedPlayerInfo = updatedPlayerInfo.withTimeline(currentTimeline);
                }
            }
        }
        if (playerInfoChangeFlags.sessionChanged && permanentAvailableCommands.contains(30)) {
            updatedPlayerInfo = updatedPlayerInfo.withSessionInfo(previousPlayerInfo.sessionInfo);
        }
        if (filterDeviceVolumeIfNeeded && playerInfoUpdate.playbackRate == 0.0f) {
            Clock timeline = updatedPlayerInfo.timeline;
            // The rebuilt info must still keep its period index inside a non-empty timeline;
            // checkArgument enforces this before the copy.
            Checks.checkArgument(timeline.isEmpty()
                    || updatedPlayerInfo.positionInfo.selection.periodIndex < timeline.size());
            // Copies every field of the updated info except volume, which comes from
            // previousPlayerInfo.
            return new PlayerInfo(updatedPlayerInfo.playerError, updatedPlayerInfo.currentIndex,
                    updatedPlayerInfo.positionInfo, updatedPlayerInfo.pendingSelection, updatedPlayerInfo.bufferedSelection,
                    updatedPlayerInfo.repeatMode, updatedPlayerInfo.playbackParameters, updatedPlayerInfo.sessionId,
                    updatedPlayerInfo.shuffleEnabled, updatedPlayerInfo.trackGroups, updatedPlayerInfo.timeline,
                    updatedPlayerInfo.currentWindow, updatedPlayerInfo.trackSelection, updatedPlayerInfo.playbackRate,
                    previousPlayerInfo.volume, updatedPlayerInfo.audioAttributes, updatedPlayerInfo.playbackState,
                    updatedPlayerInfo.deviceInfo, updatedPlayerInfo.mediaMetadata, updatedPlayerInfo.deviceVolume,
                    updatedPlayerInfo.deviceMuted, updatedPlayerInfo.playWhenReady, updatedPlayerInfo.suppressionReason,
                    updatedPlayerInfo.maxSeekAmount, updatedPlayerInfo.seekForwardIncrement,
                    updatedPlayerInfo.isPlaying, updatedPlayerInfo.isLoading, updatedPlayerInfo.currentTrackSelection,
                    updatedPlayerInfo.contentBufferedPositionMs, updatedPlayerInfo.totalBufferedDurationMs,
                    updatedPlayerInfo.durationMs, updatedPlayerInfo.sessionInfo, updatedPlayerInfo.pendingInfo);
        }
        return updatedPlayerInfo;
    }

    /**
     * Parses an AAC AudioSpecificConfig from bitArray, advancing it in stream order. It returns
     * the sample rate, channel count and codecs string, or null when forceReadToEnd meets channel
     * configuration 0. Unsupported object types or error-protection configs and unknown channel
     * configurations throw ParserException.
     */
    public static AacConfig parseAudioSpecificConfig(BitReader bitArray, boolean forceReadToEnd) throws ParserException {
        int audioObjectType = bitArray.readBits(5);
        if (audioObjectType == 31) {
            // Escape value 31 means the real type follows in 6 bits offset by 32, so a following
            // value of 10 gives type 42.
            audioObjectType = 32 + bitArray.readBits(6);
        }
        int sampleRate = parseSampleRate(bitArray);
        int channelConfiguration = bitArray.readBits(4);
        // The codecs string is built from the first object type, before the SBR/PS branch below
        // may replace it.
        String codecs = StringUtils.formatCodecs(audioObjectType, "mp4a.40.");
        // For types 5 and 29 the header carries an extension sample rate and the underlying object
        // type; the extension rate replaces the first one, and type 22 also carries its own
        // channel configuration.
        if (audioObjectType == 5 || audioObjectType == 29) {
            sampleRate = parseSampleRate(bitArray);
            int extensionAudioObjectType = bitArray.readBits(5);
            if (extensionAudioObjectType == 31) {
                extensionAudioObjectType = bitArray.readBits(6) + 32;
            }
            audioObjectType = extensionAudioObjectType;
            if (audioObjectType == 22) {
                channelConfiguration = bitArray.readBits(4);
            }
        }
        // The remaining GASpecificConfig fields are only parsed on request; without forceReadToEnd
        // the reader stops after the channel configuration and no object-type check is made.
        if (forceReadToEnd) {
            switch (audioObjectType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 17:
                    break;
                default:
                    switch (audioObjectType) {
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            break;
                        default:
                            throw ParserException.createForUnsupported(
                                    "Unsupported audio object type: " + audioObjectType);
                    }
            }

            if (bitArray.readBit()) {
                CoroutineScopeFactory.warn("AacUtil", "Unexpected frameLengthFlag = 1");
            }
            if (bitArray.readBit()) {
                // The 14 skipped bits follow a set dependsOnCoreCoder-style delay flag in the
                // header layout and are not used.
                bitArray.skipBits(14);
            }

            boolean dependsOnCoreCoder = bitArray.readBit();
            // Configuration 0 means the channel layout is defined by a program config element,
            // which is not parsed, so the method logs and returns null.
            if (channelConfiguration == 0) {
                Logger4.logUnsupported();
                return null;
            }

            if (audioObjectType == 6 || audioObjectType == 20) {
                bitArray.skipBits(3);
            }
            if (dependsOnCoreCoder) {
                if (audioObjectType == 22) {
                    bitArray.skipBits(16);
                }
                if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20
                        || audioObjectType == 23) {
                    bitArray.skipBits(3);
                }
                bitArray.skipBits(1);
            }
            switch (audioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    // These error-resilient types carry a 2-bit epConfig; values 2 and 3 are
                    // rejected, any other value is accepted.
                    int epConfig = bitArray.readBits(2);
                    if (epConfig == 2 || epConfig == 3) {
                        throw ParserException.createForUnsupported(
                                "Unsupported epConfig: " + epConfig);
                    }
            }
        }

        // channelConfiguration comes from 4 bits, so it is 0..15 and always a valid index into the
        // 16-entry table.
        int channelCount = channelConfigTable[channelConfiguration];
        if (channelCount == -1) {
            throw ParserException.createForMalformed(/* message= */ null, /* cause= */ null);
        }

        AacConfig aacConfig = new AacConfig();
        aacConfig.sampleRate = sampleRate;
        aacConfig.channelCount = channelCount;
        aacConfig.codecs = codecs;
        return aacConfig;
    }

    /**
     * Resolves a theme attribute to an interpolator. A missing attribute returns
     * interpolatorFallback and a non-string value is logged and gives null. Other strings are read
     * as cubic-bezier(x1,y1,x2,y2), as path(svg path data), or else as an interpolator resource
     * loaded by the attribute's resource id.
     */
    public static TimeInterpolator resolveMotionInterpolator(Context context, int interpolatorAttrId, TimeInterpolator interpolatorFallback) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(interpolatorAttrId, typedValue, true)) {
            return interpolatorFallback;
        } else if (typedValue.type != 3) {
            Logger3.logError("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
            return null;
        } else {
            String motionEasingStr = String.valueOf(typedValue.string);
            if (!isFunctionCall(motionEasingStr, "cubic-bezier") && !isFunctionCall(motionEasingStr, "path")) {
                return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
            } else if (isFunctionCall(motionEasingStr, "cubic-bezier")) {
                // "cubic-bezier(" is 13 characters, so the substring is the text between the
                // parentheses; "cubic-bezier(0.2,0,0,1)" yields "0.2,0,0,1".
                String bezierArgsStr = motionEasingStr.substring(13, motionEasingStr.length() - 1);
                String[] bezierArgs = bezierArgsStr.split(",");
                if (bezierArgs.length == 4) {
                    return new PathInterpolator(parseControlPoint(0, bezierArgs), parseControlPoint(1, bezierArgs), parseControlPoint(2, bezierArgs), parseControlPoint(3, bezierArgs));
                } else {
                    // Any count other than four control points is reported through
                    // ArgumentChecks.fail and yields null.
                    ArgumentChecks.fail(bezierArgs.length, "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ");
                    return null;
                }
            } else if (isFunctionCall(motionEasingStr, "path")) {
                // "path(" is 5 characters, so the substring is the path data inside the
                // parentheses.
                String pathDataStr = motionEasingStr.substring(5, motionEasingStr.length() - 1);
                Path path = new Path();
                PathSegment[] nodes = PathParser.parseNodes(pathDataStr);
                // A path that fails to build is logged and gives null instead of letting the
                // RuntimeException escape.
                try {
                    PathParser.createPath(nodes, path);
                } catch (RuntimeException path1) {
                    ErrorLogger.logWithThrowable("Error in parsing ".concat(pathDataStr), path1);
                    return null;
                }
                return new PathInterpolator(path);
            } else {
                Logger3.logError("Invalid motion easing type: ".concat(motionEasingStr));
                return null;
            }
        }
    }

    /**
     * Reads a spring's stiffness and damping from the style referenced by the
     * motionSpringFastSpatial theme attribute, falling back to defStyleRes when the theme does not
     * define it. Either value missing throws IllegalArgumentException.
     */
    public static SpringSpec loadSpringSpec(Context context, int defStyleRes) {
        int styleAttr = R.attr.motionSpringFastSpatial;
        TypedValue value = CertUtils.resolveTypedValue(context.getTheme(), styleAttr);
        TypedArray springAttributes;
        if (value == null) {
            springAttributes = context.obtainStyledAttributes(null, SpringAttrs.STYLE_ATTRS, 0, defStyleRes);
        } else {
            springAttributes = context.obtainStyledAttributes(value.resourceId, SpringAttrs.STYLE_ATTRS);
        }

        SpringSpec ms = new SpringSpec();
        try {
            // Float.MIN_VALUE is the default that flags a missing attribute; index 1 holds
            // stiffness and index 0 holds damping in SpringAttrs.STYLE_ATTRS.
            float stiffness = springAttributes.getFloat(1, Float.MIN_VALUE);
            if (stiffness == Float.MIN_VALUE) {
                throw new IllegalArgumentException("A MaterialSpring style must have stiffness value.");
            }

            float damping = springAttributes.getFloat(0, Float.MIN_VALUE);
            if (damping == Float.MIN_VALUE) {
                throw new IllegalArgumentException("A MaterialSpring style must have a damping value.");
            }
            ms.setStiffness(stiffness);
            ms.setDamping(damping);
        } finally {
            // The TypedArray is recycled even when a missing value throws.
            springAttributes.recycle();
        }

        return ms;
    }

    /**
     * Loads playbackItems into player. A startIndex of -1 means no explicit start, so the position
     * is reset; otherwise the start index and position are applied. When command 20 is
     * unavailable, only the first item is set, and an empty list sets nothing.
     */
    public static void applyPlaybackItems(PlayerApi player, PlaybackItems playbackItems) {
        ImmutableStringList mediaItems = playbackItems.items;
        long startPositionMs = playbackItems.startPositionMs;
        if (playbackItems.startIndex == -1) {
            if (player.isCommandAvailable(20)) {
                player.setMediaItems(mediaItems, true);
            } else if (!mediaItems.isEmpty()) {
                player.setMediaItem((Context1) mediaItems.get(0));
            }
        } else {
            if (player.isCommandAvailable(20)) {
                player.setMediaItems(mediaItems, playbackItems.startIndex, startPositionMs);
            } else if (!mediaItems.isEmpty()) {
                player.setMediaItem((Context1) mediaItems.get(0), startPositionMs);
            }
        }
    }

    @SuppressWarnings({"rawtypes"})
    public static Class toWrapperClass(Class primitiveClass) {
        if (primitiveClass == int.class) return Integer.class;
        if (primitiveClass == float.class) return Float.class;
        if (primitiveClass == byte.class) return Byte.class;
        if (primitiveClass == double.class) return Double.class;
        if (primitiveClass == long.class) return Long.class;
        if (primitiveClass == char.class) return Character.class;
        if (primitiveClass == boolean.class) return Boolean.class;
        if (primitiveClass == short.class) return Short.class;
        if (primitiveClass == void.class) return Void.class;
        return primitiveClass;
    }

    /**
     * Decides once whether audit logging may be registered: on SDK 37 and above, while the flag is
     * still null, a system UID is allowed directly and any other UID needs access granted by the
     * sandbox manager. Later calls do nothing once the flag is set.
     */
    public static void initializePccAuditLogger() {
        if (Build.VERSION.SDK_INT >= 37 && cronetPccAuditEnabled == null) {
            TraceHelper.beginSection("CronetPccAuditLogger#initialize");

            try {
                int currentUid = android.os.Process.myUid();
                boolean canRegisterAccessAudit = PccHelper.isSystemUid(currentUid);
                if (!canRegisterAccessAudit) {
                    // A null manager from the system service lookup counts as no access rather
                    // than an error.
                    PccSandboxManager pccManager = PccHelper.asManager(CoroutineUtils.appContext.getSystemService(PccHelper.serviceName()));
                    canRegisterAccessAudit = pccManager != null && PccHelper.hasAccess(pccManager, currentUid);
                }
                cronetPccAuditEnabled = canRegisterAccessAudit;
            } catch (Throwable e) {
                try {
                    Trace.endSection();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
                throw e;
            }
            Trace.endSection();
        }
    }

    /**
     * Copies every bundle entry whose key starts with "flag_" into the flag cache, keeping
     * booleans, ints, longs, floats and strings as they are and storing string arrays and
     * ArrayLists as string sets. Nulls and non-string list items are dropped, and entries of other
     * types are ignored.
     */
    public static void saveHsdpFlags(Context context, Bundle hsdpBundle) {
        if (hsdpBundle == null) return;

        SharedPreferences prefs = context.getSharedPreferences("hsdp_feature_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        boolean hasFlags = false;

        for (String key : hsdpBundle.keySet()) {
            if (key == null || !key.startsWith("flag_") || "last_sync_timestamp".equals(key)) {
                continue;
            }

            Object value = hsdpBundle.get(key);
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
                hasFlags = true;
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
                hasFlags = true;
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
                hasFlags = true;
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
                hasFlags = true;
            } else if (value instanceof String[]) {
                String[] strArr = (String[]) value;
                HashSet<String> strSet = new HashSet<>();
                for (String s : strArr) {
                    if (s != null) strSet.add(s);
                }
                editor.putStringSet(key, strSet);
                hasFlags = true;
            } else if (value instanceof ArrayList) {
                @SuppressWarnings("unchecked")
                ArrayList<Object> list = (ArrayList<Object>) value;
                HashSet<String> strSet = new HashSet<>();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Object item = list.get(i);
                    if (item instanceof String) strSet.add((String) item);
                }
                editor.putStringSet(key, strSet);
                hasFlags = true;
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
                hasFlags = true;
            }
        }

        if (hasFlags) {
            // The sync timestamp is written only when at least one flag was stored, so a bundle
            // without usable flags leaves the cache stale for isHsdpFeatureStale; apply commits
            // the edit asynchronously.
            editor.putLong("last_sync_timestamp", System.currentTimeMillis());
            editor.apply();
            Log.i("HsdpFeatureCache", "Saved HSDP flags from bundle.");
        }
    }

    /**
     * Retries the compare-and-set while the field still holds {@code expected}.
     *
     * @return {@code true} once the value was replaced, {@code false} if the field
     * no longer holds {@code expected}.
     */
    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater updater, Holder holder, Object expected, Object newValue) {
        // A failed compareAndSet while the field still holds expected is retried, so only a real
        // change of the field ends the loop with false; expected is compared by identity.
        while (true) {
            if (updater.compareAndSet(holder, expected, newValue)) {
                return true;
            }

            if (updater.get(holder) != expected) {
                return false;
            }
        }
    }
}
