/*
 * A single listener object serving several screens, where the callback that fires decides what
 * target is cast to. Volume seek callbacks drive a ChangedVolumeView, the level callbacks drive an
 * EqualizerActivity, and the dialog callbacks drive a BackupSettingsPage. Window insets go to a
 * HomeActivity. Whoever builds one must pair the target with the callbacks it will receive, or the
 * cast throws ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;


import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.view.ChangedVolumeView;
import com.elrirel.musicplayer.view.MenuView;



public class TypedHolder implements SpeedListener, SeekListener, VolumeListener, DialogCallback, OnApplyWindowInsetsListener {
   /**
    * Read only in onApplyWindowInsets, whose switch has just a default branch, so its value
    * changes nothing there.
    */
   public final int type;
   /**
    * Its class must match the callbacks that will fire; see the casts in each method.
    */
   public Object target;


   public TypedHolder(int type, Object target) {
      this.type = type;
      this.target = target;
   }


   public void onIndexChanged(int index) {
   }

   @Override
   public void onStopTracking(long value) {
      ((ChangedVolumeView)this.target).detached = false;
   }

   @Override
   public void onVolumeChangeFinished(int level) {
      EqualizerActivity activity = (EqualizerActivity)this.target;
      // Persists the final level under the "treble_boost_level" key once the change ends;
      // onVolumeChanged applies the intermediate values.
      SettingsStore.get(activity).putInt(level, "treble_boost_level");
   }

   public void onPageScrolled(int position, float offset) {
   }

   public void onPageChanged(int state) {
   }

   @Override
   public void onConfirm(Dialog dialog) {
      BackupSettingsPage host = (BackupSettingsPage)this.target;
      try {
         // Asks the system to let the user pick a document tree; the result goes to the page's
         // documentTreeLauncher.
         Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
         intent.addCategory("android.intent.category.DEFAULT");
         host.documentTreeLauncher.launch(intent);
      } catch (Exception e) {
         Context context = host.getContextOrNull();
         // A failed launch is shown as a toast only if the page still has a context.
         if (context != null) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
         }
      }

      // The dialog is cancelled whether or not the launch succeeded.
      dialog.cancel();
   }

   @Override
   public void onRangeChanged(long position, long duration) {
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      WindowInsetsCompat result;
      switch(this.type) {
      default: {
         Insets bars = insets.getInsets(647);
         HomeActivity activity = (HomeActivity)this.target;
         ((ViewGroup.MarginLayoutParams)view.getLayoutParams()).setMargins(bars.left, 0, bars.right, 0);
         int bottomInset = bars.bottom;
         // Stored on the activity so that a menuView created later can use the same padding.
         activity.lastPosition = bottomInset;
         activity.miniControl.setPaddingBottom(bottomInset);
         MenuView menuView = activity.menuView;
         // The insets are returned unchanged, so child views still receive them.
         result = insets;
         if (menuView != null) {
            menuView.setPaddingBottom(activity.lastPosition);
         }
      }
      }

      return result;
   }

   @Override
   public void onCancel(Dialog dialog) {
      dialog.cancel();
      ((BackupSettingsPage)this.target).onDialogCancelled();
   }

   @Override
   public void onStartTracking() {
      ((ChangedVolumeView)this.target).detached = true;
   }

   @Override
   public void onProgressChanged(long volume){
      ChangedVolumeView volumeView = (ChangedVolumeView)this.target;
      AudioManager audioManager = volumeView.audioManager;
      // The seek value is narrowed to int to serve as the stream volume index.
      int index = (int)volume;
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
      volumeView.updateVolumeText();
   }

   @Override
   public void onVolumeChanged(int value) {
      EqualizerActivity activity = (EqualizerActivity)this.target;
      byte taskType = 0;
      AudioEffectsController controller = activity.getEqualizerState();
      short level = (short)value;
      // The level is recorded on the controller at once, while the effect itself is applied later
      // on the audio thread.
      controller.trebleBoostLevel = level;
      controller.runOnAudioThread(() -> controller.setVirtualizerLevel(level));
   }

}
