package unnamed

import android.app.Dialog
import com.elrirel.musicplayer.activity.ChangedBackgroundActivity
import com.elrirel.musicplayer.activity.EqualizerActivity
import com.elrirel.musicplayer.activity.HomeActivity
import java.util.concurrent.Executors

/**
 * The type of payload depends on the constructor and kind used. Each method casts payload to the
 * type it expects, so calling a method that does not match the kind throws ClassCastException.
 */
class MultiHandler : InstanceProvider, SelectionListener, InsetsCallback, SliderListener, DialogCallback,
    CipherFactory, KnobListener, ProtoOutput, PaddingInsetsListener, ValueListener, InsetsListener {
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

    private fun onStartTracking() {

    }

    private fun onStopTracking() {

    }


    override fun onReleased() {
    }

    override fun onRangeChanged(
        start: Long,
        end: Long
    ) {
        // Kind 8 ignores range updates. Every other kind stores them on the SongRepository.
        when (kind) {
            8 -> {
            }

            else -> {
                val repository = SongRepository.from(payload as MediaIdCollector2)
                repository.rangeStart = start
                repository.rangeEnd = end
            }
        }
    }

    override fun onProgressChanged(value: Long) {
        when (kind) {
            8 -> {
                val activity = payload as ChangedBackgroundActivity
                val f = value.toFloat()
                // Scale falls as the value rises. For example, 0 gives 1.0, 10 gives 0.6 and 25
                // gives 0.
                activity.blurScale = (25.0f - f) / 25.0f
                activity.blurRadius = f
                // blurStarted ensures one BackgroundTask is submitted per activity. shutdown lets
                // that task finish but accepts no more.
                if (!activity.blurStarted) {
                    activity.blurStarted = true
                    val service = Executors.newCachedThreadPool()
                    service.execute(BackgroundTask(activity, false, 0))
                    service.shutdown()
                }
            }
        }
    }

    override fun onItemSelected(index: Int) {
        val activity = payload as EqualizerActivity
        val controller = activity.controller()
        // The index is narrowed to Short, so values outside its range wrap.
        val value = index.toShort()
        controller.selectedPreset = value
        controller.post(ControllerTask(1, controller, value))
    }

    override fun onCancel(dialog: Dialog) {
        dialog.cancel()
    }

    override fun onConfirm(dialog: Dialog) {
        // The dialog is cancelled before the choice is applied.
        dialog.cancel()
        val homeActivity = payload as HomeActivity
        homeActivity.applyChoice(false)
    }

    override fun onLevelChanged(level: Int) {
        SettingsStore.of(payload as EqualizerActivity).saveInt(level, "bass_boost_level")
    }

    override fun onPositionChanged(position: Long) {
        when (kind) {
            8 -> {
            }

            else -> PositionTracker.from(payload as MediaIdCollector2).update(position)
        }
    }

    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

}
