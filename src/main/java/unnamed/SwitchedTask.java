/*
 * Carries out one context-menu action for a media item, with kind choosing how the two stored
 * objects are read. For kinds 0, 1 and any value other than 3, the objects are a Context and an
 * album, artist or genre, and these branches share one action set: blacklist, play all, shuffle,
 * handle via AdapterHolder, play next and enqueue. Kind 3 reads a PlayerBaseActivity and a Song
 * and offers player-screen actions instead. In every branch, CollectionUtils2.menuIndex first
 * turns the raw menu id into a small action number, and numbers without a case do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.IntentSenderRequest;

import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.EditTagActivity2;
import com.elrirel.musicplayer.activity.ThemePlayerActivity;
import com.elrirel.musicplayer.data.Album;
import com.elrirel.musicplayer.data.Artist;
import com.elrirel.musicplayer.data.Genre;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.service.PlaybackService;


public final class SwitchedTask implements Frame {
	/**
	 * Fixed at construction; it must match the runtime types of primary and secondary, or the
	 * casts in onMenuAction throw ClassCastException.
	 */
	public final int kind;
	public final Object primary;
	public final Object secondary;

	public SwitchedTask(int id, Object ref1, Object ref2) {
		this.kind = id;
		this.primary = ref1;
		this.secondary = ref2;
	}

	@Override
	public void onMenuAction(int paramMenuItem) {
		switch(kind) {
			case 0: {
				final Context context = (Context) primary;
				final Album album = (Album) secondary;
				// Example: a menu id that menuIndex maps to 2 reaches the play-all case, while one
				// that maps to 5 falls through to default, because deletion exists only for songs.
				switch (CollectionUtils2.menuIndex(paramMenuItem)) {
				case 1: {
					// Each blacklist action builds a fresh store, adds the single item and calls
					// apply() to commit it.
					BlacklistStore blacklistStore = new BlacklistStore(context, 25);
					blacklistStore.addItem(album);
					blacklistStore.apply();
					break;
				}
		        case 2: {
		        	// Every playback case builds its own PlaylistTask holding only this item and
		        	// then runs exactly one action on it, so no state is shared between menu
		        	// clicks.
		        	final PlaylistTask task = new PlaylistTask(context);
		        	task.addItem(album);
		        	task.playAll();
		        	break;
		        }
		        case 3: {
		        	final PlaylistTask task = new PlaylistTask(context);
		        	task.addItem(album);
		        	task.shufflePlay();
		        	break;
		        }
		        case 8:
		        	AdapterHolder.handle(context, album);
		            break;
		        case 9: {
		        	final PlaylistTask task = new PlaylistTask(context);
		        	task.addItem(album);
		        	task.playNext();
		        	break;
		        }
		        case 10: {
		        	final PlaylistTask task = new PlaylistTask(context);
		        	task.addItem(album);
		        	task.enqueue();
		        	break;
		        }
		        default:
		        	break;
				}
				break;
			}
			case 1: {
				final Context context1 = (Context) primary;
				final Artist artist = (Artist) secondary;
				
				switch (CollectionUtils2.menuIndex(paramMenuItem)) {
				case 1: {
					BlacklistStore blacklistStore = new BlacklistStore(context1, 25);
					blacklistStore.addItem(artist);
					blacklistStore.apply();
					break;
				}
		        case 2: {
		        	final PlaylistTask task = new PlaylistTask(context1);
		        	task.addItem(artist);
		        	task.playAll();
		        	break;
		        }
		        case 3: {
		        	final PlaylistTask task = new PlaylistTask(context1);
		        	task.addItem(artist);
		        	task.shufflePlay();
		        	break;
		        }
				case 8:
					AdapterHolder.handle(context1, artist);
		            break;
		        case 9: {
		        	final PlaylistTask task = new PlaylistTask(context1);
		        	task.addItem(artist);
		        	task.playNext();
		        	break;
		        }
		        case 10: {
		        	final PlaylistTask task = new PlaylistTask(context1);
		        	task.addItem(artist);
		        	task.enqueue();
		        	break;
		        }
		        default:
		        	break;
				}
				break;
			}
			case 3: {
				// Unlike the other branches, this one needs the activity itself for its launchers,
				// fragment manager and A-B repeat controls.
				final PlayerBaseActivity activity = (PlayerBaseActivity) this.primary;
				final Song song = (Song) secondary;
				
				switch (CollectionUtils2.menuIndex(paramMenuItem)) {
                case 1: {
                	BlacklistStore blacklistStore = new BlacklistStore(activity, 25);
					blacklistStore.addItem(song);
					blacklistStore.apply();
                    break;
                }
                case 5: {
                	PlaylistAction action = new PlaylistAction(activity, song);
                	// From API 30 on, deletion goes through a request that galleryLauncher
                	// launches, and a null request launches nothing. Below API 30, deletion runs
                	// through the fragment manager instead.
                	if (Build.VERSION.SDK_INT >= 30) {
						IntentSenderRequest senderRequest = action.createDeleteRequest();
						if (senderRequest != null) {
							activity.galleryLauncher.launch(senderRequest);
						}
					} else action.delete(activity.getSupportFragmentManager());
                    break;
                }
                case 6:
                	EditTagActivity2.start(activity, song);
                	break;
                case 7:
                	new FolderLoader(activity).setAsRingtone(song);
                	break;
				case 14:
					activity.openEqualizer();
					break;
                case 16: {
                	TimerDialogFragment d = new TimerDialogFragment();
					d.show(activity.getSupportFragmentManager(), "Dialog_Timer");
                    break;
                }
                case 18: {
                	Intent intent = new Intent(activity, ThemePlayerActivity.class);
                	activity.intentLauncher.launch(intent);
                	break;
                }
                case 23:
                	// Unlike case 1, this adds the song's file path to the shared store returned
                	// by from(activity) rather than adding the Song object to a new store.
                	BlacklistStore.from(activity).addPath(song.path);
                    break;
                case 25: {
                	PreferenceDialog d1 = new PreferenceDialog(activity, R.style.Theme_Dialog, 1);
                    // The listener and the cancel handler both capture the activity, so the dialog
                    // can report back to the screen that opened it.
                    d1.listener = new TypedHolder(15, activity);
                    d1.setOnCancelListener(new DialogCancelListener(0, activity));
                    d1.show();
                    break;
                }
                case 27: {
                	// Toggle A-B repeat and reset its start point
                    final PlayerQueue prefs = PlayerQueue.getInstance(activity);
                    prefs.abMode = !prefs.abMode;
                    // The reset applies whether the mode is switched on or off, so a stale start
                    // point never carries over.
                    prefs.abStart = -1L;
                    prefs.save();
                    activity.updateAbRange();
                    activity.updateAbButton();
                    final PlaybackQueue queue = PlaybackQueue.get(activity);
                    // The command is posted only while the service runs; otherwise the saved
                    // values and the refreshed buttons are the only effect.
                    if (PlaybackService.isRunning) {
                    	queue.post(new PlaybackCommand(queue, 13));
                    }
                    break;
                }
                default:
                	break;
				}
				break;
			}
			// Kind 2 and any other value not handled above land here and are treated as a genre.
			default: {
				final Context context2 = (Context) primary;
				final Genre genre = (Genre) secondary;
				switch (CollectionUtils2.menuIndex(paramMenuItem)) {
				case 1: {
					BlacklistStore blacklistStore = new BlacklistStore(context2, 25);
					blacklistStore.addItem(genre);
					blacklistStore.apply();
					break;
				}
		        case 2: {
		        	final PlaylistTask task = new PlaylistTask(context2);
		        	task.addItem(genre);
		        	task.playAll();
		        	break;
		        }
		        case 3: {
		        	final PlaylistTask task = new PlaylistTask(context2);
		        	task.addItem(genre);
		        	task.shufflePlay();
		        	break;
		        }
				case 8:
					AdapterHolder.handle(context2, genre);
		            break;
		        case 9: {
		        	final PlaylistTask task = new PlaylistTask(context2);
		        	task.addItem(genre);
		        	task.playNext();
		        	break;
		        }
		        case 10: {
		        	final PlaylistTask task = new PlaylistTask(context2);
		        	task.addItem(genre);
		        	task.enqueue();
		        	break;
		        }
		        default:
		        	break;
				}
				break;
			}
		}
		
	}
}
