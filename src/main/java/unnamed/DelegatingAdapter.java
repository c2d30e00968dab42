package unnamed;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.WorkSource;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzeg;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.activity.SettingsActivity;
import com.elrirel.musicplayer.activity.SplashActivity;
import com.elrirel.musicplayer.service.PlaybackService;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * One adapter type serves many callback interfaces. kind picks behavior where a method switches on
 * it, and each method casts target to the type it expects, so a mismatched pairing fails with
 * ClassCastException.
 */
public class DelegatingAdapter implements FactoryProvider, SessionCallback, ViewBinder, Listener, ChangeListener, MenuHandler, ClickHandler, ToolbarCallback, LayoutCallback, ActionHandler, Callback, RemoteCallback, ScrollListener, DisposableHandler {
    public final int kind;
    public Object target;

    public DelegatingAdapter(int kind) {
        this.kind = kind;
    }

    public DelegatingAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Holds the referent weakly, so this adapter does not keep it reachable; reads must allow for
     * a cleared reference.
     */
    public DelegatingAdapter(Object referent) {
        this.kind = 19;
        this.target = new WeakReference<>(referent);
    }

    /**
     * taskAdapter is not stored; only the forwarder becomes the target, which onSuccess reads.
     */
    public DelegatingAdapter(TaskAdapter taskAdapter, SuccessForwarder forwarder) {
        this.kind = 23;
        this.target = forwarder;
    }

