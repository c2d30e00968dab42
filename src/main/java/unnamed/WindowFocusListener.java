/*
 * On each window focus change it ignores the passed flag and rereads x9.d.a(). Only when that
 * value differs from the cached b does it store it, and if a is set, it applies the value and
 * notifies the optional callback.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener
{
	@Override
	public final void onWindowFocusChanged(boolean hasFocus)
	{
		ads_mobile_sdk.rh2.a();
		var instance = ads_mobile_sdk.x9.d;
		var b = instance.a();
		if(instance.b != b)
		{
			instance.b = b;
			if(instance.a)
			{
				instance.a(b);
				var callback = instance.c;
				if(callback != null)
					callback.onFocusChanged(b);
			}
		}
	}
}
