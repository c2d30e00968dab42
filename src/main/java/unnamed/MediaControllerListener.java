/*
 * Ties one controller to a media session service. Attach, detach, reset and the relevant player
 * events each call the service's R for this controller. A custom request carrying the
 * notification-dismissed key marks the registry's dismiss state for that controller.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.session.MediaSessionService;

public final class MediaControllerListener implements ControllerListener, PlayerListener
{
	public final b32 controllerInfo;
	public final MediaSessionService service;
	public final MediaSessionRegistry controller;

	public MediaControllerListener(MediaSessionRegistry controller, MediaSessionService service, b32 controllerInfo)
	{
		this.controller = controller;
		this.service = service;
		this.controllerInfo = controllerInfo;
	}

	@Override
	public final void onAttach()
	{
		var session = service;
		var info = controllerInfo;
		// V is called only when s returns true, and always before R.
		if(session.s(info))
			session.V(info);
		session.R(info, false);
	}

	@Override
	public final void onEvents(CommandParameters options)
	{
		// Only playback state, play-when-ready, metadata and timeline changes trigger R; all other
		// events are ignored.
		if(options.flags.containsAny(new int[] {Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_MEDIA_METADATA_CHANGED, Player.EVENT_TIMELINE_CHANGED}))
			service.R(controllerInfo, false);
	}

	@Override
	public final void onDetach()
	{
		var info = controllerInfo;
		service.R(info, false);
	}

	@Override
	public final void onReset()
	{
		var info = controllerInfo;
		service.R(info, false);
	}

	@Override
	public final xf1 onRequest(b43 s)
	{
		int i;
		// A missing dismiss state is skipped but still answered with 0. Any other custom command
		// gets -6. Both results come back as an already completed future.
		if(s.b.equals("androidx.media3.session.NOTIFICATION_DISMISSED_EVENT_KEY"))
		{
			var c = controller;
           	var info = controllerInfo;
           	var callback = (DismissState)c.dismissStates.get(info);
           	if(callback != null)
           		callback.dismissed = true;
           	i = 0;
		} else
			i = -6;
		return BaseKey.immediateFuture(new a53(i));
	}
}