    @Override
    public void startUpWebView(StartUpConfig config, CallbackAdapter callback) {
        WebViewProviderFactoryBoundaryInterface factory = (WebViewProviderFactoryBoundaryInterface) this.target;
        MultiCallback configHandler = new MultiCallback(19, config);
        InvocationHandlerWrapper configWrapper = new InvocationHandlerWrapper(configHandler);
        TaskAdapter callbackHandler = new TaskAdapter(23, new CallbackAdapter(3, callback));
        factory.startUpWebView(configWrapper, new InvocationHandlerWrapper(callbackHandler));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        try {
            TaskSource taskSource = (TaskSource) obj2;
            LocationClient locationClient = (LocationClient) obj;
            CurrentLocationRequest currentLocationRequest = (CurrentLocationRequest) this.target;
            Feature feature = BitmapUtils.cancellableCurrentLocation;
            // Feature checks run newest first; each later branch only runs when the earlier
            // feature is missing.
            if (locationClient.supports(feature)) {
                RemoteBinderSession remoteBinderSession = (LocationServiceSession) locationClient.getService();
                zzee zzeeVar = new zzee(4, null, new CallbackStub(taskSource), null, null);
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(remoteBinderSession.descriptor);
                ParcelHelper.writeParcelable(obtain, currentLocationRequest);
                ParcelHelper.writeParcelable(obtain, zzeeVar);
                Parcel reply = remoteBinderSession.transactAndRead(obtain, 92);
                IBinder readStrongBinder = reply.readStrongBinder();
                int i = Constants.marker;
                if (readStrongBinder != null) {
                    readStrongBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                }
                // The reply is recycled only after the returned binder has been read from it.
                reply.recycle();
                return;
            } else if (locationClient.supports(BitmapUtils.currentLocation)) {
                RemoteBinderSession remoteBinderSession2 = (LocationServiceSession) locationClient.getService();
                CallbackStub callbackStub = new CallbackStub(taskSource);
                Parcel obtain2 = Parcel.obtain();
                obtain2.writeInterfaceToken(remoteBinderSession2.descriptor);
                ParcelHelper.writeParcelable(obtain2, currentLocationRequest);
                obtain2.writeStrongBinder(callbackStub);
                Parcel reply2 = remoteBinderSession2.transactAndRead(obtain2, 87);
                IBinder readStrongBinder2 = reply2.readStrongBinder();
                int i2 = Constants.marker;
                if (readStrongBinder2 != null) {
                    readStrongBinder2.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                }
                reply2.recycle();
                return;
            } else {
                DatabaseCallback databaseCallback = new DatabaseCallback();
                databaseCallback.completion = taskSource;
                databaseCallback.client = locationClient;
                RequestHolder requestHolder = new RequestHolder();
                requestHolder.callbackHolder = databaseCallback;
                ContextValidator.checkNotEmpty("GetCurrentLocation");
                // A new DatabaseCallback is made on every call, so this key wraps an object no
                // earlier request used.
                requestHolder.key = new IdentityKey(databaseCallback);
                Objects.requireNonNull(requestHolder.key);
                CallbackTask callbackTask = new CallbackTask(12, requestHolder, taskSource);
                TaskSource requestSource = new TaskSource();
                int i3 = currentLocationRequest.h;
                long j = currentLocationRequest.i;
                int i4 = currentLocationRequest.g;
                ContextValidator.checkArgument("intervalMillis must be greater than or equal to 0", 0 >= 0);
                PriorityChecks.checkPriority(i3);
                ContextValidator.checkArgument("durationMillis must be greater than 0", j > 0);
                long i5 = 0L;
                // Granularity must be 0, 1 or 2; any other value reaches the
                // IllegalArgumentException at the end.
                boolean z = i4 == 0 || i4 == 1;
                if (i4 == 2) {
                    i4 = 2;
                    z = true;
                }
                if (z) {
                    long j2 = currentLocationRequest.f;
                    // -1 means implicit max age and is passed to the LocationRequest as 0. Any
                    // other value must be zero or more.
                    ContextValidator.checkArgument("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE", j2 == -1 || j2 >= 0);
                    boolean z2 = currentLocationRequest.j;
                    int i6 = currentLocationRequest.k;
                    // Throttle behavior follows the same rule: 0, 1 or 2, otherwise
                    // IllegalArgumentException.
                    boolean z3 = i6 == 0 || i6 == 1;
                    if (i6 == 2) {
                        i6 = 2;
                        z3 = true;
                    }
                    if (z3) {
                        WorkSource workSource = currentLocationRequest.l;
                        if (0 != -1 && i3 != 105) {
                            i5 = Math.min(0L, 0L);
                        }
                        // The WorkSource is copied, so the built request does not share it with
                        // currentLocationRequest.
                        LocationRequest locationRequest2 = new LocationRequest(i3, 0L, i5, Math.max(0L, 0L), Long.MAX_VALUE, j, Integer.MAX_VALUE, 0.0f, true, j2 == -1 ? 0L : j2, i4, i6, z2, new WorkSource(workSource), null);
                        IdentityKey identityKey = requestHolder.key;
                        Objects.requireNonNull(identityKey);
                        // Checked once, before taking the lock. The same answer decides whether an
                        // existing listener is tolerated and which transaction is sent.
                        boolean c = locationClient.supports(feature);
                        synchronized (locationClient.listeners) {
                            PendingListener pendingListener = (PendingListener) locationClient.listeners.get(identityKey);
                            // Without the cancellable-location feature, a second registration
                            // under the same key throws IllegalStateException. With it, the old
                            // listener is sent to the service along with its replacement.
                            if (pendingListener != null && !c) {
                                throw new IllegalStateException();
                            }
                            PendingListener pendingListener2 = new PendingListener(callbackTask);
                            // Lookup, replacement and the send all happen under the listeners
                            // lock, so two callers cannot interleave between them.
                            locationClient.listeners.put(identityKey, pendingListener2);
                            if (c) {
                                RemoteBinderSession remoteBinderSession3 = (LocationServiceSession) locationClient.getService();
                                // The tag is "GetCurrentLocation@" plus the identity hash of the
                                // key's object. For example, hash 12345 gives
                                // "GetCurrentLocation@12345".
                                String valueOf = String.valueOf(System.identityHashCode(identityKey.key));
                                zzee zzeeVar2 = new zzee(2, pendingListener, pendingListener2, null, valueOf.length() != 0 ? "GetCurrentLocation@".concat(valueOf) : new String("GetCurrentLocation@"));
                                ResultWrapper resultWrapper = new ResultWrapper(null, requestSource);
                                Parcel obtain3 = Parcel.obtain();
                                obtain3.writeInterfaceToken(remoteBinderSession3.descriptor);
                                ParcelHelper.writeParcelable(obtain3, zzeeVar2);
                                ParcelHelper.writeParcelable(obtain3, locationRequest2);
                                obtain3.writeStrongBinder(resultWrapper);
                                // One-way call: it returns without a reply. The result arrives
                                // later through resultWrapper on requestSource.
                                remoteBinderSession3.transactOneway(obtain3, 88);
                            } else {
                                RemoteBinderSession remoteBinderSession4 = (LocationServiceSession) locationClient.getService();
                                zzeg zzegVar = new zzeg(locationRequest2, null, false, false, false, false, Long.MAX_VALUE);
                                ChannelStub channelStub2 = new ChannelStub(requestSource, pendingListener2);
                                String valueOf2 = String.valueOf(System.identityHashCode(identityKey.key));
                                zzei zzeiVar2 = new zzei(1, zzegVar, null, pendingListener2, null, channelStub2, valueOf2.length() != 0 ? "GetCurrentLocation@".concat(valueOf2) : new String("GetCurrentLocation@"));
                                Parcel obtain4 = Parcel.obtain();
                                obtain4.writeInterfaceToken(remoteBinderSession4.descriptor);
                                ParcelHelper.writeParcelable(obtain4, zzeiVar2);
                                remoteBinderSession4.transactOneway(obtain4, 59);
                            }
                        }
                        // Added after the lock is released. When requestSource succeeds, the
                        // forwarder completes taskSource.
                        requestSource.task.addListener(new SuccessForwarder(taskSource));
                        return;
                    }
                    throw new IllegalArgumentException(String.format("throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", Integer.valueOf(i6)));
                }
                throw new IllegalArgumentException(String.format("granularity %d must be a Granularity.GRANULARITY_* constant", Integer.valueOf(i4)));
            }
        } catch (Throwable thrown) {
            // Binder calls can throw checked exceptions that accept does not declare; they pass
            // through unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public int getChildStart(View view) {
        // The left margin counts as part of the child. For example, decorated left 40 with margin
        // 8 gives 32.
        ViewGroup.MarginLayoutParams layoutParams = (ListLayoutParams) view.getLayoutParams();
        return ListLayoutManager.getDecoratedLeft(view) - layoutParams.leftMargin;
    }

    @Override
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView view) {
        return (WebViewProviderBoundaryInterface) BoundaryReflection.castTo(WebViewProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(view));
    }

