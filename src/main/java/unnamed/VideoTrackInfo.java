/*
 * Scores one video track against selection parameters and caches the results as final fields. The
 * constructor works from the format and the formatSupport bitfield. From them it derives limit
 * checks, language, role, label and mime-type ranks, hardware and adaptive flags, a codec score,
 * an HDR flag and a support level. compareCandidates orders two candidates by a fixed chain of
 * these fields. isDuplicateOf groups tracks by mime type and by their hardware and adaptive flags.
 */
package unnamed;

import java.util.Objects;

public final class VideoTrackInfo extends TrackInfo {
    public final VideoSelectionParameters parameters;
    public final boolean codecIndependent;
    public final boolean withinMaxLimits;
    public final boolean withinMinLimits;
    public final boolean supportsFormat;
    public final boolean highFrameRate;
    public final int bitrate;
    public final int pixelCount;
    public final int mimeIndex;
    public final int languageScore;
    public final int rolePriority;
    public final boolean noFlagOrDefault;
    public final int labelScore;
    public final int codecIndex;
    public final int decoderScore;
    public final boolean hardwareAccelerated;
    public final boolean isHardwareOnly;
    public final boolean isAdaptive;
    public final String mimeType;
    public final int codecScore;
    public final boolean hasHdrColorInfo;
    public final int supportLevel;

