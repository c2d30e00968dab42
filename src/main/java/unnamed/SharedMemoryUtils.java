/*
 * Groups one-line wrappers around platform calls: creating, sizing, mapping, protecting, unmapping
 * and closing SharedMemory regions, building a delegate-last class loader, and a few ad activity,
 * text view and WebView calls. Each method makes a single call and adds no checks of its own.
 */
package unnamed;

import android.os.Parcelable;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.view.textclassifier.TextClassifier;
import android.webkit.SafeBrowsingResponse;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

import dalvik.system.DelegateLastClassLoader;

import java.nio.ByteBuffer;

public abstract class SharedMemoryUtils {
    public static int sizeOf(SharedMemory sharedMemory) {
        return sharedMemory.getSize();
    }

    public static SharedMemory createSharedMemory(int length) throws ErrnoException {
        // Every region is created with the same fixed name; the length is in bytes, and a failed
        // creation surfaces as ErrnoException.
        return SharedMemory.create("BundleableByteArray", length);
    }

    public static SharedMemory asSharedMemory(Parcelable parcelable) {
        // Unchecked cast: a Parcelable that is not a SharedMemory throws ClassCastException.
        return (SharedMemory) parcelable;
    }

    public static DelegateLastClassLoader createClassLoader(ClassLoader classLoader, String dexPath) {
        // A delegate-last loader searches its own dex path before asking the given parent loader.
        return new DelegateLastClassLoader(dexPath, classLoader);
    }

    public static ByteBuffer mapReadWrite(SharedMemory sharedMemory) throws ErrnoException {
        return sharedMemory.mapReadWrite();
    }

    public static ByteBuffer mapReadOnlyBuffer(SharedMemory sharedMemory) throws ErrnoException {
        return sharedMemory.mapReadOnly();
    }

    public static void doNothing() {
    }

    public static void disableTextClassifier(ads_mobile_sdk.s41 textView) {
        textView.setTextClassifier(TextClassifier.NO_OP);
    }

    public static void protectReadOnly(SharedMemory sharedMemory) {
        // After this the region allows only reads; SharedMemory protection can only be narrowed,
        // never widened.
        sharedMemory.setProtect(OsConstants.PROT_READ);
    }

    public static void notifySafeBrowsingHit(WebViewClient webViewClient, WebView webView, WebResourceRequest webResourceRequest, int hitType, SafeBrowsingResponse safeBrowsingResponse) {
        webViewClient.onSafeBrowsingHit(webView, webResourceRequest, hitType, safeBrowsingResponse);
    }

    public static void showOverLockScreen(AdActivity adActivity) {
        adActivity.setShowWhenLocked(true);
    }

    public static void unmapBuffer(ByteBuffer buffer) {
        // The buffer must come from one of the map calls and must not be used once unmapped.
        SharedMemory.unmap(buffer);
    }

    public static void closeSharedMemory(SharedMemory sharedMemory) {
        sharedMemory.close();
    }
}
