/*
 * An item's option menu as a dialog: a header with the item's name and its second line, then one
 * row per MenuOption; picking a row closes the dialog and hands the option's code to the menu's
 * Frame. An option labelled "volume" without an icon is a volume bar for the music stream
 * instead of a row. style says who shows it (1: the player screen).
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.elrirel.musicplayer.R;

import java.util.ArrayList;

/**
 * Builds a new dialog on each show() call; the constructor only stores its inputs, and the
 * options, header text and listener all come from the FrameBuffer passed in.
 */
public final class PlayerHelper {
    public final Context context;
    public final FrameBuffer frame;
    public final int style;
    /**
     * Each show() replaces this. Row taps read the field when tapped, so they dismiss the dialog
     * made by the latest show().
     */
    public AppCompatDialog dialog;

    public PlayerHelper(Context context, FrameBuffer frame, int style) {
        this.context = context;
        this.frame = frame;
        this.style = style;
    }

    /**
     * The option menu of an album (type 1), artist (2), playlist (3), folder (4; 14 for the hidden
     * folder, which can't be hidden) or genre (5) row. Codes are the listeners' cases + 1.
     */
    public static void showItemOptions(Context context, String name, String info, long type, long id, Frame listener) {
        // Every type gets the same six rows first. A playlist (3) adds rename and delete for eight
        // rows, a folder (4) adds hide for seven, and any other type, including the hidden folder
        // 14, keeps six.
        ArrayList<MenuOption> list = new ArrayList<MenuOption>();
        list.add(new MenuOption(0, context.getString(R.string.menu_play), 3));
        list.add(new MenuOption(0, context.getString(R.string.menu_play_random), 4));
        list.add(new MenuOption(0, context.getString(R.string.menu_play_next), 10));
        list.add(new MenuOption(0, context.getString(R.string.menu_add_to_queue), 11));
        list.add(new MenuOption(0, context.getString(R.string.menu_add_to_playlist), 9));
        list.add(new MenuOption(0, context.getString(R.string.menu_share), 2));
        if (type == 3L) {
            list.add(new MenuOption(0, context.getString(R.string.menu_rename), 18));
            list.add(new MenuOption(0, context.getString(R.string.menu_delete), 6));
        } else if (type == 4L) {
            list.add(new MenuOption(0, context.getString(R.string.menu_hide_song), 24));
        }
        // The FrameBuffer fields carry the item's data: startTime holds the id, name the title,
        // reason the second line, and header the listener that receives the chosen code.
        FrameBuffer frame = new FrameBuffer();
        frame.startTime = id;
        frame.name = name;
        frame.reason = info;
        frame.addFrames(list);
        frame.header = listener;
        new PlayerHelper(context, frame, 0).show();
    }

    public final void show() {
        dialog = new AppCompatDialog(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        list.setPadding(padding, padding, padding, padding);
        list.setBackgroundColor(ThemeColors.dialogBackground(context));
        int textColor = ThemeColors.getTextColor(context);
        TextView title = new TextView(context);
        title.setText(frame.name);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(textColor);
        list.addView(title);
        TextView subtitle = new TextView(context);
        subtitle.setText(frame.reason);
        subtitle.setTextColor(textColor);
        list.addView(subtitle);
        // frames must hold only MenuOption objects, because each one is cast without a check.
        for (Object item : frame.frames) {
            MenuOption option = (MenuOption) item;
            // Both conditions must hold: a row with icon 0 but another label is drawn as a plain
            // text row with no icon.
            if (option.icon == 0 && "volume".equals(option.label)) {
                list.addView(volumeBar());
                continue;
            }
            TextView row = new TextView(context);
            row.setText(option.label);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(textColor);
            row.setPadding(0, dp(12), 0, dp(12));
            row.setCompoundDrawablePadding(dp(16));
            // An icon of 0 sets no start drawable, so such rows are text only.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(option.icon, 0, 0, 0);
            // The dialog is dismissed before the listener runs, so an action that opens another
            // screen or dialog does not leave this menu on top; a null header just closes the
            // menu.
            row.setOnClickListener(v -> {
                dialog.dismiss();
                if (frame.header != null) frame.header.onMenuAction(option.code);
            });
            list.addView(row);
        }
        // The ScrollView keeps long menus reachable on short screens; the content height wraps the
        // list.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        dialog.setContentView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    public final SeekBar volumeBar() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = new SeekBar(context);
        bar.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // The starting volume is set before the listener is attached. A later setProgress call
        // would reach onProgressChanged with fromUser false and still change nothing.
        bar.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        bar.setPadding(0, dp(12), 0, dp(12));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change the stream volume; flags 0 show no system volume
                // panel.
                if (fromUser) audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return bar;
    }

    public final int dp(int value) {
        // The scaled value is truncated toward zero, for example 12 at density 2.625 gives 31.5,
        // which becomes 31 pixels.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
