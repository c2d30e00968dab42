package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.Trace;
import android.view.Surface;

import androidx.activity.result.IntentSenderRequest;

import com.google.firebase.FirebaseCommonRegistrar;
import com.elrirel.musicplayer.R;
import com.elrirel.musicplayer.activity.EditTagActivity2;
import com.elrirel.musicplayer.activity.ThemePlayerActivity;
import com.elrirel.musicplayer.data.Album;
import com.elrirel.musicplayer.data.Artist;
import com.elrirel.musicplayer.data.Genre;
import com.elrirel.musicplayer.data.Song;
import com.elrirel.musicplayer.service.PlaybackService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One class serves many callback interfaces. The kind picks the behaviour, and the two fields hold
 * its captured values, whose types depend on the kind. A switch default covers all kinds not
 * listed.
 */
public final class SwitchedTask implements Frame, EventSink, Notifier, ItemConsumer, ExtractorSource, FutureResolver, ComponentFactory, ItemIndexer, EventAction, SessionListener, Task, ResultSink {
	public final int kind;
	public final Object primary;
	public final Object secondary;

	public SwitchedTask(int id, Object ref1, Object ref2) {
		this.kind = id;
		this.primary = ref1;
		this.secondary = ref2;
	}

	/**
	 * The flag is not stored; this constructor always produces a kind 25 task for a custom
	 * command.
	 */
	public SwitchedTask(boolean flag, b43 command, Bundle extras) {
		this.kind = 25;
		this.primary = command;
		this.secondary = extras;
	}

	@Override
	public void applyConnectionState(b12 instance) {
		// Kind 21 forwards the snapshot and its change; every other kind is treated as a
		// command-set update.
		switch (kind) { case 21:
			instance.j1((PlayerSnapshot) primary, (SnapshotChange) secondary);
			return;
		}
			SessionCommandSet playbackState = (SessionCommandSet) primary;
			PlayerCommandSet playlist = (PlayerCommandSet) secondary;
			
			ListenerHandle listenerWrapper = instance.a;
			// While disconnected the new sets are dropped, so the next update still compares
			// against the old values.
			if (!instance.isConnected()) {
				return;
			}
			// Nothing is stored or announced unless at least one command set differs from the
			// stored one.
			boolean fromMediaControllerUpdated = !Objects.equals(instance.x, playlist);
			boolean fromPlayerInfoChanged = !Objects.equals(instance.w, playbackState);
			if (!fromMediaControllerUpdated && !fromPlayerInfoChanged) {
				return;
			}
			instance.w = playbackState;
			boolean metadataChanged = false;
			if (fromMediaControllerUpdated) {
				instance.x = playlist;
				PlayerCommandSet oldPlaylistMetadata =
					instance.z;
				instance.z =
					instance.R0(playlist, instance.y);
				// The player-side sets are recomputed when the derived set really changed, not
				// merely when its input did.
				metadataChanged = !instance.z.equals(oldPlaylistMetadata);
			}
			
			boolean playerChanged = fromPlayerInfoChanged || metadataChanged;
			
			boolean playbackStateUpdated = false;
			boolean playbackInfoUpdated = false;
			
			 if (playerChanged) {
				FrozenList oldAvailableCommands = instance.u;
				FrozenList oldPlayerCommands = instance.v;
				// The first set is computed before the second, because the second is derived from
				// the freshly stored first.
				instance.u =
					b12.p1(
						instance.t,
						instance.s,
						playbackState,
						instance.z,
						instance.I);
				instance.v =
					b12.o1(
						instance.u,
						instance.s,
						instance.I,
						playbackState,
						instance.z,
						instance.b1());
				playbackStateUpdated = !instance.u.equals(oldAvailableCommands);
				playbackInfoUpdated = !instance.v.equals(oldPlayerCommands);
			} 
			
			// Change listeners should be notified lastly as mediaController's state should be
			// already updated.
			if (metadataChanged) {
				instance.i.f(
					13,
					new CommandsNotifier(instance, 1));
			}
			if (fromPlayerInfoChanged) {
				listenerWrapper.getClass();
				// Callbacks must run on the handler's looper; any other thread fails this check.
				Checks.checkState(Looper.myLooper() == listenerWrapper.handler.getLooper());
				listenerWrapper.callback.onSessionCommandsChanged();
			}
			
			// Call change callbacks for player change.
			 if (playbackInfoUpdated) {
				listenerWrapper.getClass();
				Checks.checkState(Looper.myLooper() == listenerWrapper.handler.getLooper());
				listenerWrapper.callback.getClass();
			} 
			if (playbackStateUpdated) {
				listenerWrapper.getClass();
				Checks.checkState(Looper.myLooper() == listenerWrapper.handler.getLooper());
				listenerWrapper.callback.onCustomLayoutChanged();
			} 
		}
	
