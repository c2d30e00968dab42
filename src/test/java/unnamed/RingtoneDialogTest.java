/*
 * Checks that the set-as-ringtone dialog writes the song's media-store uri as a default sound only
 * when its confirm listener fires, and only for the kind of sound chosen. The dialog's radio group
 * and buttons are driven through their listener classes on a plain activity. setUp installs the
 * media store provider with no song rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.testing.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Set as ringtone: FolderLoader.setAsRingtone shows ThemeChooserDialog, whose layout is hidden by
 * NPFog; its radio group and change button are driven here through their listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneDialogTest {
    private Activity activity;
    private final Song song = new Song(7L, 180000L, "Seven", "S");
    /**
     * The expected value is the external audio content uri with the song's id, 7, appended.
     */
    private final Uri songUri = Uri.parse("content://media/external/audio/media/7");

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaStoreProvider.install(activity);
    }

    @Test
    public void changeWritesTheChosenKindOfSound() {
        ThemeChooserDialog dialog = new ThemeChooserDialog(activity, song);
        // With no option chosen yet, listener 0 writes the song as the phone ringtone.
        new OptionClickListener(dialog, 0).onClick(null);
        assertEquals(songUri, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        RadioGroup group = new RadioGroup(activity);
        // Buttons get ids 100 to 102, so checking 102 picks the third button, and the listener is
        // expected to record index 2.
        for (int i = 0; i < 3; i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(100 + i);
            group.addView(button);
        }
        group.setOnCheckedChangeListener(new CheckedChangeListener(dialog, 0));
        group.check(102);
        assertEquals(2, dialog.selectedOption);
        new OptionClickListener(dialog, 0).onClick(null);
        assertEquals(songUri, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
        // Only the alarm changed with option 2; the ringtone still holds the value from the first
        // confirm.
        assertEquals(songUri, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void cancelWritesNothing() {
        ThemeChooserDialog dialog = new ThemeChooserDialog(activity, song);
        new OptionClickListener(dialog, 1).onClick(null);
        // Listener 1 on a fresh dialog leaves the ringtone unset, so it reads back as null.
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }
}
