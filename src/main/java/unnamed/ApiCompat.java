/*
 * Static one-line wrappers over newer platform APIs: preset values for multiband compressor bands,
 * dynamics processing channel access, accessibility node properties, display cutout layout modes,
 * private DNS state, bottom app bar shadow colors, async handler creation and the WebView class
 * loader. None of the methods checks the API level, so any level check has to happen before a call
 * is made.
 */
package unnamed;

import android.graphics.Color;
import android.media.audiofx.DynamicsProcessing;
import android.net.LinkProperties;
import android.os.Handler;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class ApiCompat {

    /**
     * Compressor band presets: the ratio is input to output (2f is 2:1), thresholds are in dB, and
     * attack and release times are in milliseconds. Each setter changes only that one field of the
     * band.
     */
    public static void applyMildRatio(DynamicsProcessing.MbcBand b)   { b.setRatio(2f); }
    public static void applyMediumThreshold(DynamicsProcessing.MbcBand b) { b.setThreshold(-16f); }
    public static void applySlowerRelease(DynamicsProcessing.MbcBand b)   { b.setReleaseTime(80f); }
    public static void applyMediumAttack(DynamicsProcessing.MbcBand b)    { b.setAttackTime(10f); }
    public static void applySlowRelease(DynamicsProcessing.MbcBand b)     { b.setReleaseTime(60f); }
    public static int getChannelCount(DynamicsProcessing dp)          { return dp.getChannelCount(); }
    /**
     * Making the spot color here and the ambient color below transparent hides the outline shadow
     * that the bar's elevation would draw.
     */
    public static void clearSpotShadow(BottomAppBar bar)              { bar.setOutlineSpotShadowColor(Color.TRANSPARENT); }
    public static boolean isPrivateDnsActive(LinkProperties lp)       { return lp.isPrivateDnsActive(); }
    /**
     * Short-edges mode lets the window draw into a cutout on the short screen edges; always mode
     * lets it draw into cutouts on every edge.
     */
    public static void useShortEdgesCutout(WindowManager.LayoutParams p)  { p.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; }
    public static void useAlwaysCutoutMode(WindowManager.LayoutParams p)  { p.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS; }
    public static void setPaneTitleCompat(AccessibilityNodeInfo ni, CharSequence t) { ni.setPaneTitle(t); }
    /**
     * A stronger 2.5:1 ratio than applyMildRatio; applyThreshold below sits at -18 dB, two dB
     * under applyMediumThreshold's -16 dB.
     */
    public static void applyRatio(DynamicsProcessing.MbcBand b)          { b.setRatio(2.5f); }
    public static void setHeadingCompat(AccessibilityNodeInfo ni, boolean v)       { ni.setHeading(v); }
    public static void clearAmbientShadow(BottomAppBar bar)          { bar.setOutlineAmbientShadowColor(Color.TRANSPARENT); }
    public static String getPrivateDnsServerName(LinkProperties lp)  { return lp.getPrivateDnsServerName(); }
    public static void applyFastAttack(DynamicsProcessing.MbcBand b)    { b.setAttackTime(5f); }

	public static void applyThreshold(DynamicsProcessing.MbcBand b) {
		b.setThreshold(-18f);
	}

	/**
	 * Messages posted to the returned handler are asynchronous, so synchronization barriers in the
	 * looper's queue do not hold them back.
	 */
	public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getShowTooltipAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getHideTooltipAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP;
    }

    public static CharSequence getTooltipText(AccessibilityNodeInfo node) {
        return node.getTooltipText();
    }

    /**
     * The index must be below getChannelCount for the same DynamicsProcessing instance.
     */
    public static DynamicsProcessing.Channel getChannelByIndex(DynamicsProcessing dp, int i) {
        return dp.getChannelByChannelIndex(i);
    }

    public static void setEqEnabled(DynamicsProcessing.EqBand eq, boolean on) {
        eq.setEnabled(on);
    }

    public static int getCutoutHashCode(DisplayCutout c) {
        return c.hashCode();
    }

    public static void setMbcEnabled(DynamicsProcessing.Mbc mbc, boolean on) {
        mbc.setEnabled(on);
    }

    public static void setScreenReaderFocusableCompat(AccessibilityNodeInfo node, boolean flag) {
        node.setScreenReaderFocusable(flag);
    }

    public static DynamicsProcessing.Mbc getMbc(DynamicsProcessing.Channel ch) {
        return ch.getMbc();
    }

	public static ClassLoader getWebViewClassLoader() {
		return WebView.getWebViewClassLoader();
	}
}
