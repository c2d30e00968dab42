/*
 * Search bar built in code: a single-line edit field with a hint and a round close button at the
 * end, on a tinted rounded background. showSearch makes the bar visible, animates it in, focuses
 * the field and opens the keyboard. hideSearch clears the text and hides the keyboard, either at
 * once or through an out animation whose listener gets this view. Edits go to an
 * EditChangeListener and close taps to a CheckBoxClickListener, both built with this view. The
 * listener field holds the SearchListener set through setOnListener.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.elrirel.musicplayer.R;

import np.NPFog;

import unnamed.CheckBoxClickListener;
import unnamed.EditChangeListener;
import unnamed.MediaUtils;
import unnamed.MenuAnimationListener;
import unnamed.SearchListener;
import unnamed.ThemeColors;

public class SearchView extends FrameLayout {

    public AppCompatEditText editText;
    public SearchListener listener;

    public static final int DEFAULT_STATE;


    public SearchView(Context context) {
        super(context);
        initView(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // The s_icon size becomes the field's end margin and mg_10dp its start margin, so the
        // end-aligned close button does not cover the text.
        int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.s_icon);
        int paddingRight = context.getResources().getDimensionPixelSize(R.dimen.mg_10dp);
        editText = new AppCompatEditText(context);
        int textColor = ThemeColors.getTextColor(context);
        FrameLayout.LayoutParams paramsEditText = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        paramsEditText.gravity = Gravity.CENTER_VERTICAL;
        paramsEditText.setMarginEnd(paddingLeft);
        paramsEditText.setMarginStart(paddingRight);
        editText.setLayoutParams(paramsEditText);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        addView(editText);
        // Removing the background leaves only this bar's rounded background visible behind the
        // field.
        editText.setBackground(null);
        editText.setMaxLines(1);
        String hintText = context.getString(NPFog.d(2127868790));
        editText.setHint(hintText);

        ImageButton buttonClose = new ImageButton(context);

        editText.setTextColor(textColor);
        // Hint and typed text share the same theme color.
        editText.setHintTextColor(textColor);

        int width = context.getResources().getDimensionPixelSize(R.dimen.bt_small);
        // The close button is square, bt_small on each side, centered vertically at the end with a
        // 10dp end margin.
        int height = width;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.mg_10dp));
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        buttonClose.setImageResource(R.drawable.ic_remove);
        buttonClose.setLayoutParams(params);
        addView(buttonClose);
        buttonClose.setBackgroundResource(R.drawable.bg_oval_button);
        buttonClose.setOnClickListener(new CheckBoxClickListener(15, this));
        editText.addTextChangedListener(new EditChangeListener(this, 6));

        Drawable drawable = MediaUtils.getTintedDrawable(context, R.drawable.bg_rd_30dp);
        setBackground(drawable);
    }

    public String getText() {
        String text = "";
        // Returns an empty string when the editable is null, so callers never get null.
        if (editText.getText() != null) {
            text = editText.getText().toString();
        }
        return text;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public final boolean isSearchShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public final void showSearch() {
        setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_search_in);
        startAnimation(anim);

        // The field is focused before showSoftInput is called, since the keyboard opens for the
        // focused view.
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public final void hideSearch(boolean animate) {
        // The text is cleared first, so the text listener sees it become empty before the bar
        // hides.
        setText("");

        if (animate) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_search_out);
            // With animation, the view stays visible here, and hiding is left to
            // MenuAnimationListener.
            anim.setAnimationListener(new MenuAnimationListener(this, 4));
            startAnimation(anim);
        } else {
            setVisibility(View.GONE);
        }

        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void setOnListener(SearchListener listener) {
        this.listener = listener;
    }

    public AppCompatEditText getEditText() {
        return editText;
    }

    static {
        DEFAULT_STATE = 0;
    }
}
