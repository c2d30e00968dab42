/*
 * Provides a float property named childrenAlpha on a ViewGroup. set records the value in a view
 * tag and applies it to each current child; get reads that tag back.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.elrirel.musicplayer.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA;

    static {
        CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");
    }

    public ChildrenAlphaProperty(final Class type, final String name) {
        super(type, name);
    }

    @Override
    public final Object get(final Object view) {
        final Float alpha = (Float) ((ViewGroup) view).getTag(R.id.mtrl_internal_children_alpha_tag);
        if (alpha != null) {
            return alpha;
        }
        // Before any set the tag is absent, so get reports full opacity, 1.0.
        return 1.0f;
    }

    @Override
    public final void set(final Object view, final Object alpha) {
        final ViewGroup viewGroup = (ViewGroup) view;
        final Float value = (Float) alpha;
        final float floatValue = value;
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, value);
        // Only children present at this moment get the alpha; children added later keep their own,
        // though the tag still holds the value.
        for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