    @Override
    public int getParentStart() {
        return ((ListLayoutManager) this.target).getPaddingLeft();
    }

    public void hideKeyboard() {
        View view = (View) this.target;
        // A null target does nothing.
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method"))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void runTask() {
        switch (this.kind) {
            case 27: {
                BufferedReadTask readTask = (BufferedReadTask) this.target;
                ByteBuffer buffer = readTask.buffer;
                // The read runs on the calling thread before the follow-up task is queued on the
                // executor.
                readTask.source.read(readTask, buffer);
                TaskRunnable runnable = new TaskRunnable(17, readTask);
                readTask.executor.execute(runnable);
                return;
            }
            case 28:
                ((CloseableStream) this.target).close();
                return;
            default: {
                ResponseDispatcher dispatcher = (ResponseDispatcher) this.target;
                UrlRequestState request = dispatcher.request;
                // compareAndSet lets onResponseStarted fire at most once, and only from state 1.
                // If the state has already moved on, the callback is skipped.
                if (request.state.compareAndSet(1, 4)) {
                    dispatcher.callback.onResponseStarted(request, request.responseInfo);
                }
                return;
            }
        }
    }

    @Override
    public boolean perform(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        // Nothing changes unless the behavior allows dismissing this view.
        boolean canDismiss = behavior.w(view);
        int rtl = 0;
        if (canDismiss) {
            if (view.getLayoutDirection() == 1) {
                rtl = 1;
            }
            int direction = behavior.d;
            // Moves left by the view width when direction is 0 in right-to-left layout or 1 in
            // left-to-right; otherwise moves right. For example, width 300, direction 0,
            // left-to-right gives +300.
            int offset = direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth() : view.getWidth();
            WeakHashMap registry = ViewCompatState.registry;
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0F);
            return true;
        }
        return false;
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) BoundaryReflection.castTo(ProfileStoreBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryReflection.castTo(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) BoundaryReflection.castTo(WebkitToCompatConverterBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getWebkitToCompatConverter());
    }

    public void applySplashTheme() {
        // One TypedValue is reused for every lookup, so each result must be read before the next
        // resolveAttribute call.
        TypedValue value = new TypedValue();
        SplashActivity activity = (SplashActivity) this.target;
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, value, true);
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, value, true)) {
            DrawableLoader.load(activity, value.resourceId);
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, value, true);
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, value, true)) {
            int resourceId = value.resourceId;
            // The theme only changes when postSplashScreenTheme resolves to a nonzero resource id.
            if (resourceId != 0) {
                activity.setTheme(resourceId);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        // Always false, so no menu item is consumed here.
        return false;
    }

    @Override
    public SessionConnectionResult onConnect(PlayerSession session) {
        // Before the service is ready, the connection is refused and every command set is empty.
        if (!((PlaybackService) this.target).sessionReady) {
            Object defaults = SessionConnectionResult.defaultSessionCommands;
            CommandSet emptyCommands = CommandSet.empty;
            PlayerCommandSet emptyPlayerCommands = PlayerCommandSet.empty;
            ImmutableSequence emptySequence = ImmutableSequences.empty;
            ImmutableArrayList emptyList = ImmutableArrayList.empty;
            Bundle bundle = Bundle.EMPTY;
            return new SessionConnectionResult(false, emptyCommands, emptyPlayerCommands, emptyList, emptyList, bundle);
        }
        CommandSet defaultCommands = SessionConnectionResult.defaultSessionCommands;
        PlayerCommandSet playerCommands = SessionConnectionResult.defaultPlayerCommands;
        ImmutableSetView commands = defaultCommands.commands;
        // Default session commands plus the seven custom actions that onCustomCommand handles; the
        // set drops duplicates.
        HashSet set = new HashSet<>(commands);
        SessionCommandEntry managerCommand = CustomCommands.managerCommand;
        set.add(managerCommand);
        SessionCommandEntry delayedCommand = CustomCommands.delayedCommand;
        set.add(delayedCommand);
        SessionCommandEntry toggleCommand = CustomCommands.toggleCommand;
        set.add(toggleCommand);
        SessionCommandEntry refreshCommand = CustomCommands.refreshCommand;
        set.add(refreshCommand);
        SessionCommandEntry cancelDelayedCommand = CustomCommands.cancelDelayedCommand;
        set.add(cancelDelayedCommand);
        SessionCommandEntry headphoneCommand = CustomCommands.headphoneCommand;
        set.add(headphoneCommand);
        SessionCommandEntry resumeCommand = CustomCommands.resumeCommand;
        set.add(resumeCommand);
        CommandSet sessionCommands = new CommandSet(set);
        return new SessionConnectionResult(true, sessionCommands, playerCommands, null, null, null);
    }

    @Override
    public Object get() {
        // Kind 24 wraps the holder's parent in a new TaskAdapter; other kinds expect an AppHolder
        // target.
        switch (this.kind) {
            case 24: {
                ChainedHolder holder = (ChainedHolder) this.target;
                return new TaskAdapter(26, (ChainedHolder) holder.parent);
            }
            default: {
                Application application = (Application) ((AppHolder) this.target).application;
                return new ApplicationWrapper(application);
            }
        }
    }

    @Override
    public void onPositive(Dialog dialog) {
        switch (this.kind) {
            case 11: {
                // The "package:" URI points the settings screen at this app.
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                Context context = ((PermissionPrompt) this.target).context;
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
                dialog.cancel();
                return;
            }
            default: {
                // The dialog is cancelled before the app details screen opens.
                dialog.cancel();
                Context activity = (SettingsActivity) this.target;
                int requestCode = SettingsActivity.requestCode;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                return;
            }
        }
    }

    @Override
    public int getParentEnd() {
        ListLayoutManager manager = (ListLayoutManager) this.target;
        // For example, width 1080 with right padding 16 gives 1064.
        return manager.width - manager.getPaddingRight();
    }

    public void onAudioSinkError(Exception e) {
        Logger.error("MediaCodecAudioRenderer", "Audio sink error", e);
        AudioEventDispatcher dispatcher = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        // Without a handler, the error is only logged and no event is posted.
        if (handler != null) {
            handler.post(new EventRunnable(7, dispatcher, e));
        }
    }

    @Override
    public FutureResult onCustomCommand(PlayerSession session, SessionControllerInfo controller, SessionCommandEntry command, Bundle bundle) {
        PlaybackService service = (PlaybackService) this.target;
        Handler handler = service.handler;
        String action = command.action;
        if (action.equals(CustomCommands.managerCommand.action)) {
            boolean active = PlaybackService.active;
            PlayerManager.getInstance(service).execute();
            return FutureUtils.immediateFuture(new CommandResult(0));
        }
        if (action.equals(CustomCommands.delayedCommand.action)) {
            boolean active = PlaybackService.active;
            // Runs the service task after 200 ms instead of at once.
            handler.postDelayed(new ServiceRunnable(service, 0), 200L);
            return FutureUtils.immediateFuture(new CommandResult(0));
        }
        if (action.equals(CustomCommands.toggleCommand.action)) {
            boolean active = PlaybackService.active;
            // When enabled, only pauses if something is playing; a stopped player is left alone.
            if (PlayerManager.getInstance(service).enabled) {
                PlayerImpl player = service.player;
                if (player != null && player.isPlaying()) {
                    service.pausePlayer();
                }
            } else {
                // Prepare must come before start.
                service.preparePlayer();
                service.startPlayer();
            }
            return FutureUtils.immediateFuture(new CommandResult(0));
        }
        if (action.equals(CustomCommands.refreshCommand.action)) {
            boolean active = PlaybackService.active;
            service.refresh();
            return FutureUtils.immediateFuture(new CommandResult(0));
        }
        if (action.equals(CustomCommands.cancelDelayedCommand.action)) {
            boolean active = PlaybackService.active;
            ServiceRunnable pendingTask = service.pendingTask;
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                // Clearing the field makes a later cancel a no-op.
                service.pendingTask = null;
            }
            return FutureUtils.immediateFuture(new CommandResult(0));
        }
        if (action.equals(CustomCommands.headphoneCommand.action)) {
            boolean active = PlaybackService.active;
            PlayerImpl player = service.player;
            // The headphone setting defaults to true when it was never stored.
            boolean headphoneEnabled = ((SharedPreferences) MultiCallback.getInstance(service).target).getBoolean("head_phone", true);
            // The thread check comes before touching the player, and a released player is not
            // changed.
            player.verifyThread();
            if (!player.released) {
                player.noisyManager.setEnabled(headphoneEnabled);
            }
            return FutureUtils.immediateFuture(new CommandResult(0));
        }
        if (action.equals(CustomCommands.resumeCommand.action)) {
            boolean active = PlaybackService.active;
            if (service.resumePending) {
                // The flag is cleared before resume(), so a repeated resume command does not
                // resume twice.
                service.resumePending = false;
                service.resume();
            }
            return FutureUtils.immediateFuture(new CommandResult(0));
        }
        return SessionCallback.super.onCustomCommand(session, controller, command, bundle);
    }

    @Override
    public void onComplete(TaskResult result) {
        // An exception takes precedence over cancellation; a canceled task cancels the call
        // instead of resuming it.
        Exception e = result.getException();
        if (e == null) {
            boolean canceled = result.canceled;
            SuspendedCall call = (SuspendedCall) this.target;
            if (canceled) {
                call.cancel(null);
                return;
            }
            call.resumeWith(result.getResult());
            return;
        }
        ((SuspendedCall) this.target).resumeWith(new FailureResult(e));
    }

    @Override
    public void onConnected() {
        ((ConnectionListener) this.target).onConnected();
    }

    @Override
    public void onConnectionSuspended(int i) {
        ((ConnectionListener) this.target).onConnectionSuspended(i);
    }

    @Override
    public void onSuccess(Object o) {
        // The success value is ignored; only the forwarder's task is completed.
        Void v = (Void) o;
        ((SuccessForwarder) this.target).source.task.complete();
    }

    @Override
    public void onNegative(Dialog dialog) {
        // Both kinds only cancel the dialog.
        switch (this.kind) {
            case 11:
                dialog.cancel();
                return;
            default:
                dialog.cancel();
                return;
        }
    }

    @Override
    public FutureValue onPlaybackResumption(PlayerSession session, SessionControllerInfo controller) {
        PlaybackService service = (PlaybackService) this.target;
        try {
            PlayerManager manager = PlayerManager.getInstance(service);
            boolean active = PlaybackService.active;
            ArrayList list = service.getQueue();
            // A negative position is clamped to 0. For example, -1 becomes 0.
            long max = Math.max(0L, manager.getCurrentPosition());
            return FutureUtils.immediateFuture(new ItemsWithPosition(list, 1, max));
        } catch (Exception e) {
            // On any failure the error is reported and the interface default result is returned
            // instead.
            ErrorReporter.report(e);
            return SessionCallback.super.onPlaybackResumption(session, controller);
        }
    }

    public void processAppeared(ItemHolder holder, ItemInfo preInfo, ItemInfo postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        // The holder stays unrecyclable while its animation may run.
        holder.setRecyclable(false);
        ItemAnimator animator = (ItemAnimator) recyclerView.L;
        boolean animate;
        decide: {
            if (preInfo != null) {
                int fromLeft = preInfo.left;
                int toLeft = postInfo.left;
                // A position change animates as a move. A null preInfo or an unchanged position
                // becomes a fade-in from alpha 0, queued as a pending addition.
                if (fromLeft != toLeft || preInfo.top != postInfo.top) {
                    animate = animator.animateMove(holder, fromLeft, preInfo.top, toLeft, postInfo.top);
                    break decide;
                }
            }
            animator.resetAnimation(holder);
            holder.itemView.setAlpha(0.0F);
            animator.pendingAdditions.add(holder);
            animate = true;
        }
        // Animations are only scheduled when the animator accepted one.
        if (animate) {
            recyclerView.V();
        }
    }

    public void processDisappeared(ItemHolder holder, ItemInfo preInfo, ItemInfo postInfo) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.b.m(holder);
        recyclerView.g(holder);
        holder.setRecyclable(false);
        ItemAnimator animator = (ItemAnimator) recyclerView.L;
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        View itemView = holder.itemView;
        // With no postInfo, the view's current position is the destination.
        int toLeft = postInfo == null ? itemView.getLeft() : postInfo.left;
        int toTop = postInfo == null ? itemView.getTop() : postInfo.top;
        boolean animate;
        // Removed holders, or ones that did not move, are queued as pending removals. Moved ones
        // are first laid out at their destination bounds, then animated.
        if (!holder.isRemoved() && (fromLeft != toLeft || fromTop != toTop)) {
            itemView.layout(toLeft, toTop, itemView.getWidth() + toLeft, itemView.getHeight() + toTop);
            animate = animator.animateMove(holder, fromLeft, fromTop, toLeft, toTop);
        } else {
            animator.resetAnimation(holder);
            animator.pendingRemovals.add(holder);
            animate = true;
        }
        if (animate) {
            recyclerView.V();
        }
    }

    @Override
    public View getChildAt(int i) {
        return ((ListLayoutManager) this.target).getChildAt(i);
    }

    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ListLayoutParams) view.getLayoutParams();
        // The right margin counts as part of the child. For example, decorated right 200 with
        // margin 8 gives 208.
        return ListLayoutManager.getDecoratedRight(view) + layoutParams.rightMargin;
    }

    public void requestKeyboard() {
        View anchor = (View) this.target;
        if (anchor != null) {
            View view;
            // Text editors, and views in edit mode, take focus themselves. Otherwise the root's
            // focused view is used, then the content view as a fallback.
            if (!anchor.isInEditMode() && !anchor.onCheckIsTextEditor()) {
                view = anchor.getRootView().findFocus();
            } else {
                anchor.requestFocus();
                view = anchor;
            }
            if (view == null) {
                view = anchor.getRootView().findViewById(android.R.id.content);
            }
            // Posting defers the request to a later UI-thread turn, and only happens while the
            // view's window has focus.
            if (view != null && view.hasWindowFocus()) {
                view.post(new FocusRunnable(view, 1));
            }
        }
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        InsetValues values = insets.impl.getInsets(647);
        ReviewSongsActivity activity = (ReviewSongsActivity) this.target;
        ((ViewGroup.MarginLayoutParams) activity.contentView.getLayoutParams()).setMargins(values.left, 0, values.right, 0);
        int bottom = activity.bottomInset = values.bottom;
        activity.listView.setPaddingBottom(bottom);
        return insets;
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        Toolbar toolbar = (Toolbar) this.target;
        androidx.appcompat.widget.b presenter = toolbar.a.t;
        // Menu providers are prepared unless the presenter reports k() as true. The copy-on-write
        // list lets providers change during the loop.
        if (presenter == null || !presenter.k()) {
            for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) toolbar.G.d) {
                entry.owner.prepareMenu();
            }
        }
        MultiCallback callback = toolbar.O;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally; the return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
