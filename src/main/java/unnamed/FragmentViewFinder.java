/*
 * Resolves view lookups against a fragment's current view: onFindViewById searches that view's
 * tree, and onHasView reports whether a view exists.
 */
package unnamed;

import android.view.View;

public final class FragmentViewFinder extends Coroutines {
    public final BaseFragment fragment;

    public FragmentViewFinder(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public final View onFindViewById(int i) {
        BaseFragment baseFragment = this.fragment;
        View view = baseFragment.view;
        if (view != null) {
            return view.findViewById(i);
        }
        // With no view, the failure goes through Logger3.fail, and null is returned if that call
        // comes back.
        Logger3.fail(Strings.concat("Fragment ", baseFragment, " does not have a view"));
        return null;
    }

    @Override
    public final boolean onHasView() {
        return this.fragment.view != null;
    }
}
