package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.elrirel.musicplayer.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA;

    static {
        CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");
    }

    public ChildrenAlphaProperty(final Class clazz, final String s) {
        super(clazz, s);
    }

    @Override
    public final Object get(final Object o) {
        final Float n = (Float) ((ViewGroup) o).getTag(R.id.mtrl_internal_children_alpha_tag);
        if (n != null) {
            return n;
        }
        return 1.0f;
    }

    @Override
    public final void set(final Object o, final Object o2) {
        final ViewGroup viewGroup = (ViewGroup) o;
        final Float value = (Float) o2;
        final float floatValue = value;
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, value);
        for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
