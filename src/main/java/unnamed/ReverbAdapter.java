/*
 * Supplies spinner rows from the framework's simple spinner item layout, and paints both the
 * closed selection and every drop-down row in one colour given at construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The reverb spinner's rows, drawn in the theme's text colour. */
public final class ReverbAdapter extends ArrayAdapter<String> {
    public final int textColor;

    public ReverbAdapter(Context context, String[] names, int textColor) {
        super(context, android.R.layout.simple_spinner_item, names);
        this.textColor = textColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and binds the string; that layout's root is a
        // TextView, so the cast holds.
        View view = super.getView(position, convertView, parent);
        ((TextView) view).setTextColor(textColor);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        ((TextView) view).setTextColor(textColor);
        return view;
    }
}
