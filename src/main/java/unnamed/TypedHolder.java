package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;


import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.view.ChangedVolumeView;
import com.elrirel.musicplayer.view.MenuView;



public class TypedHolder implements SpeedListener, SelectionListener, tg2, ze, g72, e, sw, f23, rm0, vu0, gu3, wy0, mw1 {
   public final int type;
   public Object target;


   public TypedHolder(int type, Object target) {
      this.type = type;
      this.target = target;
   }


   @Override
   public void onIndexChanged(int index) {
   }

   @Override
   public void onVolumeChanged(long value) {
      ((ChangedVolumeView)this.target).detached = false;
   }

   @Override
   public void setTrebleBoost(int level) {
      EqualizerActivity activity = (EqualizerActivity)this.target;
      SettingsStore.get(activity).putInt(level, "treble_boost_level");
   }

   @Override
   public void onPageScrolled(int position, float offset) {
   }

   @Override
   public void onPageChanged(int state) {
   }

   @Override
   public void openDocumentTree(Dialog dialog) {
      FragmentHost host = (FragmentHost)this.target;
      try {
         Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
         intent.addCategory("android.intent.category.DEFAULT");
         host.documentTreeLauncher.a(intent, null);
      } catch (Exception e) {
         Context context = host.getContextOrNull();
         if (context != null) {
            Toast.makeText(context, e.toString(), 0).show();
         }
      }

      dialog.cancel();
   }

   @Override
   public void onProgressUpdate(long position, long duration) {
   }

   @Override
   public xw3 onApplyWindowInsets(View view, xw3 insets) {
      xw3 result;
      switch(this.type) {
      default: {
         WindowInsetsValues bars = insets.a.h(647);
         HomeActivity activity = (HomeActivity)this.target;
         ((ViewGroup.MarginLayoutParams)activity.contentView.getLayoutParams()).setMargins(bars.left, 0, bars.right, 0);
         int bottomInset = bars.bottom;
         activity.bottomInset = bottomInset;
         activity.playerBar.setPaddingBottom(bottomInset);
         MenuView menuView = activity.menuView;
         result = insets;
         if (menuView != null) {
            menuView.setPaddingBottom(activity.bottomInset);
         }
      }
      }

      return result;
   }

   @Override
   public void dismissDialog(Dialog dialog) {
      dialog.cancel();
      ((FragmentHost)this.target).onDialogCancelled();
   }

   @Override
   public void showVolumeView() {
      ((ChangedVolumeView)this.target).detached = true;
   }

   @Override
   public void setStreamVolume(long volume){
      ChangedVolumeView volumeView = (ChangedVolumeView)this.target;
      AudioManager audioManager = volumeView.audioManager;
      int index = (int)volume;
      audioManager.setStreamVolume(3, index, 8);
      volumeView.updatePercent();
   }

   @Override
   public void applyLevel(int value) {
      EqualizerActivity activity = (EqualizerActivity)this.target;
      byte taskType = 0;
      EqualizerController controller = activity.getSettings();
      short level = (short)value;
      controller.trebleBoostLevel = level;
      controller.runOnWorkerThread(new EqualizerTask(taskType, controller, level));
   }

}
