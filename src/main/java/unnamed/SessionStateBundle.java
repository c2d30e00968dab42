/*
 * Holds the connection state a media session hands to a controller: the session binder, the button
 * lists, the command sets, the extras, a player snapshot and an optional token and id. toBundle
 * flattens it into a Bundle under short base-36 keys, writing nested objects through their own
 * toBundle. fromBundle rebuilds it and fills in empty defaults for missing parts. Both sides must
 * agree on the key strings, and nested parsing uses the sender's bundleVersion.
 */
package unnamed;

import android.app.PendingIntent;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SessionStateBundle {
   public static final String AVAILABLE_SESSION_COMMANDS_KEY;
   public static final String BINDER_KEY;
   public static final String BUNDLE_VERSION_KEY;
   public static final String COMMANDS_KEY;
   public static final String CUSTOM_LAYOUT_KEY;
   public static final String EXTRAS_KEY;
   public static final String LIBRARY_COMMANDS_KEY;
   public static final String MEDIA_BUTTON_PREFERENCES_KEY;
   public static final String PLAYER_COMMANDS_KEY;
   public static final String PLAYER_INFO_KEY;
   public static final String PLAYER_STATE_KEY;
   public static final String SESSION_ACTIVITY_KEY;
   public static final String SESSION_BINDER_KEY;
   public static final String SESSION_ID_KEY;
   public static final String TOKEN_EXTRAS_KEY;
   public static final String TOKEN_KEY;
   public final SessionCommandSet availableSessionCommands;
   /**
    * Written and read under its own key, and passed to each nested fromBundle so entries are
    * parsed in the sender's format.
    */
   public final int bundleVersion;
   /**
    * The three button lists hold CommandButtonData entries. Each is cast on write and built with
    * CommandButtonData.fromBundle on read.
    */
   public final ImmutableStringList commandButtons;
   public final ImmutableStringList customLayout;
   /**
    * After fromBundle this is never null, because a missing extras bundle becomes Bundle.EMPTY.
    */
   public final Bundle extras;
   public final PlayerCommandSet libraryCommands;
   public final ImmutableStringList mediaButtonPreferences;
   public final int playerState;
   public final PlayerCommandSet playerCommands;
   public final PlayerSnapshot playerInfo;
   public final ControllerStub sessionInterface;
   public final PendingIntent sessionActivity;
   public final String sessionId;
   public final Bundle tokenExtras;
   /**
    * Optional: written only when non-null, and null after fromBundle if absent.
    */
   public final MediaSession.Token token;

   /**
    * libraryVersion is the receiving side's version. It decides how media button preferences are
    * encoded and is passed to every nested toBundle.
    */
   public final Bundle toBundle(int libraryVersion) {
      Bundle bundle = new Bundle();
      // These three entries are written on every call. The session activity may be null, and
      // getParcelable then reads back null.
      bundle.putInt(PLAYER_STATE_KEY, this.playerState);
      bundle.putBinder(SESSION_BINDER_KEY, this.sessionInterface.asBinder());
      bundle.putParcelable(SESSION_ACTIVITY_KEY, this.sessionActivity);
      // Empty lists are left out altogether, and fromBundle turns a missing key into an empty
      // list.
      if (!this.customLayout.isEmpty()) {
         ArrayList<Bundle> customLayoutBundles = new ArrayList(this.customLayout.size());
         int size = this.customLayout.size();

         for (int index = 0; index < size; index++) {
            CommandButtonData commandButton = (CommandButtonData)this.customLayout.get(index);
            customLayoutBundles.add(commandButton.toBundle(libraryVersion));
         }

         bundle.putParcelableArrayList(CUSTOM_LAYOUT_KEY, customLayoutBundles);
      }

      ArrayList<Bundle> items;
      if (!this.mediaButtonPreferences.isEmpty()) {
         // Receivers at version 7 or above get preferences under their own key. Older ones get a
         // legacy conversion (toLegacyButtons with true, true, 10) written under
         // CUSTOM_LAYOUT_KEY.
         if (libraryVersion >= 7) {
            items = new ArrayList(this.mediaButtonPreferences.size());
            int size = this.mediaButtonPreferences.size();

            for (int index = 0; index < size; index++) {
               CommandButtonData button = (CommandButtonData)this.mediaButtonPreferences.get(index);
               items.add(button.toBundle(libraryVersion));
            }

            bundle.putParcelableArrayList(MEDIA_BUTTON_PREFERENCES_KEY, items);
         } else {
            // older libraries only understand the custom layout key
            ArrayBackedList legacyButtons = CommandButtonData.toLegacyButtons(this.mediaButtonPreferences, true, true, 10);
            items = new ArrayList(legacyButtons.count);
            IndexedIterator buttonIterator = legacyButtons.listIterator(0);

            while(buttonIterator.hasNext()) {
               CommandButtonData command = (CommandButtonData)buttonIterator.next();
               items.add(command.toBundle(libraryVersion));
            }

            // This put replaces any custom layout written above. For example, at libraryVersion 6
            // with both lists non-empty, only the converted preferences remain under that key.
            bundle.putParcelableArrayList(CUSTOM_LAYOUT_KEY, items);
         }
      }

      if (!this.commandButtons.isEmpty()) {
         items = new ArrayList(this.commandButtons.size());
         int size = this.commandButtons.size();

         for (int index = 0; index < size; index++) {
            CommandButtonData b = (CommandButtonData)this.commandButtons.get(index);
            items.add(b.toBundle(libraryVersion));
         }

         bundle.putParcelableArrayList(COMMANDS_KEY, items);
      }

      // Available session commands go into a nested Bundle, each command as its own Bundle in a
      // list under SessionCommandSet.COMMANDS_FIELD.
      Bundle commandsBundle = new Bundle();
      ArrayList<Bundle> commandBundles = new ArrayList<>();
      Iterator commandIterator = this.availableSessionCommands.commands.elementIterator();

      while(commandIterator.hasNext()) {
         commandBundles.add(((SessionCommandEntry)commandIterator.next()).toBundle());
      }

      commandsBundle.putParcelableArrayList(SessionCommandSet.COMMANDS_FIELD, commandBundles);
      bundle.putBundle(AVAILABLE_SESSION_COMMANDS_KEY, commandsBundle);
      bundle.putBundle(PLAYER_COMMANDS_KEY, this.playerCommands.toBundle());
      bundle.putBundle(LIBRARY_COMMANDS_KEY, this.libraryCommands.toBundle());
      bundle.putBundle(EXTRAS_KEY, this.extras);
      bundle.putBundle(TOKEN_EXTRAS_KEY, this.tokenExtras);
      // The player snapshot is filtered by the intersection of player and library commands before
      // it is written, so it is trimmed to commands present in both sets.
      PlayerCommandSet impliedCommands = CommandUtils.intersect(this.playerCommands, this.libraryCommands);
      bundle.putBundle(PLAYER_INFO_KEY, this.playerInfo.filterByCommands(impliedCommands, false, false).toBundle(libraryVersion));
      bundle.putInt(BUNDLE_VERSION_KEY, this.bundleVersion);
      // Token and session id are written only when present, so the reader gets null for either
      // when it was null here.
      if (this.token != null) {
         bundle.putParcelable(TOKEN_KEY, this.token);
      }

      if (this.sessionId != null) {
         bundle.putString(SESSION_ID_KEY, this.sessionId);
      }

      return bundle;
   }

   public static SessionStateBundle fromBundle(Bundle bundle) {
      // When the binder under BINDER_KEY is a StateBinder, its state object is returned as is and
      // no field is parsed. Note that toBundle never writes this key.
      IBinder binder = bundle.getBinder(BINDER_KEY);
      if (binder instanceof StateBinder) return ((StateBinder)binder).state;

      int playerState = bundle.getInt(PLAYER_STATE_KEY, 0);
      int bundleVersion = bundle.getInt(BUNDLE_VERSION_KEY, 0);
      // The session binder is the one required entry: a bundle without it makes requireNonNull
      // throw.
      IBinder sessionInterfaceBinder = Objects.requireNonNull(bundle.getBinder(SESSION_BINDER_KEY));
      PendingIntent sessionActivity = (PendingIntent)bundle.getParcelable(SESSION_ACTIVITY_KEY);
      // Any of the three list keys may be absent and then yields ArrayBackedList.EMPTY. Any null
      // entry inside a present list throws.
      List<Bundle> customLayoutBundles = bundle.getParcelableArrayList(CUSTOM_LAYOUT_KEY);
      ImmutableStringList customLayout;
      if (customLayoutBundles != null) {
         ListBuilder customLayoutBuilder = ImmutableStringList.builder();

         for(int i = 0; i < customLayoutBundles.size(); ++i) {
            Bundle b = (Bundle)customLayoutBundles.get(i);
            // Entries are parsed with the bundle's own bundleVersion, so buttons written by an
            // older sender are read in that sender's format.
            customLayoutBuilder.add(CommandButtonData.fromBundle(bundleVersion, Objects.requireNonNull(b)));
         }

         customLayout = customLayoutBuilder.build();
      } else {
         ListIteratorBase emptyIterator = ImmutableStringList.EMPTY_ITERATOR;
         customLayout = ArrayBackedList.EMPTY;
      }

      ImmutableStringList mediaButtonPreferences;
      // The variable is reused for the preferences list under MEDIA_BUTTON_PREFERENCES_KEY.
      customLayoutBundles = bundle.getParcelableArrayList(MEDIA_BUTTON_PREFERENCES_KEY);
      if (customLayoutBundles != null) {
         ListBuilder sessionCommandsBuilder = ImmutableStringList.builder();

         for(int i = 0; i < customLayoutBundles.size(); ++i) {
            Bundle b = (Bundle)customLayoutBundles.get(i);
            sessionCommandsBuilder.add(CommandButtonData.fromBundle(bundleVersion, Objects.requireNonNull(b)));
         }

         mediaButtonPreferences = sessionCommandsBuilder.build();
      } else {
         ListIteratorBase emptyIterator = ImmutableStringList.EMPTY_ITERATOR;
         mediaButtonPreferences = ArrayBackedList.EMPTY;
      }

      ImmutableStringList commandButtons;
      List<Bundle> bundleList = bundle.getParcelableArrayList(COMMANDS_KEY);
      if (bundleList != null) {
         ListBuilder sessionCommandsBuilder = ImmutableStringList.builder();

         for(int i = 0; i < bundleList.size(); ++i) {
            Bundle b = (Bundle)bundleList.get(i);
            sessionCommandsBuilder.add(CommandButtonData.fromBundle(bundleVersion, Objects.requireNonNull(b)));
         }

         commandButtons = sessionCommandsBuilder.build();
      } else {
         ListIteratorBase emptyIterator = ImmutableStringList.EMPTY_ITERATOR;
         commandButtons = ArrayBackedList.EMPTY;
      }

      SessionCommandSet availableSessionCommands;
      Bundle availableCommandsBundle = bundle.getBundle(AVAILABLE_SESSION_COMMANDS_KEY);
      // Each missing command bundle falls back to its class's EMPTY set rather than null.
      if (availableCommandsBundle == null) {
         availableSessionCommands = SessionCommandSet.EMPTY;
      } else {
         availableSessionCommands = SessionCommandSet.fromBundle(availableCommandsBundle);
      }

      PlayerCommandSet libraryCommands;
      Bundle libraryCommandsBundle = bundle.getBundle(LIBRARY_COMMANDS_KEY);
      if (libraryCommandsBundle == null) {
         libraryCommands = PlayerCommandSet.EMPTY;
      } else {
         libraryCommands = PlayerCommandSet.fromBundle(libraryCommandsBundle);
      }

      PlayerCommandSet playerCommands;
      Bundle playerCommandsBundle = bundle.getBundle(PLAYER_COMMANDS_KEY);
      if (playerCommandsBundle == null) {
         playerCommands = PlayerCommandSet.EMPTY;
      } else {
         playerCommands = PlayerCommandSet.fromBundle(playerCommandsBundle);
      }

      // A null result here is replaced with Bundle.EMPTY when the object is built.
      Bundle extras = BundleUtils.copyExtras(bundle.getBundle(EXTRAS_KEY));
      Bundle tokenExtras = BundleUtils.copyExtras(bundle.getBundle(TOKEN_EXTRAS_KEY));
      PlayerSnapshot playerInfo;
      Bundle playerInfoBundle = bundle.getBundle(PLAYER_INFO_KEY);
      // A missing snapshot becomes PlayerSnapshot.DEFAULT.
      if (playerInfoBundle == null) {
         playerInfo = PlayerSnapshot.DEFAULT;
      } else {
         playerInfo = PlayerSnapshot.fromBundle(bundleVersion, playerInfoBundle);
      }

      MediaSession.Token token = (MediaSession.Token)bundle.getParcelable(TOKEN_KEY);
      String sessionId = bundle.getString(SESSION_ID_KEY);
      int stubVersion = SessionStubBase.VERSION;
      // use the local implementation when the binder lives in this process
      IInterface localInterface = sessionInterfaceBinder.queryLocalInterface("androidx.media3.session.IMediaSession");
      ControllerStub sessionInterface;
      if (localInterface instanceof ControllerStub) {
         sessionInterface = (ControllerStub)localInterface;
      } else {
         SessionProxy proxy = new SessionProxy();
         sessionInterface = proxy;
         proxy.remote = sessionInterfaceBinder;
      }

      return new SessionStateBundle(playerState, bundleVersion, sessionInterface, sessionActivity, customLayout, mediaButtonPreferences, commandButtons, availableSessionCommands, playerCommands, libraryCommands, extras == null ? Bundle.EMPTY : extras, tokenExtras == null ? Bundle.EMPTY : tokenExtras, playerInfo, token, sessionId);
   }

   /**
    * Stores each argument as given, without copies or null checks. fromBundle supplies the empty
    * defaults, and direct callers must do the same.
    */
   public SessionStateBundle(int playerState, int bundleVersion, ControllerStub sessionInterface, PendingIntent sessionActivity, ImmutableStringList customLayout, ImmutableStringList mediaButtonPreferences, ImmutableStringList commandButtons, SessionCommandSet availableSessionCommands, PlayerCommandSet playerCommands, PlayerCommandSet libraryCommands, Bundle extras, Bundle tokenExtras, PlayerSnapshot playerInfo, MediaSession.Token token, String sessionId) {
      this.playerState = playerState;
      this.bundleVersion = bundleVersion;
      this.sessionInterface = sessionInterface;
      this.sessionActivity = sessionActivity;
      this.customLayout = customLayout;
      this.mediaButtonPreferences = mediaButtonPreferences;
      this.commandButtons = commandButtons;
      this.availableSessionCommands = availableSessionCommands;
      this.playerCommands = playerCommands;
      this.libraryCommands = libraryCommands;
      this.extras = extras;
      this.tokenExtras = tokenExtras;
      this.playerInfo = playerInfo;
      this.token = token;
      this.sessionId = sessionId;
   }

   static {
      String info = BundleUtils.INFO;
      // Each key is the base-36 text of a small integer. For example, 9 gives "9", 10 gives "a",
      // 13 gives "d", 14 gives "e" and 15 gives "f". Changing a number makes bundles written with
      // the old key unreadable.
      PLAYER_STATE_KEY = Integer.toString(0, 36);
      SESSION_BINDER_KEY = Integer.toString(1, 36);
      SESSION_ACTIVITY_KEY = Integer.toString(2, 36);
      CUSTOM_LAYOUT_KEY = Integer.toString(9, 36);
      MEDIA_BUTTON_PREFERENCES_KEY = Integer.toString(14, 36);
      COMMANDS_KEY = Integer.toString(13, 36);
      AVAILABLE_SESSION_COMMANDS_KEY = Integer.toString(3, 36);
      PLAYER_COMMANDS_KEY = Integer.toString(4, 36);
      LIBRARY_COMMANDS_KEY = Integer.toString(5, 36);
      EXTRAS_KEY = Integer.toString(6, 36);
      TOKEN_EXTRAS_KEY = Integer.toString(11, 36);
      PLAYER_INFO_KEY = Integer.toString(7, 36);
      BUNDLE_VERSION_KEY = Integer.toString(8, 36);
      BINDER_KEY = Integer.toString(10, 36);
      TOKEN_KEY = Integer.toString(12, 36);
      SESSION_ID_KEY = Integer.toString(15, 36);
   }
}
