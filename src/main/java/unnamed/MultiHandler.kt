/*
 * Routes seek-bar, dialog and equalizer callbacks according to kind and to whatever payload holds.
 * For kind 8, payload is a ChangedBackgroundActivity, and only progress changes matter: they set
 * blur values and start one background load. Other kinds cast payload to Context and write the A-B
 * range and the stop position into the PlayerQueue singleton. The equalizer and dialog callbacks
 * cast payload to EqualizerActivity or HomeActivity whatever the kind, so a mismatched payload
 * throws ClassCastException.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import com.elrirel.musicplayer.activity.ChangedBackgroundActivity
import com.elrirel.musicplayer.activity.EqualizerActivity
import com.elrirel.musicplayer.activity.HomeActivity
import java.util.concurrent.Executors

class MultiHandler : SeekListener, DialogCallback {
    @JvmField
    val kind: Int

    @JvmField
    var payload: Any? = null

    private fun onProgressRange(start: Long, end: Long) {
    }

    private fun onPositionSet(position: Long) {
    }

    private fun onPositionDelta(delta: Long) {
    }

    override fun onStartTracking() {

    }

    private fun onStopTracking() {

    }


    fun onReleased() {
    }

    override fun onRangeChanged(
        start: Long,
        end: Long
    ) {
        // Kind 8 ignores range updates. Every other kind stores them on the PlayerQueue.
        when (kind) {
            8 -> {
            }

            else -> {
                val repository = PlayerQueue.getInstance(payload as Context)
                repository.abStart = start
                repository.abEnd = end
            }
        }
    }

    override fun onProgressChanged(value: Long) {
        when (kind) {
            8 -> {
                val activity = payload as ChangedBackgroundActivity
                val f = value.toFloat()
                // Maps progress 0..25 to a ratio from 1 down to 0; for example, value 10 gives
                // ratio 0.6 and radius 10.
                activity.blurRatio = (25.0f - f) / 25.0f
                activity.blurRadius = f
                // backgroundLoading ensures one BackgroundLoader is submitted per activity. shutdown lets
                // that task finish but accepts no more.
                if (!activity.backgroundLoading) {
                    activity.backgroundLoading = true
                    val service = Executors.newCachedThreadPool()
                    service.execute(BackgroundLoader(activity, false, 0))
                    service.shutdown()
                }
            }
        }
    }

    fun onItemSelected(index: Int) {
        val activity = payload as EqualizerActivity
        val controller = activity.getEqualizerState()
        // Narrowing to Short wraps any index outside the Short range.
        val value = index.toShort()
        controller.reverbPreset = value
        controller.runOnAudioThread(ControllerTask(controller, 2))
    }

    override fun onCancel(dialog: Dialog) {
        dialog.cancel()
    }

    override fun onConfirm(dialog: Dialog) {
        // The dialog is dismissed before the app settings open.
        dialog.cancel()
        val homeActivity = payload as HomeActivity
        homeActivity.openAppSettings(false)
    }

    fun onLevelChanged(level: Int) {
        // The level is saved under the "bass_boost_level" key.
        SettingsStore.of(payload as EqualizerActivity).saveInt(level, "bass_boost_level")
    }

    /**
     * Outside kind 8, the position where tracking stopped becomes the queue's lastPosition.
     */
    override fun onStopTracking(position: Long) {
        when (kind) {
            8 -> {
            }

            else -> PlayerQueue.getInstance(payload as Context).lastPosition = position
        }
    }

    /**
     * The caller must pair each kind with the payload type its callbacks cast to.
     */
    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

}
