package unnamed;

import android.animation.Animator;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.zax;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;
import com.elrirel.musicplayer.activity.ControlCassetteActivity;
import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.data.Artist;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One class serves many unrelated roles, picked by kind and by which constructor ran. Each role
 * stores its object in value, and each method casts value to the type its role expects, so calling
 * a method meant for another role fails with ClassCastException.
 */
public class TypedDelegate implements MenuCallback, ContentInfoBuilder, ExtendedButtonSize, DrawerViewAction,
        InstanceProvider, SearchQueryListener, StateListener, CueSubtitle, InsetsWithPaddingListener, HeaderCallback,
        ProviderEngineFactory, VolumeChangeListener, TaskContinuation, FontLoadCallback, InsetsListener
{
    public static TypedDelegate sInstance;
    public static final RootTelemetryConfiguration emptyTelemetryConfig
            = new RootTelemetryConfiguration(0, 0, 0, false, false);
    public static final TypedDelegate typeOneHolder = new TypedDelegate(1, false);
    public static final TypedDelegate typeTwoHolder = new TypedDelegate(2, false);
    public final int kind;
    public Object value;

    public static synchronized TypedDelegate getInstance()
    {
        TypedDelegate instance;
        instance = sInstance;
        if (instance == null)
        {
            sInstance = instance = new TypedDelegate(0, false);
        }
        return instance;
    }

    /**
     * Kind 8 backs the delegate with a counter, kind 9 with a concurrent list, and every other
     * kind with a NodeProviderBridge that refers back to this object.
     */
    public TypedDelegate(int kind)
    {
        this.kind = kind;
        // The backing value depends on the kind of delegate.
        switch(kind)
        {
            case 8:
                value = new AtomicInteger(0);
                break;
            case 9:
                value = new CopyOnWriteArrayList();
                break;
            default:
                value = new NodeProviderBridge(this);
        }
    }

    /**
     * value stays null here, so roles that load lazily, such as getCreator and putAllValues, start
     * from this constructor.
     */
    public TypedDelegate(int kind, boolean b)
    {
        this.kind = kind;
    }

    public TypedDelegate(int kind, Object value)
    {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 16 holds a ContentInfo builder, which build and the three setters cast value to.
     */
    public TypedDelegate(ClipData clip, int source)
    {
        this.kind = 16;
        value = ContentInfoHelper.newBuilder(clip, source);
    }

    public TypedDelegate(Context context, GestureDetector.OnGestureListener listener)
    {
        // Passing a null handler makes GestureDetector create one on the calling thread, so this
        // must run on a thread with a Looper.
        this.kind = 25;
        value = new GestureDetector(context, listener, null);
    }

    public TypedDelegate(CrashSendTask task, String s)
    {
        // Only the task is kept; the string argument is not stored.
        this.kind = 18;
        this.value = task;
    }

    private final void discardIndex(int index) {}

    private final void discardCount(int count) {}

    /**
     * Loads the sign-in button creator from the Google Play services package and caches it.
     */
    public Object getCreator(Context context) throws SignInException {
        // A creator cached by an earlier call is returned as is, so the remote package is loaded
        // at most once per holder.
        SignInButtonCreatorProxy creator = (SignInButtonCreatorProxy) value;

        if (creator != null) {
            return creator;
        }
        ContextValidator.checkNotNull(context);
        int versionCode = PlayServicesAvailability.versionCode;
        Context sContext = null;
        try {
            // Flag 3 is CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY, which is needed so the
            // class loader of the other package can load its classes into this process.
            sContext = context.createPackageContext("com.google.android.gms", 3);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is reported below.
        }
        if (sContext == null) {
            throw new SignInException("Could not get remote context.");
        }
        try {
            ClassLoader classLoader = sContext.getClassLoader();
            Class clazz = classLoader.loadClass(
                    "com.google.android.gms.common.ui.SignInButtonCreatorImpl");
            // Caching the creator in value lets later calls take the early return above.
            value = asSignInButtonCreator((IBinder) clazz.newInstance());
            return value;
        } catch (ClassNotFoundException e) {
            throw new SignInException("Could not load creator class.", e);
        } catch (InstantiationException e) {
            throw new SignInException("Could not instantiate creator.", e);
        } catch (IllegalAccessException e) {
            throw new SignInException("Could not access creator.", e);
        }
    }

    public static SignInButtonCreatorProxy asSignInButtonCreator(IBinder binder)
    {
        if (binder == null)
        {
            return null;
        }
        // When the binder lives in this process its local interface is reused; otherwise a proxy
        // wrapping the binder is built.
        IInterface localInterface =
                binder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
        return localInterface instanceof SignInButtonCreatorProxy ? (SignInButtonCreatorProxy) localInterface
                : new SignInButtonCreatorProxy(binder, "com.google.android.gms.common.internal.ISignInButtonCreator", 0);
    }

    public static View getSignInButton(Context context, int buttonSize, int colorScheme)
            throws SignInException
    {
        // The shared holder keeps one cached creator for every button request.
        TypedDelegate holder = typeTwoHolder;
        try
        {
            zax config = new zax(1, buttonSize, colorScheme, null);
            ViewContextWrapper viewContextWrapper = new ViewContextWrapper(context);
            return (View)
                    ViewContextWrapper.unwrap(
                            ((SignInButtonCreatorProxy) holder.getCreator(context))
                                    .createSignInButton(viewContextWrapper, config)
                    );
        }
        catch (Exception e)
        {
            // Any failure, including a SignInException from getCreator, is rethrown wrapped with
            // the requested size and color scheme.
            throw new SignInException(
                    StringUtils.concatInts("Could not get button with size ", buttonSize, colorScheme, " and color "),
                    e
            );
        }
    }

    @Override
    public boolean tryOpenDrawer(View gravity) {
        DrawerLayout drawer = ((DrawerLayout) value);
        if (DrawerLayout.j(gravity)) {
            if(drawer.g(gravity) != 2) {
                drawer.c(gravity, true);
                return true;
            }
        }
        return false;
    }

    public boolean handleResult(int i,int j,Bundle bundle) {
        return false;
    }

    /**
     * A null key throws with the values in the message, e.g. values 1 and 2 give "null key in
     * entry: null=[1, 2]". With no values nothing is stored and the store is not created. Values
     * for a key already present are appended to its existing collector.
     */
    public void putAllValues(Object key, Object... o) {
        Iterable iterable = Arrays.asList(o);
        Iterator iterator;
        if (key == null) {
            StringBuilder stringBuilder = new StringBuilder("null key in entry: null=");
            iterator = iterable.iterator();
            StringBuilder stringBuilder2 = new StringBuilder("[");
            int i = 1;
            while (iterator.hasNext()) {
                if (i == 0) {
                    stringBuilder2.append(", ");
                }
                stringBuilder2.append(iterator.next());
                i = 0;
            }
            stringBuilder2.append(']');
            stringBuilder.append(stringBuilder2.toString());
            throw new NullPointerException(stringBuilder.toString());
        }
        iterator = iterable.iterator();
        if (iterator.hasNext()) {
            MultiMapStore multiMapStore = ((MultiMapStore) value);
            if (multiMapStore == null) {
                multiMapStore = MultiMapStore.create();
                value = multiMapStore;
            }
            ValueCollector collectionValue = (ValueCollector) multiMapStore.get(key);
            if (collectionValue == null) {
                List<?> list = (List) iterable;
                // A list from Arrays.asList is never a Set, so the initial capacity here is 4.
                int expectedSize = (list instanceof Set) ?
                        Math.max(4, ((Set) list).size()) : 4;
                int marker = ValueArrays.marker;
                FileSizeLimiter.checkNonNegative(expectedSize, "expectedSize");
                ValueListBuilder listBuilder = new ValueListBuilder(expectedSize);
                collectionValue = listBuilder;
                listBuilder.elements = new Object[ValueArrays.tableSize(expectedSize)];
                MultiMapStore multiMapStore2 = ((MultiMapStore) value);
                if (multiMapStore2 == null) {
                    multiMapStore2 = MultiMapStore.create();
                    value = multiMapStore2;
                }
                multiMapStore2.put(key, collectionValue);
            }
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // Each value is checked before it is added, so a null value stops the loop with
                // the earlier values already stored.
                FileSizeLimiter.checkEntryNotNull(key, next);
                collectionValue.add(next);
            }
        }
    }

    @Override
    public int getButtonHeight() {
        return ((ExtendedFloatingActionButton) value).getMeasuredHeight();
    }

    @Override
    public int getFullWidth() {
        // Example: measured width 200, padding 16 at each end, b0 12 and c0 20 gives 200 - 32 + 32
        // = 200.
        return ((ExtendedFloatingActionButton) value).getMeasuredWidth()
                - ((ExtendedFloatingActionButton) value).getPaddingStart()
                - ((ExtendedFloatingActionButton) value).getPaddingEnd()
                + ((ExtendedFloatingActionButton) value).b0
                + ((ExtendedFloatingActionButton) value).c0;
    }

    @Override
    public int getExtraWidth() {
        return ((ExtendedFloatingActionButton) value).c0;
    }

    @Override
    public int getStartPaddingExtra() {
        return ((ExtendedFloatingActionButton) value).b0;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public List getListFor(long songIndex) {
        // A negative index yields an empty list; any other index returns the same stored list.
        if(songIndex<0)
            return Collections.EMPTY_LIST;
        return (List) value;
    }

    @Override
    public long getEventTime(int index) {
        // There is exactly one event, at time 0; any index other than 0 fails the check.
        ArgumentChecks.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    public NodeInfo getSpecialItem(int position) {
        return null;
    }

    public NodeInfo getAlternate(int positionInCurrViewingSet) {
        return null;
    }

    /**
     * Loads artists matching the given text, leaving out hidden tracks and artists without any
     * remaining track.
     */
    public ArrayList queryArtists(String whereClause)
    {
        Context context = ((Context) value);
        String selection = null;
        String[] selectionArgs = null;

        // Null or empty text means no filter and all artists are returned. Otherwise the text is
        // matched anywhere in the name, e.g. "bea" becomes "%bea%".
        if (!TextUtils.isEmpty(whereClause))
        {
            selection = "artist LIKE ?";
            selectionArgs = new String[] {StringUtils.concat("%", whereClause, "%")};
        }

        SettingsStore preferences = SettingsStore.getInstance(context);
        String sortField;
        // Setting 5 sorts by track count, 6 by album count, anything else by artist name.
        switch (
                preferences.readInt(1, 3L)
        )
        {
            case 5:
                sortField = "number_of_tracks";
                break;
            case 6:
                sortField = "number_of_albums";
                break;
            default:
                sortField = "artist";
        }
        // The flag selects descending order; otherwise the order is ascending.
        String sortOrder = preferences.readFlag(3L) ? sortField.concat(" COLLATE UNICODE DESC")
                : sortField.concat(" COLLATE UNICODE ASC");
        String[] projection = new String[] {
            "_id",
            "artist",
            "number_of_albums",
            "number_of_tracks"
        };
        // API 29 and later use the "external" volume URI; older versions use the fixed constant.
        Uri queryUri = Build.VERSION.SDK_INT >= 29 ?
                MediaStore.Audio.Artists.getContentUri("external") :
                MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        CursorRowMapper mapper = new CursorRowMapper(27);
        Cursor cursor = MediaSongRepository.queryAllVolumes(
                (Context)value, queryUri, mapper,
                projection, selection, selectionArgs, sortOrder
        );
        ArrayList result = new ArrayList();
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                BlacklistStore blacklist = BlacklistStore.getInstance(context);
                int columnId = cursor.getColumnIndex("_id");
                int columnArtistName = cursor.getColumnIndex("artist");
                int columnAlbumCount = cursor.getColumnIndex("number_of_albums");
                int columnSongCount = cursor.getColumnIndex("number_of_tracks");

                do
                {
                    long id = cursor.getLong(columnId);
                    // Hidden tracks are subtracted, so an artist with 5 tracks and 5 hidden ones
                    // gets 0 and is left out.
                    int adjustedCountSongs = cursor.getInt(columnSongCount) - blacklist.countHidden(id);
                    if (adjustedCountSongs >= 1)
                    {
                        String artistName = cursor.getString(columnArtistName);
                        int albumCount = cursor.getInt(columnAlbumCount);
                        result.add(new Artist(albumCount, adjustedCountSongs, id, artistName));
                    }
                } while(cursor.moveToNext());
            }

            // The cursor is closed even when it has no rows; a null cursor or an empty one gives
            // an empty list.
            cursor.close();
        }

        return result;
    }

    @Override
    public int resolveOffset(long id) {
        // Negative ids map to 0, all others to -1.
        if(id < 0)
            return 0;
        else
            return -1;
    }

    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) value).context;
        return new ContextBoundInstance(context);
    }

    @Override
    public ContentPayload build() {
        return new ContentPayload(new ContentPayloadImpl(ContentInfoHelper.build((ContentInfo.Builder) value)));
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) value, uri);
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) value, flags);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) value, bundle);
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        TextAppearanceTarget target = (TextAppearanceTarget) value;
        // Layout is recalculated only when the typeface was actually changed.
        if (target.updateTypeface(typeface)) {
            target.recalculate(false);
        }
    }

    @Override
    public void searchFor(String s) {
        HomeActivity activity = (HomeActivity) value;
        int mode = HomeActivity.screenMode;
        SongListFragment fragment = activity.getCurrentFragment();
        // With no current fragment the query is dropped.
        if (fragment != null) {
            fragment.setSearchQuery(s);
        }
    }

    @Override
    public void refreshHome() {
        HomeActivity activity = (HomeActivity) value;
        int mode = HomeActivity.screenMode;
        activity.showHeader();
    }

    @Override
    public void setVolume(int volume) {
        // Kind 17 holds a ControlCassetteActivity; every other kind is treated as an
        // EqualizerActivity.
        switch (this.kind) {
            case 17:
                AudioManager am17 = (AudioManager)((ControlCassetteActivity) value)
                        .getSystemService(Context.AUDIO_SERVICE);
                // Stream 3 is STREAM_MUSIC; flag 8 is FLAG_REMOVE_SOUND_AND_VIBRATE.
                am17.setStreamVolume(3, volume, 8);
                break;
            default:
                AudioManager am16 = (AudioManager)((EqualizerActivity) value)
                        .getSystemService(Context.AUDIO_SERVICE);
                am16.setStreamVolume(3, volume, 8);
                break;
        }
    }

    /**
     * Tries each known security provider in turn and returns the first engine that can be created.
     */
    @Override
    public Object getEngine(String algorithm) throws GeneralSecurityException {
        // Providers are tried in this fixed order and the first engine created wins. Providers not
        // installed are skipped; if none is installed, the loop never runs and the exception has a
        // null cause.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList providers = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        int size = providers.size();
        Exception firstError = null;
        while (index < size) {
            Object entry = providers.get(index);
            index++;
            Provider provider = (Provider) entry;
            try {
                return ((ProviderEngine) value).getInstance(algorithm, provider);
            } catch (Exception e) {
                // Only the first failure is kept as the cause; later ones are dropped.
                if (firstError == null) {
                    firstError = e;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", firstError);
    }

    @Override
    public PendingTask sendCrashReports(Object result) {
        AppSettings settings = (AppSettings) result;
        CrashSendTask imp = ((CrashSendTask) value);

        // Null settings only log; the task still completes with a null result.
        if (settings != null) {
            Throwable throwable = imp.throwable;

            CrashReportController core = imp.controller;
            // An out-of-memory crash is not sent now; as the log states, it is sent on restart.
            if(throwable instanceof OutOfMemoryError) {
                Log.i("FirebaseCrashlytics", "OOMs will be sent on restart", (Throwable)null);
                return FabTransformationCallback.forResult(null);
            } else {
                ReportFilter reportFilter = CrashReportController.reportFilter;
                // The returned task completes only after both sends complete.
                return FabTransformationCallback.whenAll((List) Arrays.asList(new PendingTask[] {core.sendPendingReports(),
                        core.reportingCoordinator.sendReports(null, (ReportExecutor) core.backgroundWorker.executor)}));
            }
        } else {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", (Throwable)null);
            return FabTransformationCallback.forResult(null);
        }
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets, PaddingSnapshot initialPadding) {
        BottomAppBar bottomAppBar = (BottomAppBar) value;
        if (bottomAppBar.j0) {
            bottomAppBar.p0 = insets.getBottomInset();
        }
        // Both change checks must run before the fields are overwritten below; evaluated
        // afterwards they would always see equal values and never trigger the refresh.
        boolean leftInsetChange = bottomAppBar.k0 && bottomAppBar.r0 != insets.getLeftInset();
        boolean rightInsetChange = bottomAppBar.l0 && bottomAppBar.q0 != insets.getRightInset();
        if(bottomAppBar.k0) {
            bottomAppBar.r0 = insets.getLeftInset();
        }
        if(bottomAppBar.l0) {
            bottomAppBar.q0 = insets.getRightInset();
        }
        // The animators are cancelled and the two refresh calls run only when a horizontal inset
        // really changed, not on every insets pass.
        if (leftInsetChange || rightInsetChange) {
            Animator animator;
            if ((animator = bottomAppBar.a0) != null) {
                animator.cancel();
            }
            if ((animator = bottomAppBar.W) != null) {
                animator.cancel();
            }
            bottomAppBar.I();
            bottomAppBar.H();
        }
        return insets;
    }

    @Override
    public WindowInsetsWrapper onApplyToolbarInsets(View v, WindowInsetsWrapper insets) {
        FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) value;
        // The stored insets are refreshed only when at least one of the four flags is set.
        if(floatingToolbar.a || floatingToolbar.c || floatingToolbar.b || floatingToolbar.d) {
            WindowInsetsValues windowInsets = insets.impl.getInsets(655);
            floatingToolbar.f = windowInsets.bottom;
            floatingToolbar.g = windowInsets.top;
            floatingToolbar.i = windowInsets.right;
            floatingToolbar.h = windowInsets.left;
            floatingToolbar.a();
        }
        return insets;
    }

    @Override
    public void setState(int state) {
        int currentKind = this.kind;
    }

    /**
     * Lets the toolbar's menu providers handle the item first, then its menu item listener.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
        MenuItemClickListener presenter = ((ActionMenuView) value).A;
        if (presenter != null) {
            Toolbar toolbar = (Toolbar) ((MessengerHolder) presenter).target;
            boolean handled = false;
            // Menu providers get the item first, and the first one that handles it stops the loop.
            for (Object elem : ((CopyOnWriteArrayList) toolbar.G.d)) {
                MenuProviderEntry callback = (MenuProviderEntry) elem;
                if (callback.provider.handleSelection()) {
                    handled = true;
                    break;
                }
            }
            // The toolbar's listener is consulted only when no provider handled the item.
            if (!handled) {
                ToolbarMenuItemListener listener = toolbar.I;
                if (listener != null) {
                    handled |= ((ToolbarBridge)((DecorViewWrapper)listener).owner).windowCallback.onMenuItemSelected(0, item);
                }
            }
            if (handled) {
                return true;
            }
        }
        // Without a presenter, the item is reported as not handled.
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        MenuCallback callback = ((ActionMenuView) value).v;
        // The mode change is forwarded only when a callback is set.
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }
}
