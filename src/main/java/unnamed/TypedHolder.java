package unnamed;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.elrirel.musicplayer.activity.EqualizerActivity;
import com.elrirel.musicplayer.activity.HomeActivity;
import com.elrirel.musicplayer.view.ChangedVolumeView;
import com.elrirel.musicplayer.view.MenuView;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.NoSuchPaddingException;

public class TypedHolder implements SelectionListener, tg2, ze, g72, e, sw, f23, rm0, vu0, gu3, wy0, mw1 {
   public static final Object lock;
   public static volatile TypedHolder instance;
   public final int type;
   public Object target;

   // The type code selects which target object this holder wraps.
   public TypedHolder(int type) {
      this.type = type;
      Object value;
      switch(type) {
      case 12:
         value = new LinkedHashMap();
         break;
      case 18:
         Looper mainLooper = Looper.getMainLooper();
         if (Build.VERSION.SDK_INT >= 28) {
            value = ve.c(mainLooper);
         } else {
            try {
               value = (Handler)Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.valueOf(true));
            } catch (InstantiationException | IllegalAccessException | NoSuchMethodException err) {
               Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", err);
               value = new Handler(mainLooper);
            } catch (InvocationTargetException err) {
               Throwable cause = err.getCause();
               if (cause instanceof RuntimeException) {
                  throw (RuntimeException)cause;
               }

               if (!(cause instanceof Error)) {
                  CursorRowMapper.rethrow(cause);
                  throw null;
               }

               throw (Error)cause;
            }
         }
         break;
      case 27:
         value = new ByteBuffer1(10);
         break;
      default:
         return;
      }

