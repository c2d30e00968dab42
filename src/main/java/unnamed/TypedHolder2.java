package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.elrirel.musicplayer.activity.AudioReviewActivity;
import com.elrirel.musicplayer.activity.ChangedBackgroundActivity;
import com.elrirel.musicplayer.activity.ControlVinylActivity;
import com.elrirel.musicplayer.activity.EditTagActivity2;
import com.elrirel.musicplayer.activity.HomeActivity;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TypedHolder2 implements SelectionListener, mh1, e, nq, tg2, g80, gu3, ud3, we0, fg2, ActivityResultCallback, gj1, lp2, rm0, np2 {
    public static final g81 defaultFactory = new g81(1);
    public static final PrimaryDispatcherOptions zeroCounter = new PrimaryDispatcherOptions(9);
    public static final Clock2 emptyHolder = new Clock2(29);
    public int type;
    public Object value;

    public TypedHolder2(int i) {
        this.type = i;
        switch (i) {
            case 2: {
                int initValue = c25.a;
                nq4 factory = new nq4(new m35[]{ts0.A, emptyHolder});
                Charset charset = y25.a;
                this.value = factory;
                return;
            }
            case 4:
                return;
            case 17:
                this.value = new Flow(cn3.b);
                return;
            case 18:
                this.value = new PlaylistAction(20);
                return;
            case 26:
                this.value = new AtomicBoolean(false);
                return;
            default: {
                cp2 instance = cp2.c;
                f82 factory = defaultFactory;
                // Use the full descriptor factory when it is available at runtime
                try {
                    factory = (f82) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                }
                f82[] factories = {g81.b, factory};
                pv1 compositeFactory = new pv1();
                compositeFactory.a = factories;
                Charset charset = ni1.a;
                this.value = compositeFactory;
                return;
            }
        }
    }

    public TypedHolder2(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }

    public TypedHolder2(ContentInfo contentInfo) {
        this.type = 14;
        contentInfo.getClass();
        this.value = ContentInfoCompat.p(contentInfo);
    }

    public TypedHolder2(TextView textView) {
        this.type = 22;
        this.value = new zt0(textView);
    }

    public TypedHolder2(oq client) {
        this.type = 8;
        Objects.requireNonNull(client);
        this.value = client;
    }

    public TypedHolder2(p20 output) {
        this.type = 12;
        Charset charset = ni1.a;
        this.value = output;
        output.a = this;
    }

    public TypedHolder2(wr3 store, ur3 factory) {
        this(store, factory, lc0.b);
    }

    public TypedHolder2(wr3 store, ur3 factory, mc0 extras) {
        this.type = 1;
        store.getClass();
        factory.getClass();
        extras.getClass();
        this.value = new DatabaseExporter(store, factory, extras);
    }

    public TypedHolder2(xr3 owner) {
        this(owner.u(), ((ma1) owner).k(), ((ma1) owner).p());
    }

    private final void onSeekStart(long start, long end) {
    }

    private final void onSeekEnd(long start, long end) {
    }

    private final void onReset() {
    }

    private final void onStop() {
    }

    private final void onVolumeSet(long volume) {
    }

    private final void onMuteChange(long mute) {
    }

    public rr3 getViewModel(Class cls) {
        h10 classReference = gt2.a(cls);
        DatabaseExporter provider = (DatabaseExporter) this.value;
        Map map = h10.b;
        Class javaClass = classReference.a;
        javaClass.getClass();
        String name = null;
        if (!javaClass.isAnonymousClass() && !javaClass.isLocalClass()) {
            if (javaClass.isArray()) {
                Class componentType = javaClass.getComponentType();
                if (componentType.isPrimitive()) {
                    String componentName = FabTransformationCallback.k(componentType.getName());
                    if (componentName != null) {
                        name = componentName.concat("Array");
                    }
                }
                if (name == null) {
                    name = "kotlin.Array";
                }
            } else {
                name = FabTransformationCallback.k(javaClass.getName());
                if (name == null) {
                    name = javaClass.getCanonicalName();
                }
            }
        }
        if (name != null) {
            return provider.x(classReference, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
        }
        Logger3.l("Local and anonymous classes can not be ViewModels");
        return null;
    }

    public List parseClosedCaptions(he payload) {
        List formats = (List) this.value;
        ByteBuffer1 buffer = new ByteBuffer1((byte[]) payload.d);
        while (buffer.a() > 0) {
            int tag = buffer.A();
            int end = buffer.A() + buffer.b;
            // Closed caption service descriptor
            if (tag == 134) {
                ArrayList captionFormats = new ArrayList();
                formats = captionFormats;
                int count = buffer.A() & 31;
                for (int index = 0; index < count; index++) {
                    String language = buffer.y(3, StandardCharsets.UTF_8);
                    int serviceByte = buffer.A();
                    int digital;
                    if ((serviceByte & 128) != 0) {
                        digital = 1;
                    } else {
                        digital = 0;
                    }
                    int channel;
                    String mimeType;
                    if (digital != 0) {
                        channel = serviceByte & 63;
                        mimeType = "application/cea-708";
                    } else {
                        mimeType = "application/cea-608";
                        channel = 1;
                    }
                    byte flags = (byte) buffer.A();
                    buffer.O(1);
                    List initializationData = null;
                    if (digital != 0) {
                        byte[] sharedBytes = j20.a;
                        initializationData = Collections.singletonList((flags & 64) != 0 ? new byte[]{1} : new byte[]{0});
                    }
                    o41 format = new o41();
                    format.o = z82.k(mimeType);
                    format.d = language;
                    format.O = channel;
                    format.r = initializationData;
                    captionFormats.add(new androidx.media3.common.b(format));
                }
            }
            buffer.N(end);
        }
        return formats;
    }

    public ib3 takeNext() {
        return (ib3) ((Flow) this.value).f();
    }

    public void updateBest(ib3 state) {
        ib3 next;
        state.getClass();
        Flow flow = (Flow) this.value;
        while (true) {
            Object current = flow.f();
            ib3 currentState = (ib3) current;
            if (currentState instanceof nr2) {
                next = state;
            } else if (!CertUtils.d(currentState, cn3.b)) {
                if (currentState instanceof le0) {
                    next = state;
                    if (state.a <= currentState.a) {
                        next = currentState;
                    }
                } else {
                    next = currentState;
                    if (!(currentState instanceof x01)) {
                        zj3.h();
                        return;
                    }
                }
            } else {
                next = state;
            }
            FunctionBase2 nullSymbol = StringDecoder.j;
            Object expected = current;
            if (current == null) {
                expected = nullSymbol;
            }
            Object update = next;
            if (next == null) {
                update = nullSymbol;
            }
            if (flow.g(expected, update)) {
                return;
            }
        }
    }

    public void writeGroup(int i, Object obj, l03 schema) {
        p20 output = (p20) this.value;
        h1 message = (h1) obj;
        output.t(i, 3);
        schema.i(message, output.a);
        output.t(i, 4);
    }

    public void writeMessage(int i, Object obj, l03 schema) {
        h1 message = (h1) obj;
        p20 output = (p20) this.value;
        output.t(i, 2);
        output.v(message.b(schema));
        schema.i(message, this);
    }

    @Override
    public int getSource() {
        return ContentInfoCompat.e((ContentInfo) this.value);
    }

    @Override
    public void onSelectionChanged(e72 menu, boolean z) {
        ((ae) this.value).u(menu);
    }

    @Override
    public void onConnectionFailed2(ConnectionResult connectionResult) {
        boolean success;
        if (connectionResult.g == 0) {
            success = true;
        } else {
            success = false;
        }
        if (success) {
            oq client = (oq) this.value;
            client.getRemoteService(null, client.getScopes());
        } else if (((oq) this.value).zzl() != null) {
            ((oq) this.value).zzl().onConnectionFailed(connectionResult);
        }
    }

    @Override
    public void close() {
    }

    @Override
    public ClipData getClip() {
        return ContentInfoCompat.h((ContentInfo) this.value);
    }

    @Override
    public void onSeek(long position) {
        switch (this.type) {
            case 7:
                AudioReviewActivity audioReviewActivity = (AudioReviewActivity) this.value;
                PlayerController playerController = audioReviewActivity.player;
                if (playerController != null && playerController.f() == 3) {
                    PlayerController currentPlayer = audioReviewActivity.player;
                    currentPlayer.i1(currentPlayer.k0(), position, false);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onVolumeChanged(int i) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Object get() {
        Object obj;
        switch (this.type) {
            case 24:
                kp2 source = (kp2) ((ContextHolder) this.value).a;
                return new yv0(source);
            default:
                obj = this.value;
                break;
        }
        return obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        EditTagActivity2 editTagActivity2 = (EditTagActivity2) this.value;
        if (activityResult.a == 200) {
            Intent intent = activityResult.b;
            if (intent != null) {
                byte[] byteArrayExtra = intent.getByteArrayExtra("key_custom_action");
                editTagActivity2.artworkBytes = byteArrayExtra;
                if (byteArrayExtra != null) {
                    editTagActivity2.artworkRemoved = false;
                    editTagActivity2.setCoverBitmap(BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.length));
                    editTagActivity2.updateSaveButton();
                }
            }
        }
    }

    @Override
    public void addListener(Executor executor, TaskDispatcher taskDispatcher) {
    }

    @Override
    public xe0 createAccessor() {
        return new di0((PlaylistAction) this.value);
    }

    @Override
    public void requestStoragePermission(Dialog dialog) {
        HomeActivity homeActivity = (HomeActivity) this.value;
        int defaultTab = HomeActivity.DEFAULT_TAB;
        if (Build.VERSION.SDK_INT >= 33) {
            if (CoroutineScopeFactory.z(homeActivity, "android.permission.READ_MEDIA_AUDIO")) {
                homeActivity.requestAudioPermission();
            } else {
                homeActivity.openAppSettings(true);
            }
        } else if (CoroutineScopeFactory.z(homeActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            homeActivity.requestAudioPermission();
        } else {
            homeActivity.openAppSettings(true);
        }
        dialog.cancel();
    }

    @Override
    public void loadAds() {
        if (TextUtils.isEmpty(AppUtils.k)) {
            AppUtils.k = SongRepository.k(new StringBuilder().append(""));
        }
        String adUnitId = AppUtils.k;
        adUnitId.getClass();
        g5 request = new g5(adUnitId, new LinkedHashSet(), null, new LinkedHashMap(), new Bundle(), new HashSet(), new HashSet(), new LinkedHashMap(), null);
        TypedDelegate typedDelegate = new TypedDelegate(7, this);
        ads_mobile_sdk.cl.d.getClass();
        jz3.a.getClass();
        ads_mobile_sdk.jo1 loader = (ads_mobile_sdk.jo1) ((ads_mobile_sdk.sg0) ads_mobile_sdk.z01.a()).E3.get();
        ads_mobile_sdk.sg0 component = ((ads_mobile_sdk.sg0) ads_mobile_sdk.z01.a()).c;
        ads_mobile_sdk.a83 adFormat = ads_mobile_sdk.a83.APP_OPEN;
        Boolean disabled = Boolean.FALSE;
        ads_mobile_sdk.ak1 absent = x44.a;
        ads_mobile_sdk.ap0 absentProvider = new ads_mobile_sdk.ap0(new ads_mobile_sdk.bp0((c34) absent, (c34) absent, (tc4) absent, 1));
        ads_mobile_sdk.ap0 configProvider = new ads_mobile_sdk.ap0(new ads_mobile_sdk.b(component.I0, 12));
        ads_mobile_sdk.ak1 formatFactory = ads_mobile_sdk.ak1.a(adFormat);
        ads_mobile_sdk.ak1 flagFactory = ads_mobile_sdk.ak1.a(disabled);
        ads_mobile_sdk.je0 requestProvider = new ads_mobile_sdk.je0(ads_mobile_sdk.ak1.a(request));
        ads_mobile_sdk.ap0 requestConfigProvider = new ads_mobile_sdk.ap0(new ads_mobile_sdk.li2(component.a1, formatFactory, requestProvider, configProvider, ads_mobile_sdk.ak1.a(disabled), component.h, component.t, absent));
        ads_mobile_sdk.ak1 requestFactory = ads_mobile_sdk.ak1.a(request);
        ads_mobile_sdk.ap0 settingsProvider = new ads_mobile_sdk.ap0(new ads_mobile_sdk.cg(component.u, new ads_mobile_sdk.ap0(fb0.g), 2));
        ads_mobile_sdk.q03 adLoader = (ads_mobile_sdk.q03) new ads_mobile_sdk.ap0(new ads_mobile_sdk.lq(component.r4, component.u, absentProvider, component.t, component.I, configProvider, formatFactory, component.d, flagFactory, requestConfigProvider, requestFactory, component.v1, settingsProvider, component.k0, 5)).get();
        ads_mobile_sdk.xk loadTask = new ads_mobile_sdk.xk(adLoader, typedDelegate, null, 0);
        ads_mobile_sdk.sy3.a(loader.b, null, new ty(loader, loadTask, null, 27), 3);
    }

    @Override
    public f55 sendCachedReports(Object obj) {
        s53 settings = (s53) obj;
        PlaylistAction playlistAction = (PlaylistAction) this.value;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return FabTransformationCallback.n(null);
        }
        CrashlyticsCore crashlyticsCore = (CrashlyticsCore) playlistAction.b;
        ma0 sharedLogger = CrashlyticsCore.s;
        crashlyticsCore.h();
        crashlyticsCore.m.o(null, (hc0) crashlyticsCore.e.b);
        crashlyticsCore.r.c(null);
        return FabTransformationCallback.n(null);
    }

    @Override
    public rs1 evaluateJavascript(String str) {
        Completer completer = new Completer();
        completer.c = new dv2();
        jw future = new jw(completer);
        completer.b = future;
        completer.a = CollectionUtils2.class;
        try {
            completer.b(((MediaEvent) this.value).a());
            completer.a = "evaluateJavascript Future";
        } catch (Exception e) {
            future.b.l(e);
        }
        return future;
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {
        dialog.cancel();
        Activity activity = (HomeActivity) this.value;
        if (!MediaUtils.hasAudioPermission(activity)) {
            activity.finish();
        }
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.value;
    }

    @Override
    public boolean isSelectable(e72 menu) {
        Window.Callback callback = ((ae) this.value).l.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    @Override
    public int getSourceFlags() {
        return ContentInfoCompat.C((ContentInfo) this.value);
    }

    @Override
    public void setVolume(int i) {
        ((AudioManager) ((ControlVinylActivity) this.value).getSystemService("audio")).setStreamVolume(3, i, 8);
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 14:
                return "ContentInfoCompat{" + this.value + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void setColor(long color) {
        switch (this.type) {
            case 7:
                return;
            default:
                ChangedBackgroundActivity changedBackgroundActivity = (ChangedBackgroundActivity) this.value;
                changedBackgroundActivity.backgroundView.setColorFilter(ColorUtils.e(-16777216, changedBackgroundActivity.selectedColor = (int) color));
                return;
        }
    }

    @Override
    public void addCallback(Executor executor, Consumer consumer) {
        executor.execute(new TaskRunner3(9, this, consumer));
    }

    @Override
    public void onPosition(long position, long duration) {
        int i = this.type;
    }

    @Override
    public xw3 onApplyInsets(View view, xw3 insets) {
        switch (this.type) {
            case 9:
                ot dialog = (ot) this.value;
                nt edgeCallback = dialog.n;
                if (edgeCallback != null) {
                    dialog.g.c0.remove(edgeCallback);
                }
                dialog.n = new nt(dialog.j, insets);
                dialog.n.e(dialog.getWindow());
                BottomSheetBehavior bottomSheetBehavior = dialog.g;
                nt newCallback = dialog.n;
                ArrayList callbacks = bottomSheetBehavior.c0;
                if (!callbacks.contains(newCallback)) {
                    callbacks.add(newCallback);
                }
                return insets;
            default:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.value;
                xw3 appliedInsets = null;
                if (collapsingToolbarLayout.getFitsSystemWindows()) {
                    appliedInsets = insets;
                }
                if (!Objects.equals(collapsingToolbarLayout.E, appliedInsets)) {
                    collapsingToolbarLayout.E = appliedInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                return insets.a.c();
        }
    }

    @Override
    public void onResume() {
        switch (this.type) {
        }
    }

    @Override
    public void setContentView(Object obj) {
        ActivityOwner owner = (ActivityOwner) obj;
        jm0 dialogFragment = (jm0) this.value;
        if (owner != null && dialogFragment.c0) {
            View view = dialogFragment.N();
            if (view.getParent() == null) {
                if (dialogFragment.g0 != null) {
                    if (androidx.fragment.app.c.H(3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.g0);
                    }
                    dialogFragment.g0.setContentView(view);
                    return;
                }
                return;
            }
            Logger3.o("DialogFragment can not be attached to a container view");
        }
    }
}
