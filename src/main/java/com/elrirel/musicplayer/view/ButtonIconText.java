/*
 * Inflates a fixed icon-plus-label layout into this ConstraintLayout and fills it from the
 * ICON_TEXT attributes. It also gives the whole view a clickable background and uses the label as
 * its tooltip.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrirel.musicplayer.R;

import unnamed.StyleableAttrs;

public class ButtonIconText extends ConstraintLayout {

    public ButtonIconText(Context context) {
        // This constructor neither inflates the layout nor reads attributes, so the view has no
        // icon or text children.
        super(context, null);
    }

    public ButtonIconText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute
        int imageResId = 0;
        String text = null;
        //=============================================================================

        // Get the attributes
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs,
                StyleableAttrs.ICON_TEXT, 0, 0);
        try {
            imageResId = styledAttributes.getResourceId(0, imageResId);
            // The label is null when the attribute is absent. A null value then reaches both
            // setText and setTooltipText.
            text = styledAttributes.getString(1);
        } finally {
            styledAttributes.recycle();
        }
        //=============================================================================

        // Set layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true attaches the inflated children directly to this view. That is why
        // findViewById on this view locates them right after.
        inflater.inflate(R.layout.l_button_icon_text, this, true);

        TextView textView = findViewById(R.id.text_button);
        ImageButton imageButton = findViewById(R.id.icon_button);
        //=============================================================================

        // Customize
        imageButton.setImageResource(imageResId);
        textView.setText(text);
        setBackgroundResource(R.drawable.bg_item);
        // The container, not the inner ImageButton, is made clickable and focusable so the whole
        // row responds as one button.
        setClickable(true);
        setFocusable(true);
        setTooltipText(text);
        //=============================================================================
    }
}
