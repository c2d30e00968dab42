/*
 * Moves focus between a NavigationView and the rest of the screen as its drawer opens and closes.
 * savedFocus ties the callbacks together: onDrawerStarted or onDrawerOpened capture it once
 * through saveFocus, and onDrawerClosed restores and clears it. Events for other views are
 * ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

/**
 * Moves focus into the navigation drawer when it opens and restores the previously focused view when it closes.
 */
public final class DrawerFocusListener extends DrawerEventAdapter {
    public final NavigationView navigationView;
    
    /**
     * Weak so the remembered view is not kept alive. Null means nothing was captured; a reference
     * holding null means the drawer already had focus or no activity was found.
     */
    public WeakReference savedFocus;
    
    public DrawerFocusListener(NavigationView v) {
        this.navigationView = v;
        this.savedFocus = null;
    }
    
    @Override
    public final void onDrawerOpened(View v) {
        if (v != this.navigationView)
            return; 
        saveFocus();
        // Focus moves only for non-touch navigation and only on an attached view.
        if (v.isAttachedToWindow() && !v.isInTouchMode())
            v.requestFocus(); 
    }
    
    @Override
    public final void onDrawerClosed(View v) {
        if (v != this.navigationView || savedFocus == null)
            return; 
        v = (View)savedFocus.get();
        if (v != null && v.isAttachedToWindow() && !v.isInTouchMode()) {
            v.requestFocus();
            this.savedFocus = null;
            return;
        } 
        this.savedFocus = null;
    }
    
    @Override
    public final void onDrawerStarted(View view) {
        if (view != this.navigationView)
            return; 
        if (view.getParent() instanceof DrawerLayout && DrawerLayout.j(view))
            return; 
        saveFocus();
    }
    
    public final void saveFocus() {
        // The first capture wins, so opening does not overwrite the view saved when dragging
        // began.
        if (this.savedFocus != null)
            return; 
        NavigationView navigationView = this.navigationView;
        View focused = null;
        if (!navigationView.hasFocus()) {
            Activity activity = CoroutineUtils.findActivity(navigationView.getContext());
            if (activity != null) {
                focused = activity.getCurrentFocus();
            }
        } 
        this.savedFocus = new WeakReference<>(focused);
    }
}
