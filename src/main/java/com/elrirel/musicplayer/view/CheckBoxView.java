/*
 * A labelled check box built from one of two inflated layouts, with the box on the left or right
 * as set by the CHECK_BOX attributes. Unchecked and checked states are shown by swapping the icon
 * and its tint between the theme's primary and secondary colors. Clicks on the whole row go to a
 * CheckBoxClickListener, and the listener set through setOnCheckedChangeListener is stored for it.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrirel.musicplayer.R;

import unnamed.CheckBoxClickListener;
import unnamed.CheckBoxListener;
import unnamed.StyleableAttrs;
import unnamed.ThemeColors;

public class CheckBoxView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    public final TextView labelView;
    public final ImageView checkButton;
    public CheckBoxListener checkedChangeListener;
    public final int uncheckedColor;
    public final int checkedColor;
    /**
     * checked starts false, so the constructor always begins in the unchecked state.
     */
    public boolean checked;

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Get the attributes
        TypedArray styledAttributes = null;

        String label;
        boolean isCheckBoxSide;
        try {
            // Obtaining the array inside try is why finally checks for null before recycling.
            styledAttributes = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.CHECK_BOX, 0, 0);
            label = styledAttributes.getString(1);
            isCheckBoxSide = styledAttributes.getBoolean(0, false);
        } finally {
            if (styledAttributes != null) styledAttributes.recycle();
        }
        //=============================================================================

        // Set layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Index 0 chooses the layout: true uses the variant with the box on the right. Both
        // layouts must provide text_checkbox and button_checkbox.
        if (isCheckBoxSide) {
            inflater.inflate(R.layout.l_checkbox_right, this, true);
        } else {
            inflater.inflate(R.layout.l_checkbox, this, true);
        }

        labelView = findViewById(R.id.text_checkbox);
        checkButton = findViewById(R.id.button_checkbox);
        //=============================================================================

        // Set color
        uncheckedColor = ThemeColors.getPrimaryColor(context);
        checkedColor = ThemeColors.getSecondaryColor(context);

        // The label keeps the unchecked color in both states; only the icon tint changes.
        labelView.setTextColor(uncheckedColor);
        //=============================================================================

        // Customize
        setChecked(checked);
        labelView.setText(label);

        setOnClickListener(new CheckBoxClickListener(3, this));
        //=============================================================================
    }

    /**
     * setChecked only updates the stored state, icon and tint; it does not call
     * checkedChangeListener.
     */
    public void setChecked(boolean isChecked) {
        checked = isChecked;

        // Set the ColorFilter of icon button
        if (isChecked) {
            checkButton.setColorFilter(checkedColor);
            checkButton.setImageResource(R.drawable.ic_checkbox_selecte);
        } else {
            checkButton.setColorFilter(uncheckedColor);
            checkButton.setImageResource(R.drawable.ic_checkbox);
        }
        //=============================================================================
    }

    /**
     * Set the checked change listener for this check box.
     * @param checkedChangeListener the listener to set
     * */
    public void setOnCheckedChangeListener(CheckBoxListener checkedChangeListener){
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setText(String text){
        labelView.setText(text);
    }
}