      this.target = value;
   }

   public TypedHolder(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   public TypedHolder(Context context, ComponentName componentName, BlacklistStore callback, Bundle extras) {
      this.type = 0;
      this.target = new py1(context, componentName, callback, extras);
   }

   public TypedHolder(EditText editText) {
      this.type = 20;
      PlaylistAction action = new PlaylistAction();
      action.editText = editText;
      EditTextFormatWatcher watcher = new EditTextFormatWatcher(editText);
      action.textWatcher = watcher;
      editText.addTextChangedListener(watcher);
      if (qt0.b == null) {
         synchronized(qt0.a) {
            if (qt0.b == null) {
               qt0 factory = new qt0();

               try {
                  qt0.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, qt0.class.getClassLoader());
               } catch (Throwable ignored) {
               }

               qt0.b = factory;
            }
         }
      }

      editText.setEditableFactory(qt0.b);
      this.target = action;
   }

   public TypedHolder(xr source) {
      this.type = 14;
      this.target = null;
   }

   public TypedHolder(boolean value) {
      this.type = 6;
      this.target = new AtomicBoolean(value);
   }

   public static TypedHolder getInstance(Context context) {
      TypedHolder result;
      synchronized(lock) {
         if (instance == null) {
            Context appContext = context.getApplicationContext();
            TypedHolder holder = new TypedHolder(1);
            MediaLibrary library = new MediaLibrary(23, false);
            library.context = appContext;
            library.contentResolver = appContext.getContentResolver();
            holder.target = library;
            instance = holder;
         }

         result = instance;
      }

      return result;
   }

   public boolean isTrustedListener(Handle handle) {
      MediaLibrary library = (MediaLibrary)this.target;
      q42 info = handle.info;
      int uid = info.c;
      String packageName = info.a;

      try {
         ApplicationInfo applicationInfo = ((Context)library.context).getPackageManager().getApplicationInfo(packageName, 0);
         if (applicationInfo == null) {
            return false;
         }

         if (Build.VERSION.SDK_INT < 28) {
            uid = applicationInfo.uid;
         }
      } catch (PackageManager.NameNotFoundException e) {
         gs4.j("MediaSessionManager", "Package " + packageName + " doesn't exist");
         return false;
      }

      if (uid != 1000 && uid != android.os.Process.myUid() && !library.hasPermission(info, "android.permission.STATUS_BAR_SERVICE") && !library.hasPermission(info, "android.permission.MEDIA_CONTENT_CONTROL")) {
         String listeners = Settings.Secure.getString((ContentResolver)library.contentResolver, "enabled_notification_listeners");
         if (listeners != null) {
            String[] components = listeners.split(":");
            for (int i = 0; i < components.length; ++i) {
               ComponentName componentName = ComponentName.unflattenFromString(components[i]);
               if (componentName != null && componentName.getPackageName().equals(packageName)) {
                  return true;
               }
            }

            return false;
         }

         return false;
      }

      return true;
   }

   public h00 mergeTrackData() {
      ArrayList sizesList = new ArrayList();
      ArrayList offsetsList = new ArrayList();
      ArrayList durationsList = new ArrayList();
      ArrayList timesList = new ArrayList();
      Iterator iterator = ((LinkedHashMap)this.target).values().iterator();

      while(iterator.hasNext()) {
         h00 chunk = (h00)iterator.next();
         sizesList.add(chunk.b);
         offsetsList.add(chunk.c);
         durationsList.add(chunk.d);
         timesList.add(chunk.e);
      }

      int[][] sizeArrays = (int[][])sizesList.toArray(new int[sizesList.size()][]);
      long total = 0L;
      int arrayCount = sizeArrays.length;

      int length;
      for(length = 0; length < arrayCount; ++length) {
         total += (long)sizeArrays[length].length;
      }

      length = (int)total;
      pp4.h((long)length == total, "the total number of elements (%s) in the arrays must fit in an int", total);
      int[] sizes = new int[length];
      int position = 0;

      for(int[] array : sizeArrays) {
         System.arraycopy(array, 0, sizes, position, array.length);
         position += array.length;
      }

      return new h00(sizes, Logger2.concat((long[][])offsetsList.toArray(new long[offsetsList.size()][])), Logger2.concat((long[][])durationsList.toArray(new long[durationsList.size()][])), Logger2.concat((long[][])timesList.toArray(new long[timesList.size()][])));
   }

   public void release() {
      MetadataBuilder builder = (MetadataBuilder)this.target;
      builder.controller.O();
   }

   public void handleUncaughtException(hf settings, Thread thread, Throwable error) {
      sa0 core = (sa0)this.target;
      synchronized(core) {
         String message = "Handling uncaught exception \"" + error + "\" from thread " + thread.getName();
         if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, (Throwable)null);
         }

         x35.y();
         long timestamp = System.currentTimeMillis();
         hc0 worker = (hc0)core.e.b;
         qa0 task = new qa0(core, timestamp, error, thread, settings);
         f55 result;
         synchronized(worker.c) {
            result = ((f55)worker.d).e((ExecutorService)worker.b, new ya(12, task));
            worker.d = result;
         }

         try {
            cp3.a(result);
         } catch (TimeoutException e) {
            Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", (Throwable)null);
         } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
         }
      }
   }

   public r82 peekId3Metadata(iz0 input, ef1 framePredicate, int maxSearchBytes) {
      ByteBuffer1 scratch = (ByteBuffer1)this.target;
      int peekedId3Bytes = 0;
      r82 metadata = null;

      while(true) {
         int searched = 0;

         while(true) {
            int offset = searched % 10;
            int end = offset + 10;
            if (offset == 0 && searched != 0) {
               byte[] data = scratch.data;
               System.arraycopy(data, 10, data, 0, 9);
            }

            int readLength;
            if (searched == 0) {
               readLength = 10;
            } else {
               readLength = 1;
            }

            try {
               // Lets the EOFException handler below compile.
               if (false) {
                  throw (EOFException)null;
               }

               input.s(scratch.data, end - readLength, readLength);
            } catch (EOFException e) {
               input.l();
               input.f(peekedId3Bytes);
               return metadata;
            }

            scratch.setPosition(offset);
            scratch.setLimit(end);
            if (scratch.bytesLeft() < 3) {
               CursorRowMapper.checkRange(scratch.position, scratch.limit);
               return null;
            }

            int header = scratch.readUnsignedInt24();
            scratch.position -= 3;
            // 0x494433 is the "ID3" tag marker
            if (header == 4801587) {
               scratch.skipBytes(3);
               int majorVersion = scratch.readUnsignedByte();
               if (majorVersion >= 2 && majorVersion <= 4) {
                  scratch.setPosition(offset);
                  int tagStart = scratch.position;
                  scratch.skipBytes(6);
                  int framesLength = scratch.readSynchSafeInt();
                  int tagLength = framesLength + 10;
                  if (input.h() != -1L && input.e() + framesLength > input.h()) {
                     StringBuilder builder = u04.n("Skipping ID3 tag with tagLength=", tagLength, " greater than input length=");
                     builder.append(input.h());
                     gs4.D("Id3Peeker", builder.toString());
                     input.l();
                     input.f(peekedId3Bytes);
                     return metadata;
                  }

                  if (metadata == null) {
                     byte[] tagData = new byte[tagLength];
                     System.arraycopy(scratch.data, tagStart, tagData, 0, 10);
                     input.s(tagData, 10, framesLength);
                     metadata = new ff1(framePredicate).L(tagLength, tagData);
                  } else {
                     input.f(framesLength);
                  }

                  peekedId3Bytes += tagLength;
                  break;
               }
            } else if (op.o(scratch.readInt()) != -1) {
               input.l();
               input.f(peekedId3Bytes);
               return metadata;
            }

            if (searched == 0) {
               scratch.reset(20);
            }

            ++searched;
            if (searched > maxSearchBytes) {
               input.l();
               input.f(peekedId3Bytes);
               return metadata;
            }
         }
      }
   }

   public void addIfAbsent(h00 chunk) {
      Map chunks = (LinkedHashMap)this.target;
      long[] times = chunk.e;
      if (times.length > 0 && !chunks.containsKey(times[0])) {
         chunks.put(chunk.e[0], chunk);
      }
   }

   @Override
   public boolean isSelectable(e72 menu) {
      androidx.appcompat.widget.b presenter = (androidx.appcompat.widget.b)this.target;
      if (menu == presenter.c) {
         return false;
      } else {
         presenter.y = ((fd3)menu).A.a;
         SelectionListener callback = presenter.e;
         return callback != null ? callback.isSelectable(menu) : false;
      }
   }

   @Override
   public void onSelectionChanged(e72 menu, boolean allClosing) {
      if (menu instanceof fd3) {
         ((fd3)menu).z.m().c(false);
      }

      SelectionListener callback = ((androidx.appcompat.widget.b)this.target).e;
      if (callback != null) {
         callback.onSelectionChanged(menu, allClosing);
      }
   }

   @Override
   public int getCollapsedSize2() {
      return ((ExtendedFloatingActionButton)this.target).getCollapsedSize();
   }

   @Override
   public int getCollapsedWidth() {
      return ((ExtendedFloatingActionButton)this.target).getCollapsedSize();
   }

   @Override
   public int getCollapsedPaddingLeft() {
      return ((ExtendedFloatingActionButton)this.target).getCollapsedPadding();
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
   public void cancelPendingAction(e72 menu, MenuItem item) {
      ((hx)this.target).g.removeCallbacksAndMessages(menu);
   }

   public void appendQueryParams(StringBuilder builder, Iterator iterator) throws IOException {
      i8 joiner = (i8)this.target;
      if (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         builder.append(i8.f(entry.getKey()));
         builder.append("=");
         builder.append(i8.f(entry.getValue()));

         while(iterator.hasNext()) {
            builder.append(joiner.b);
            Map.Entry next = (Map.Entry)iterator.next();
            builder.append(i8.f(next.getKey()));
            builder.append("=");
            builder.append(i8.f(next.getValue()));
         }
      }
   }

   @Override
   public Object applyFunction(Object first, Object second) {
      return ((ExceptionMapper)this.target).apply(second);
   }

   @Override
   public void onPageScrolled(int position, float offset) {
   }

   @Override
   public void postDelayedShow(e72 menu, i72 item) {
      hx popup = (hx)this.target;
      Handler handler = popup.g;
      handler.removeCallbacksAndMessages(null);
      ArrayList menus = popup.i;
      int count = menus.size();
      int i = 0;

      int index;
      while(true) {
         if (i >= count) {
            index = -1;
            break;
         }

         if (menu == ((gx)menus.get(i)).b) {
            index = i;
            break;
         }

         ++i;
      }

      if (index != -1) {
         index += 1;
         gx nextInfo;
         if (index < menus.size()) {
            nextInfo = (gx)menus.get(index);
         } else {
            nextInfo = null;
         }

         handler.postAtTime(new fx(this, nextInfo, item, menu, 0), menu, SystemClock.uptimeMillis() + 200L);
      }
   }

   @Override
   public void onPageChanged(int state) {
   }

   @Override
   public void onFontLoaded(Typeface typeface) {
      u20 helper = (u20)this.target;
      if (helper.t(typeface)) {
         helper.l(false);
      }
   }

   @Override
   public int getCollapsedPadding2() {
      return ((ExtendedFloatingActionButton)this.target).getCollapsedPadding();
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
   public Object getKeyGenerator(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
      xu0 factory = (xu0)this.target;
      return factory.c(algorithm, null);
   }

   @Override
   public ViewGroup.LayoutParams createLayoutParams() {
      ExtendedFloatingActionButton button = (ExtendedFloatingActionButton)this.target;
      int size = button.getCollapsedSize();
      return new ViewGroup.LayoutParams(size, button.getCollapsedSize());
   }

   @Override
   public xw3 onApplyWindowInsets(View view, xw3 insets) {
      xw3 result;
      switch(this.type) {
      case 4: {
         int top = insets.d();
         ae delegate = (ae)this.target;
         int newTop = insets.d();
         View contextView = delegate.u;
         if (contextView != null && contextView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)delegate.u.getLayoutParams();
            boolean changed = false;
            if (delegate.u.isShown()) {
               if (delegate.a0 == null) {
                  delegate.a0 = new Rect();
                  delegate.b0 = new Rect();
               }

               Rect insetsRect = delegate.a0;
               Rect localRect = delegate.b0;
               insetsRect.set(insets.b(), insets.d(), insets.c(), insets.a());
               WindowInsetsValues systemInsets = insets.a.h(2);
               ViewGroup subDecor = delegate.z;
               changed = true;
               if (Build.VERSION.SDK_INT >= 29) {
                  qf.b(insetsRect, localRect, subDecor);
               } else {
                  if (!pt3.a) {
                     pt3.a = true;

                     try {
                        pt3.b = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                        if (!pt3.b.isAccessible()) {
                           pt3.b.setAccessible(true);
                        }
                     } catch (NoSuchMethodException e) {
                        Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                     }
                  }

                  Method computeMethod = pt3.b;
                  if (computeMethod != null) {
                     try {
                        computeMethod.invoke(subDecor, insetsRect, localRect);
                     } catch (Exception e) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                     }
                  }
               }

               WindowInsetsValues margins = WindowInsetsValues.of(Math.max(0, systemInsets.left - localRect.left), Math.max(0, systemInsets.top - localRect.top), Math.max(0, systemInsets.right - localRect.right), Math.max(0, systemInsets.bottom - localRect.bottom));
               int rightMargin = margins.right;
               int leftMargin = margins.left;
               if (params.leftMargin == leftMargin && params.rightMargin == rightMargin) {
                  changed = false;
               } else {
                  params.leftMargin = leftMargin;
                  params.rightMargin = rightMargin;
               }

               ActionBarContextView barView = delegate.u;
               barView.u = insetsRect.left - leftMargin;
               barView.v = insetsRect.top;
               barView.w = insetsRect.right - rightMargin;
               barView.k();
               if (!delegate.F && insetsRect.top > 0) {
                  newTop = 0;
               }
            }

            if (changed) {
               delegate.u.setLayoutParams(params);
            }
         }

         result = ViewCaches.applyInsets(view, top != newTop ? insets.f(insets.b(), newTop, insets.c(), insets.a()) : insets);
         break;
      }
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

   static {
      lock = new Object();
   }
}