    public VideoTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, VideoSelectionParameters parameters, int formatSupport, String label, int additionalLabelScore, boolean considerLimits) {
        super(rendererIndex, trackGroup, trackIndex);

        this.parameters = parameters;

        boolean preferHighFrameRate = parameters.preferHighFrameRate;

        ImmutableStringList preferredMimeTypes = parameters.preferredMimeTypes;
        ImmutableStringList preferredLanguages = parameters.preferredLanguages;
        // These bits are tested against formatSupport for the top support level: 24 when a high
        // frame rate is preferred, otherwise 16.
        int supportFlags = preferHighFrameRate ? 24 : 16;

        // This is always false, so isDuplicateOf always needs matching mime types.
        codecIndependent = false;
        // Both limit checks are false whenever considerLimits is false. Otherwise each of
        // format.w, x, B and k passes when it is -1 or within the matching bound, and all four
        // must pass.
        withinMaxLimits = considerLimits
                && (
                (super.format.w == -1 || super.format.w <= parameters.maxWidth)
                        && (super.format.x == -1 || super.format.x <= parameters.maxHeight)
                        && (super.format.B == -1.0F || super.format.B <= parameters.maxFrameRate)
                        && (super.format.k == -1 || super.format.k <= parameters.maxBitrate));
        withinMinLimits = considerLimits && ((super.format.w == -1 || super.format.w >= parameters.minWidth) && (super.format.x == -1 || super.format.x >= parameters.minHeight) && (super.format.B == -1.0F || super.format.B >= parameters.minFrameRate) && (super.format.k == -1 || super.format.k >= parameters.minBitrate));
        supportsFormat = FormatSupport.isSupported(formatSupport, false);
        // Needs format.B other than -1 and at least 10. pixelCount is the product of w and x, or
        // -1 if either is -1.
        highFrameRate = super.format.B != -1.0F && super.format.B >= 10;
        bitrate = super.format.k;
        pixelCount = super.format.w != -1 && super.format.x != -1 ? super.format.w * super.format.x : -1;
        int candidateLanguageScore = 0;
        // Holds the index of the first preferred language that scores above zero, or
        // Integer.MAX_VALUE if none does. For example, if only the second entry scores 2,
        // mimeIndex is 1 and languageScore is 2.
        int candidateImageIndex = Integer.MAX_VALUE;
        for (int i = 0; i < preferredLanguages.size(); i++) {
            int score = VideoUtil.matchScore(format, (String) preferredLanguages.get(i), false);
            if (score > 0) {
                candidateImageIndex = i;
                candidateLanguageScore = score;
                break;
            }
        }
        mimeIndex = candidateImageIndex;
        this.languageScore = candidateLanguageScore;
        // A nonzero format.f exactly equal to preferredRoleFlags wins outright with
        // Integer.MAX_VALUE. Otherwise the score counts shared bits, so an f of 0b0110 against
        // 0b0100 gives 1.
        rolePriority = super.format.f != 0 && super.format.f == parameters.preferredRoleFlags
                ? Integer.MAX_VALUE
                : Integer.bitCount(super.format.f & parameters.preferredRoleFlags);
        noFlagOrDefault = super.format.f == 0 || (super.format.f & 1) != 0;
        boolean normalizedAnyLabel = (VideoUtil.normalizeLanguage(label) == null);
        labelScore = VideoUtil.matchScore(format, label, normalizedAnyLabel);
        String sampleMimeType = this.format.p;
        // When the masked support bits equal 256, a found codec mime type replaces format.p. That
        // choice feeds codecIndex, mimeType and codecScore.
        if ((formatSupport & 0x180) == 256) {
            String codecMimeType = MimeUtil.getCodecMimeType(this.format);
            if (codecMimeType != null) {
                sampleMimeType = codecMimeType;
            }
        }
        // codecIndex is the first position in preferredMimeTypes equal to the chosen mime type, or
        // Integer.MAX_VALUE when that type is null or absent.
        int candidateMimeIndex = Integer.MAX_VALUE;
        for (int i = 0; i < preferredMimeTypes.size(); i++) {
            if (sampleMimeType != null && sampleMimeType.equals(preferredMimeTypes.get(i))) {
                candidateMimeIndex = i;
                break;
            }
        }
        codecIndex = candidateMimeIndex;
        this.decoderScore = VideoUtil.roleScore(this.format, parameters.roleScoreBase);
        // The 0x180 field of formatSupport sets hardwareAccelerated for values 128 or 256, but
        // sets isHardwareOnly only for 128.
        this.hardwareAccelerated = (formatSupport & 0x180) == 128
                || (formatSupport & 0x180) == 256;
        this.isHardwareOnly = (formatSupport & 0x180) == 128;
        this.isAdaptive = (formatSupport & 0x40) == 64;
        this.mimeType = sampleMimeType;
        int mimeTypeCodecScore = 0;
        if (this.mimeType != null) {
            switch (this.mimeType) {
                case "video/dolby-vision":
                    mimeTypeCodecScore = 5;
                    break;
                case "video/av01":
                    mimeTypeCodecScore = 4;
                    break;
                case "video/hevc":
                    mimeTypeCodecScore = 3;
                    break;
                case "video/avc":
                    mimeTypeCodecScore = 1;
                    break;
                case "video/x-vnd.on2.vp9":
                    mimeTypeCodecScore = 2;
                    break;

            }
        }
        codecScore = mimeTypeCodecScore;
        boolean hasHdr = false;
        if (isHardwareOnly && super.format.H != null) {
            hasHdr = super.format.H.colorTransfer == 7 || super.format.H.colorTransfer == 6;
        }
        this.hasHdrColorInfo = hasHdr;
        int candidateSupportLevel = 0;
        // Level 1 needs format.f without bit 0x4000, support under allowVideoNonSeamless, and
        // either withinMaxLimits or allowMixedMimeAdaptiveness. Level 2 also needs strict support,
        // both limits met, a format.k other than -1, neither force-bitrate option, and a
        // supportFlags bit set in formatSupport. For example, with preferHighFrameRate off, a
        // formatSupport without the 16 bit stops at level 1.
        if ((super.format.f & 0x4000) == 0
                && FormatSupport.isSupported(formatSupport, parameters.allowVideoNonSeamless)
                && (withinMaxLimits || parameters.allowMixedMimeAdaptiveness)) {
            candidateSupportLevel = 1;
            if (FormatSupport.isSupported(formatSupport, false)
                    && withinMinLimits
                    && withinMaxLimits
                    && super.format.k != -1
                    && !parameters.forceLowestBitrate
                    && !parameters.forceHighestSupportedBitrate
                    && (supportFlags & formatSupport) != 0) {
                candidateSupportLevel = 2;
            }
        }
        supportLevel = candidateSupportLevel;
    }

    @Override
    public int getSupportLevel() {
        return supportLevel;
    }

    public static int compareCandidates(VideoTrackInfo video, VideoTrackInfo other) {
        // Keys are compared in the listed order, and a later key counts only when every earlier
        // one ties. mimeIndex, decoderScore and codecIndex pass tv2.a as an extra argument.
        ComparisonChain chain = ComparisonChain.a.c(video.supportsFormat, other.supportsFormat)
                .compare(video.mimeIndex, other.mimeIndex, tv2.a)
                .compare(video.languageScore, other.languageScore)
                .compare(video.rolePriority, other.rolePriority)
                .compare(video.decoderScore, other.decoderScore, tv2.a)
                .c(video.noFlagOrDefault, other.noFlagOrDefault)
                .compare(video.labelScore, other.labelScore)
                .c(video.highFrameRate, other.highFrameRate)
                .c(video.withinMaxLimits, other.withinMaxLimits)
                .c(video.withinMinLimits, other.withinMinLimits)
                .compare(video.codecIndex, other.codecIndex, tv2.a)
                .c(video.hardwareAccelerated, other.hardwareAccelerated)
                .c(video.isAdaptive, other.isAdaptive);

        return chain.result();
    }

    @Override
    public boolean isDuplicateOf(TrackInfo other) {
        // other must be a VideoTrackInfo or the cast throws; two null mime types count as equal
        // under Objects.equals.
        VideoTrackInfo that = (VideoTrackInfo) other;
        if (codecIndependent || Objects.equals(mimeType, that.mimeType)) {
            return hardwareAccelerated == that.hardwareAccelerated && isAdaptive == that.isAdaptive;
        }
        return false;
    }
}
