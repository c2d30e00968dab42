/*
 * Serves as a Handler callback in four roles, chosen by the kind fixed at construction, and casts
 * the payload to the type that role expects. Kind 0 sends each listener's pending notification.
 * Kinds 1 and 2 react only to message code 1. Any other kind maps message codes 1 to 4 onto one of
 * the holder's four callbacks.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArraySet;

public final class HandlerCallbackDispatcher implements Handler.Callback
{
	public final Object payload;
	public final int kind;

	public HandlerCallbackDispatcher(int kind, Object payload)
	{
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public final boolean handleMessage(Message message)
	{
		int kind = this.kind;
		Object payload = this.payload;

		switch (kind)
		{
			case 0:
			{
				EventDispatcher dispatcher = (EventDispatcher) payload;
				Notifier notifier = dispatcher.notifier;

				// A CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed
				// during dispatch do not disturb this loop.
				for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) dispatcher.listeners)
				{
					if (!holder.disposed && holder.pending)
					{
						// The collected state is taken, then replaced with a fresh gt(2) and the
						// pending flag is cleared before the notifier runs.
						StateHolder state = holder.state.i();
						holder.state = new gt(2);
						holder.pending = false;
						notifier.dispatch(holder.key, state);
					}

					MessageQueueHolder queue = dispatcher.messageQueue;
					// Stop if another iteration has been queued meanwhile
					if (queue.handler.hasMessages(1))
					{
						break;
					}
				}

				return true;
			}
			case 1:
			{
				MediaLibrary library = (MediaLibrary) payload;
				if (message.what == 1)
				{
					library.refresh();
				}

				return true;
			}
			case 2:
			{
				CallbackHandle handle = (CallbackHandle) payload;
				if (message.what == 1)
				{
					MediaControllerCompat controller = handle.controller;
					controller.updateState(false, controller.mode);
				}

				return true;
			}
			default:
			{
				ComponentHolder holder = (ComponentHolder) payload;
				int what = message.what;
				if (what != 1)
				{
					if (what != 2)
					{
						if (what != 3)
						{
							if (what != 4)
							{
								// Returning false for an unknown code lets the Handler fall back
								// to its own handleMessage.
								return false;
							}

							((ServiceCallback) holder.serviceCallback).invoke();
						}
						else
						{
							((SessionCallback) holder.sessionCallback).invoke();
						}
					}
					else
					{
						((QueueCallback) holder.queueCallback).invoke();
					}
				}
				else
				{
					((PlaybackCallback) holder.playbackCallback).invoke();
				}

				return true;
			}
		}
	}
}
