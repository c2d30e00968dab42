/*
 * Base of the app's page fragments. The pages build their view in onCreateView(inflater,
 * container) and wire it in onViewCreated(view); this class calls them from the framework's
 * lifecycle and keeps the built view as rootView. getHostContext and getHostActivity give the
 * context and activity the fragment is attached to, or null when it is detached.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseFragment extends Fragment {
    public View rootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewCreated(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = onCreateView(inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    public final Context getHostContext() {
        return getContext();
    }

    public final FragmentActivity getHostActivity() {
        return getActivity();
    }
}