	@Override
	public void accept(Object obj) {
		SessionPlayerHost dispatcher = (SessionPlayerHost) primary;
		switch(kind) {
			case 24: {
				TrackSelectionSettings semanticTracks = (TrackSelectionSettings) secondary;
				PlayerTarget listener = (PlayerTarget) obj;

				// Replace each overridden track group with the player's current group of the same id.
				OverrideMap newList = semanticTracks.overrides;
				// Empty overrides pass the settings through unchanged.
				if (!newList.isEmpty()) {
					TrackSelectionSettingsBuilder newListBuilder =
						semanticTracks.buildUpon().clearOverrides();
					Iterator iterator = newList.overrideValues().valueIterator();
					while (iterator.hasNext()) {
						TrackOverride trackGroupInfo = (TrackOverride) iterator.next();
						TrackGroupData trackGroup = trackGroupInfo.trackGroup;
						TrackGroupData newTrackGroup =
							(TrackGroupData)
								dispatcher.playerState.trackGroups.get(
									trackGroup.id);
						if (newTrackGroup == null
								|| trackGroupInfo.trackGroup.length
								!= newTrackGroup.length) {
							newListBuilder.addOverride(trackGroupInfo);
						} else {
							newListBuilder.addOverride(
								new TrackOverride(newTrackGroup, trackGroupInfo.trackIndices));
						}
					}
					semanticTracks = newListBuilder.build();
				}
				listener.setTrackSelectionSettings(semanticTracks);
				return;
			}
			case 26: {
				ControllerHandle playerTask = (ControllerHandle) secondary;
				PlayerTarget listener = (PlayerTarget) obj;
				SessionCore player = (SessionCore) dispatcher.playerRef.get();
				// A missing or released player means the controller is not notified.
				if (player == null || player.isReleased()) {
					return;
				}
				player.notifyController(playerTask, false);
				return;
			}
			default: {
				Surface surface = (Surface) secondary;
				PlayerTarget listener = (PlayerTarget) obj;
				
				SessionCore player = (SessionCore) dispatcher.playerRef.get();
				// Unlike the case above, a missing player throws here.
				player.getClass();
				// A null surface clears the holder on both the listener and the dispatcher, so
				// neither keeps a stale one.
				if (surface == null) {
					listener.setSurfaceHolder(null);
					dispatcher.surfaceHolder = null;
				} else {
					FakeSurfaceHolder surfaceHolder = new FakeSurfaceHolder(surface);
					dispatcher.surfaceHolder = surfaceHolder;
					listener.setSurfaceHolder(surfaceHolder);
				}
				return;
			}
		}
	}
	

	@Override
	public void sendToRemote(ControllerStub listener, int seq) throws RemoteException {
		b12 instance = (b12) primary;
		switch(kind) {
			case 14: {
			  List<Context1> mediaItems = (List<Context1>) secondary;
		      MediaItemRef itemRef = instance.c;
		      fg1 builder = ig1.o();
		      // Items are bundled in list order, each with the same arguments.
		      for (int i = 0; i < mediaItems.size(); i++) {
		        builder.c((mediaItems.get(i)).toBundle(instance.b1(), true));
		      }
		      FrozenList items = builder.f();
		      listener.setMediaItems(
		          itemRef,
		          seq,
		          new ListResult(items));
		      return;
		    }
		    case 15: {
		      PlaybackSettings routingInfo = (PlaybackSettings) secondary;
		      MediaItemRef itemRef = instance.c;
		      Bundle bundle = new Bundle();
		      // Only speed and pitch are carried in the bundle.
		      bundle.putFloat(PlaybackSettings.SPEED_KEY, routingInfo.speed);
		      bundle.putFloat(PlaybackSettings.PITCH_KEY, routingInfo.pitch);
		      listener.setPlaybackParameters(
		      itemRef,
		          seq,
		          bundle);
		      return;
		    }
		    case 16: {
		    Surface surface = (Surface) secondary;
		      listener.setVideoSurface(
		          instance.c,
		          seq,
		          surface);
		      return;
		    }
		      case 17: {
		      VersionedBundleable result = (VersionedBundleable) secondary;
		      listener.sendItemBundle(instance.c, seq, result.toBundle(instance.b1()));
		      return;
		      }
		      default: {
		      TrackSelectionSettings semanticTracks = (TrackSelectionSettings) secondary;
		      listener.setTrackSelectionParameters(
		          instance.c,
		          seq,
		          semanticTracks.toBundle());
		      return;
		      }
		}
		
	}
	
