package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;


import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.ReviewSongsActivity;
import com.elrirel.musicplayer.activity.SettingsActivity;
import com.elrirel.musicplayer.activity.SplashActivity;
import com.elrirel.musicplayer.service.PlaybackService;

import java.util.ArrayList;
import java.util.HashSet;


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



    public void hideKeyboard() {
        View view = (View) this.target;
        // A null target does nothing.
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method"))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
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

}
