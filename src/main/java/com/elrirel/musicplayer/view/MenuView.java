/*
 * A rounded card that acts as the action bar for a selection in a list. Its layout depends on
 * menuType: type 2 inflates the hidden-items layout with a show-song button, any other type
 * inflates the standard layout with a play-random button. Both layouts share the check box, play,
 * play-next and other buttons, and setupViews wires them to listener objects that call back into
 * this view. updateSelectionText fills the "n selected" label with a count phrase chosen by the
 * ordinal that CollectionUtils2 gives for menuType.
 */
package com.elrirel.musicplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.elrirel.musicplayer.R;

import unnamed.MediaUtils;
import unnamed.CollectionUtils2;
import unnamed.MenuCheckedListener;
import unnamed.MenuClickListener;
import unnamed.MenuItemListener;
import unnamed.ThemeColors;

public class MenuView extends CardView {
    public static final int DEFAULT_MODE = 0;
    public TextView selectText;
    public View layoutMenu;
    public int menuType;
    public MenuItemListener menuItemListener;

    /**
     * Inflation from XML leaves menuType at 0, so it always gets the standard layout.
     */
    public MenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public MenuView(Context themedContext, int menuType) {
        super(themedContext);
        // menuType must be set before setupViews, because that method chooses the layout from it.
        this.menuType = menuType;
        setupViews(themedContext);
    }

    public final void setupViews(Context context) {
        // Both layouts must contain layout_menu, text_select, check_box and the three shared
        // buttons, since they are looked up without a null check.
        if (menuType == 2) {
            LayoutInflater.from(context).inflate(R.layout.l_menu_hide, this, true);

            ((ButtonIconText) findViewById(R.id.button_show_song)).setOnClickListener(new MenuClickListener(this, 0));
        } else {
            LayoutInflater.from(context).inflate(R.layout.l_menu, this, true);

            ((ButtonIconText) findViewById(R.id.button_play_random)).setOnClickListener(new MenuClickListener(this, 1));
        }

        layoutMenu = findViewById(R.id.layout_menu);
        selectText = findViewById(R.id.text_select);
        setRadius(context.getResources().getDimensionPixelSize(R.dimen.r_10dp));


        ((CheckBoxView) findViewById(R.id.check_box)).setOnCheckedChangeListener(new MenuCheckedListener(this));

        ((ButtonIconText) findViewById(R.id.button_play)).setOnClickListener(new MenuClickListener(this, 2));
        ((ButtonIconText) findViewById(R.id.button_add_play_next)).setOnClickListener(new MenuClickListener(this, 3));
        ((ButtonIconText) findViewById(R.id.button_other)).setOnClickListener(new MenuClickListener(this, 4));

        setClickable(true);
        setFocusable(true);
        setCardBackgroundColor(ThemeColors.getCardColor(context));
    }

    public final void updateSelectionText(int selectedItems, int totalItems) {
        // The switch uses CollectionUtils2.ordinalOf(menuType), not menuType itself; an ordinal with no
        // case gives an empty unit.
        String selectedUnit = switch (CollectionUtils2.ordinalOf(menuType)) {
            case 0, 1 ->
                    MediaUtils.formatTrackCount(getContext(), totalItems);
            case 3 ->
                    MediaUtils.formatAlbumCount(getContext(), totalItems);
            case 4 ->
                    getResources().getQuantityString(R.plurals.number_of_artists, totalItems, totalItems);
            case 2 ->
                    getResources().getQuantityString(R.plurals.number_of_playlists, totalItems, totalItems);
            case 5 ->
                    getResources().getQuantityString(R.plurals.number_of_folders, totalItems, totalItems);
            case 6 ->
                    getResources().getQuantityString(R.plurals.number_of_genres, totalItems, totalItems);
            default -> "";
        };
        // Example: selectedItems 3 and totalItems 10 put 3 and the count phrase for 10 into the
        // selection_count string.
        selectText.setText(getResources().getString(R.string.selection_count, selectedItems, selectedUnit));
    }

    public void setOnMenuItem(MenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    /**
     * Despite its name, this sets the bottom margin of layoutMenu and resets its other three
     * margins to 0.
     */
    public void setPaddingBottom(int paddingBottom) {
        ((ViewGroup.MarginLayoutParams) layoutMenu.getLayoutParams())
                .setMargins(0, 0, 0, paddingBottom);
    }
}