	@Override
	public hz0[] getExtractors() {
		
		MediaSourceBuilder extractorsFactory = (MediaSourceBuilder) primary;
		androidx.media3.common.b format = (androidx.media3.common.b) secondary;
        // Exactly one extractor is returned, with subtitle parsing used only when the parser
        // factory supports the format.
        return new hz0[] {  
                extractorsFactory.subtitleParserFactory.supportsFormat(format)  
                        ? new SubtitleTrackExtractor(extractorsFactory.subtitleParserFactory.create(format))  
                        : new PlainFormatExtractor(format) };  

	}

	@Override
	public int indexOf(final Object d) {
		
		final Context context = (Context) primary;
		final androidx.media3.common.b format = (androidx.media3.common.b) secondary;
		
		DecoderCandidate decoder = (DecoderCandidate) d;
		final String name = decoder.mimeType;
		
		// A decoder whose type matches neither the format type nor its alternative scores 0.
		if (!name.equals(format.p) && !name.equals(MimeUtil.alternativeMimeType(format))) {
			return 0;
		}
		// A score of 1 needs both format and codec support; anything less scores 0.
		if (decoder.supportsFormat(context, format, false) && decoder.supportsCodecs(format)) {
			return 1;
		} else return 0;
	}

	@Override
	public void onMenuAction(int paramMenuItem) {
		switch(kind) {
			case 0: {
				final Context context = (Context) primary;
				final Album album = (Album) secondary;
				// Menu indices not listed here are ignored.
				switch (CollectionUtils2.menuIndex(paramMenuItem)) {
				case 1: {
					BlacklistStore blacklistStore = new BlacklistStore(context, 25);
					blacklistStore.addItem(album);
					blacklistStore.apply();
					break;
				}
		        case 2: {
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
				final BasePlayerActivity activity = (BasePlayerActivity) this.primary;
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
                	// From API 30 the action runs through an intent sender request, and a null
                	// request does nothing. Older versions show a dialog instead.
                	if (Build.VERSION.SDK_INT >= 30) {
						IntentSenderRequest senderRequest = action.buildSenderRequest();
						if (senderRequest != null) {
							activity.galleryLauncher.a(senderRequest, null);
						}
					} else action.showDialog(activity.c0());
                    break;
                }
                case 6:
                	EditTagActivity2.start(activity, song);
                	break;
                case 7:
                	new SongActionRunner(activity).run(song);
                	break;
				case 14:
					activity.openEqualizer();
					break;
                case 16: {
                	TimerDialogFragment d = new TimerDialogFragment();
					d.W(activity.c0(), "Dialog_Timer");
                    break;
                }
                case 18: {
                	Intent intent = new Intent(activity, ThemePlayerActivity.class);
                	activity.intentLauncher.a(intent, null);
                	break;
                }
                case 23:
                	BlacklistStore.from(activity).addPath(song.path);
                    break;
                case 25: {
                	PreferenceDialog d1 = new PreferenceDialog(activity, R.style.Theme_Dialog, 1);
                    d1.listener = new TypedHolder(15, activity);
                    d1.setOnCancelListener(new DialogCancelListener(0, activity));
                    d1.show();
                    break;
                }
                case 27: {
                	// Toggle A-B repeat and reset its start point
                    final AppSettings prefs = AppSettings.get(activity);
                    // Any stored start point is cleared whenever repeat is toggled, so a new range
                    // must be picked.
                    prefs.abRepeat = !prefs.abRepeat;
                    prefs.abStart = -1L;
                    prefs.save();
                    activity.updateAbRange();
                    activity.updateAbButton();
                    final PlaybackQueue queue = PlaybackQueue.get(activity);
                    // Settings are saved either way, but the queue is told to refresh only while
                    // the service runs.
                    if (PlaybackService.running) {
                    	queue.post(new QueueCommand(queue, 13));
                    }
                    break;
                }
                default:
                	break;
				}
				break;
			}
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
	
	@Override 
	public void renderTo(Object para, StateSnapshot toMeasure) {
		AnalyticsHub adaptiveCollectionPlaceable = (AnalyticsHub) primary;
		PlayerHandle sharedContentState = (PlayerHandle) secondary;
		AnalyticsCallback reporter = (AnalyticsCallback) para;

		// The report carries the snapshot together with the hub's player.
		ap2 reportingContext =
				new ap2(toMeasure, adaptiveCollectionPlaceable.player);
		((MetricsReporter) reporter).report(sharedContentState, reportingContext);

	}
	
	@Override
	public String startFuture(Completer completer) {
		switch(kind) {
			case 8: {
				final DocumentReporter documentReporter = (DocumentReporter) primary;
				final String caller = (String) secondary;
				EvaluationCallback callback = new EvaluationCallback(documentReporter, completer);
			    try {
			    	((IsolateProxy) (IsolateInterface) documentReporter.isolate).evaluateJavascript(caller, callback);
			        // The completer joins the pending set under the lock only after the call
			        // returned without throwing, so a failed call leaves nothing pending.
			        synchronized (documentReporter.lock) {
			            ((Set) documentReporter.pendingCompleters).add(completer);
			        }
			    } catch (DeadObjectException e) {
			        completer.b(documentReporter.onRemoteFailure(e).asException());
			    } catch (RemoteException | RuntimeException remoteException) {
			        documentReporter.onRemoteFailure(remoteException);
			        throw remoteException instanceof RuntimeException
			                ? (RuntimeException) remoteException
			                : new RuntimeException(remoteException);
			    }
			    return "evaluateJavascript Future";
			}
			case 9: {
				final DocumentReporter documentReporter3 = (DocumentReporter) primary;
				final byte[] content = (byte[]) secondary;
				StreamEvaluationCallback callback = new StreamEvaluationCallback(documentReporter3, completer);
			    try {
			        final Executor executor = ((SandboxHandle) documentReporter3.sandbox).service.threadPool;
			        // The read end goes to the isolate, while the write end is filled with the
			        // payload on the service thread pool.
			        final ParcelFileDescriptor[] fds = ParcelFileDescriptor.createPipe();
			        ParcelFileDescriptor parcelFileDescriptor = fds[0];
			        ParcelFileDescriptor fd = fds[1];
			        final ParcelFileDescriptor.AutoCloseOutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream(fd);
			        try {
						executor.execute(new MultiTaskRunnable2(3, content, stream));
					} catch (RejectedExecutionException e) {
						try {
							stream.close();
						} catch (IOException ioException) {
							// We're already throwing an exception.
						}
						throw e;
					}
			        try (AssetFileDescriptor assetFileDescriptor =
			                new AssetFileDescriptor(parcelFileDescriptor, 0L, content.length)) {
			        	try {
			        		((IsolateProxy) (IsolateInterface) documentReporter3.isolate).evaluateJavascriptWithFd(assetFileDescriptor, callback);
			        		synchronized (documentReporter3.lock) {
			        			((Set) documentReporter3.pendingCompleters).add(completer);
			        		}
			        	} catch (DeadObjectException e) {
			        		completer.b(documentReporter3.onRemoteFailure(e).asException());
			        	} catch (RemoteException | RuntimeException ex) {
			        		documentReporter3.onRemoteFailure(ex);
			        		throw ex instanceof RuntimeException
			        				? (RuntimeException) ex
			        				: new RuntimeException(ex);
			        	}
			        }
			        return "evaluateJavascript Future";
			    } catch (IOException ioException) {
			        throw new UncheckedIOException(ioException);
			    }
			}
			default: {
			final Context context = (Context) this.primary;
			final Intent intent = (Intent) this.secondary;
			
			SandboxServiceConnection connection = new SandboxServiceConnection(context, completer);
			AtomicBoolean available = SandboxLauncher.available;
			// The compare-and-set lets only one bind be in flight. Every failure path below sets
			// the flag back to true, while a successful bind leaves it false.
			if(available.compareAndSet(true,false)) {
				try {
					if(context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_EXTERNAL_SERVICE)) {
						final Executor executor = ContextHelper.mainExecutor(context);
						
						final TaskRunner3 runnable = new TaskRunner3(19, context, connection);
						
						final ResultListener4 runTask = completer.c;
						// Without a listener holder no follow-up task is registered for this
						// binding.
						if(runTask != null) {
							runTask.addListener(runnable, executor);
						}
					} else {
						// A false return from bindService still requires unbinding the connection,
						// so that it is not left registered.
						context.unbindService(connection);
						available.set(true);
						completer.b(new RuntimeException("bindService() returned false " + intent));
					}
				} catch(SecurityException ef) {
					context.unbindService(connection);
					available.set(true);
					completer.b(ef);
				}
			} else {
				// A bind attempted while another holds the flag fails the future at once instead
				// of binding twice.
				final IllegalStateException error = 
						new IllegalStateException("Binding to already bound service");
				completer.b(error);
			}
			return "JavaScriptSandbox Future";
			}
		}
	}

	@Override
	public Object createAppInfo(ComponentLookup registry) {
		String taskName = (String) primary;
		switch(kind) {
			case 2: {
			ComponentEntry node = (ComponentEntry) secondary;
			try 
			{
				// The trace section ends in the finally block even when the factory throws.
				Trace.beginSection(taskName);
				return node.factory.createAppInfo(registry);
			} 
			finally 
			{
				Trace.endSection();
			}
			}
			default: {
			UserAgentField target = (UserAgentField) secondary;
			Context context = (Context) registry.get(Context.class);
			// The value stays empty when app info is missing, no feature matches, or no installer
			// is recorded.
			String value = "";
			switch (target.type) {
				case 13: {
					ApplicationInfo info = context.getApplicationInfo();
					if(info != null) value = String.valueOf(info.targetSdkVersion);
					break;
				}
				case 14: {
					ApplicationInfo info = context.getApplicationInfo();
					if(info != null) value = String.valueOf(info.minSdkVersion);
					break;
				}
				case 15:
					// Checks run in this order, and the first feature found wins.
					if(context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
						value = "tv";
					} else if(context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
						value = "watch";
					} else if(context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
						value = "auto";
					} else if(context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
						value = "embedded";
					}
					break;
				default: {
					String packageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
					if(packageName != null)
						value = FirebaseCommonRegistrar.a(packageName);
					break;
				}
			}
			return new VersionEntry(taskName, value);
			}
		}
	}

	@Override
	public void invoke(Object registry) {
		switch(kind) {
			case 18: {
			final Context1 context = (Context1) primary;
			final Integer cmd = (Integer) secondary;
			((ConnectionListener) registry).onItemChanged(cmd, context);
			return;
			}
			case 5: {
			final PlaybackEventTime t = (PlaybackEventTime) primary;
			final LoadEventData item = (LoadEventData) secondary;
			final MetricsReporter p = (MetricsReporter) (AnalyticsCallback) registry;

			final PeriodId period = t.mediaPeriodId;
			// Without a media period no pending format is recorded.
			if(period != null) {
			final Object format = ap2.d;
				
			final androidx.media3.common.b sourceFormat = item.format;
			sourceFormat.getClass();
			
			final SessionIdManager localeService = p.sessionIds;
			final ai3 clock = t.timeline;
			period.getClass();
			
			final String locale = localeService.getSessionId(clock, period);
			final ap2 event = 
					new ap2(23, sourceFormat, locale, false);
			final int trackChangeType = item.trackType;
			// Each recognised track type replaces any earlier pending value, while unlisted types
			// are ignored.
			switch(trackChangeType) {
				case 0: 
					p.pendingVideoFormat = event;
				return;
				case 1:
					p.pendingAudioFormat = event;
				return;
				case 2:
					p.pendingVideoFormat = event;
				return;
				case 3:
					p.pendingTextFormat = event;
				return;
				default:
			}
			}
			return;
			}
			default: {
			final ComponentLookup renderBlock = (ComponentLookup) primary;
			final Integer rhs = (Integer) secondary;
			final ConnectionListener target = (ConnectionListener) registry;
			Context1 args = ((PlayerSnapshot) renderBlock.owner).currentItem();
			target.onItemChanged(rhs, args);
			}
		}
	}
	
	@Override
	public Object prepareSource(SessionCore player, ControllerHandle listener, int seq) {
		switch (kind) {
			case 25: {
			final b43 customCommand = (b43) primary;
			final Bundle extras = (Bundle) secondary;
			return player.sendCustomCommand(listener, customCommand, extras);
			}
			case 28: {
			ResultSink prepare = (ResultSink) this.primary;
			final SingleCommand readProgress = (SingleCommand) secondary;
			// A released player yields an immediate result without running the wrapped step.
			if(player.isReleased()) { 
				return BaseKey.immediate(new a53(-100));
			}
			// The wrapped step runs first, and its result then goes to a handler in mode 0. The
			// default case uses mode 1.
			return FutureChains.transform((PendingResult) prepare.prepareSource(player, listener, seq),
						new CommandResultHandler(player, listener, readProgress, 0));
			}
			default: {
			ResultSink prepare = (ResultSink) this.primary;
			final ItemsCallback x = (ItemsCallback) secondary;
			if(player.isReleased()) { 
				return BaseKey.immediate(new a53(-100));
			}
			return FutureChains.transform((PendingResult) prepare.prepareSource(player, listener, seq),
						new CommandResultHandler(player, listener, x, 1));
			}
		}
	}
	
	@Override
	public void run() {
	    final ActionRunner t = (ActionRunner) primary;
	    final PlaylistAction action = (PlaylistAction) secondary;
	    // The outcome is published through the runner's result holder for whoever waits on it.
	    t.result.set(t.execute(action, t.mode, 0));
	}

}
