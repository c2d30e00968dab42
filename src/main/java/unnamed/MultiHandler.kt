package unnamed

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.WorkDatabase
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dockedtoolbar.DockedToolbarLayout
import com.elrirel.musicplayer.activity.ChangedBackgroundActivity
import com.elrirel.musicplayer.activity.EqualizerActivity
import com.elrirel.musicplayer.activity.HomeActivity
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executors
import javax.crypto.NoSuchPaddingException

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

    override fun onSelectionChanged(menu: MenuModel, isUi: Boolean) {
        val observer = payload as StateObserver
        // A closing submenu is handled through its root menu.
        val child = menu.rootMenu()
        // For a submenu, the panel is found by its root menu and closed with true regardless of
        // isUi. A root menu is closed with the given isUi.
        val original = menu !== child
        val k = if (original) child else menu
        // A null panels list counts as empty, so no panel matches and nothing is closed.
        val len = observer.panels?.size ?: 0
        var entry: PanelState? = null
        for (i in 0 until len) {
            val e = observer.panels!![i]
            if (e != null && e.menu === k) {
                entry = e
                break
            }
        }
        if (entry != null) {
            if (original) {
                observer.closePanelMenu(entry.featureId, entry, child)
                observer.closePanel(entry, true)
            } else {
                observer.closePanel(entry, isUi)
            }
        }
    }

    override fun isSelectable(menu: MenuModel): Boolean {
        val observer = payload as StateObserver

        // Only a root menu is reported as opened, and only while featureActive is set and the
        // observer is not destroyed. Every menu is selectable.
        if (menu === menu.rootMenu() && observer.featureActive) {
            val cb = observer.window.callback
            if (cb != null && !observer.destroyed) {
                cb.onMenuOpened(108, menu)
            }
        }
        return true
    }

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

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun create(algorithm: String): Any? {
        val engine = payload as CipherSource
        // Providers are tried in this order, and absent ones are skipped. The first instance
        // returned wins, and exceptions from the named providers are not rethrown. If all fail, a
        // null provider is passed, and any exception from that call propagates.
        val names = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers = ArrayList<Provider>()
        for (name in names) {
            val provider = Security.getProvider(name)
            if (provider != null) {
                providers.add(provider)
            }
        }
        var firstError: Exception? = null
        for (provider in providers) {
            try {
                return engine.getInstance(algorithm, provider)
            } catch (e: Exception) {
                if (firstError == null) {
                    firstError = e
                }
            }
        }
        // Fall back to the default provider.
        return engine.getInstance(algorithm, null)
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

    override fun applyInsets(
        view: View,
        newInsets: WindowInsetsValues,
        initialPadding: PaddingState
    ): WindowInsetsValues {
        val toolbar = payload as DockedToolbarLayout

        val bottomFlag = toolbar.b
        val topFlag = toolbar.a

        // When both flags are explicitly false, insets pass through without padding. A true flag
        // applies its inset whatever the gravity. A null flag defers to gravity and
        // fitsSystemWindows.
        if (topFlag != null && bottomFlag != null && !topFlag && !bottomFlag) {
            return newInsets
        }
        val stat = newInsets.impl.getInsets(655)
        val bot = stat.bottom
        val top = stat.top
        val params = view.layoutParams
        val t = if (DockedToolbarLayout.a(params, 48) && topFlag == null && toolbar.fitsSystemWindows) top else 0
        val b = if (DockedToolbarLayout.a(params, 80) && bottomFlag == null && toolbar.fitsSystemWindows) bot else 0
        val bottomInset = if (bottomFlag != null) (if (bottomFlag) bot else 0) else b
        val topInset = if (topFlag != null) (if (topFlag) top else 0) else t
        // initialPadding is changed in place, and the added insets stay in it.
        initialPadding.top += topInset
        initialPadding.bottom += bottomInset
        view.setPaddingRelative(
            initialPadding.start,
            initialPadding.top,
            initialPadding.end,
            initialPadding.bottom
        )
        return newInsets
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

    override fun get(): Any {
        when (kind) {
            // Kind 14 builds a new ServiceBundle on each call. Every other kind expects a
            // ContextHolder whose value is an AppInstance.
            14 -> {
                val fv = payload as ContextProvider
                val ctx = fv.context as Context
                val resolver = Clock2(10)
                val collector = Clock2(8)
                return ServiceBundle(
                    18,
                    ctx,
                    resolver,
                    collector
                )
            }
        }

        val app = (payload as ContextHolder).value as AppInstance
        return Registry.lookup(app)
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

    override fun onApplyWindowInsets(view: View, wl: WindowInsetsValues): WindowInsetsValues {
        when (kind) {
            2 -> {
                val b = payload as AppBarLayout
                var i: WindowInsetsValues?
                i = if (b.fitsSystemWindows) wl else null
                if (b.g != i) {
                    b.g = i
                    // The bar draws only when x is set and topInset is positive.
                    b.setWillNotDraw(!(b.x != null) || b.topInset <= 0)
                    b.requestLayout()
                }
                return wl
            }
        }

        val windowInsets = wl.impl
        val coordinatorLayout = payload as CoordinatorLayout
        if (coordinatorLayout.n != wl) {
            coordinatorLayout.n = wl
            // The status bar background is drawn only for a positive top inset. The view skips
            // drawing when neither that nor a background is present.
            val drawStatusBarBackground = !(wl.systemTop() <= 0)
            coordinatorLayout.o = drawStatusBarBackground
            coordinatorLayout.setWillNotDraw(!(drawStatusBarBackground || coordinatorLayout.background !== null))

            if (!windowInsets.isConsumed()) {
                var i = 0
                val z = coordinatorLayout.childCount
                while (i < z) {
                    val child = coordinatorLayout.getChildAt(i)
                    if (child.fitsSystemWindows) {
                        val lp = child.layoutParams as ChildLayoutParams
                        if (lp.behavior != null) {
                            if (windowInsets.isConsumed()) {
                                // The insets have been consumed, so stop here.
                                break
                            }
                        }
                    }
                    i++
                }
            }
            coordinatorLayout.requestLayout()
        }
        return wl
    }

    fun nextSequenceNumber(key: String): Int {
        val db = payload as WorkDatabase
        // Reading and writing in one transaction keeps the increment atomic. Without it, two
        // callers could read the same value.
        db.beginTransaction()
        var current = 0
        try {
            val stored = (db.preferenceDao() as PreferenceStore).getLongValue(key)
            current = stored?.toInt() ?: 0
            // Wrap around to zero after the largest value.
            val next = if (current != Int.MAX_VALUE) current + 1 else 0
            val dao = db.preferenceDao()
            (dao as PreferenceStore).insertPreference(PreferenceEntry(next, key))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // The value returned is the one before the increment. A missing key returns 0 and stores
        // 1, and Int.MAX_VALUE is returned while 0 is stored.
        return current
    }

    fun removePair(name: String) {
        // The list holds alternating name and value entries, with names at even indices.
        val list = payload as ArrayList<String>
        var i = 0
        while (i < list.size) {
            if (name.equals(list[i], ignoreCase = true)) {
                list.removeAt(i)
                // Both entries of the pair are removed. Stepping back 2 cancels the step below, so
                // the same index, now holding the next pair, is checked again.
                list.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    fun toStringArray(): HeaderBlock {
        val list = payload as ArrayList<String>

        // The array keeps the flat order: name, value, name, value.
        val values = list.toTypedArray()
        return HeaderBlock(values)
    }

    fun addPair(
        key: String,
        value: String
    ) {
        val list = payload as ArrayList<String>
        list.add(key)
        // Only the value is trimmed; the key is stored as given.
        list.add(value.trim())
    }

    fun getFloatValue(
        view: View?,
        name: String?
    ): Float {
        val map = payload as HashMap<View?, HashMap<String?, FloatArray?>?>
        // NaN is returned when the view, the name or a non-empty array is missing. Only the first
        // element is used.
        if (map.containsKey(view)) {
            val attributes: HashMap<String?, FloatArray?>? = map.get(view)
            if (attributes != null && attributes.containsKey(name)) {
                val values: FloatArray? = attributes.get(name)
                if (values != null && values.size > 0) {
                    return values[0]
                }
            }
        }
        return Float.NaN
    }

    @Throws(IOException::class)
    fun writeMessageField(
        fieldNumber: Int,
        value: Any?,
        schema: WireSchema
    ) {
        val writer = payload as ProtoWriter

        val message: MessageBase<*, *> = value as MessageBase<*, *>
        // The message is written as a protobuf group, with start-group tag wire type 3 and
        // end-group tag wire type 4 under the same field number.
        writer.writeTag(fieldNumber, 3)
        schema.writeTo(message, writer.wrapper)
        writer.writeTag(fieldNumber, 4)
    }

    companion object {
        @JvmField
        val EMPTY_FACTORY = Comparators(1)


        @JvmStatic
        fun extractKeyEvent(intent: Intent): KeyEvent? {
            // See if the key event is packaged as a parcelable in the intent itself.
            val extras = intent.extras
            if (extras != null) {
                try {
                    if (extras.containsKey(Intent.EXTRA_KEY_EVENT)) {
                        // A RuntimeException while reading the extras is logged and treated as no
                        // key event.
                        return extras.getParcelable(Intent.EXTRA_KEY_EVENT) as KeyEvent?
                    }
                } catch (sle: RuntimeException) {

                    SafeLog.warn("DefaultActionFactory", "Failed to get parcelable key event", sle)
                }
            }

            return null
        }
    }

    constructor(output: ProtoWriter) {
        this.kind = 10
        payload = output
        // The writer gets a back-reference to this handler.
        output.wrapper = this
    }

    constructor(message: Int, time: Long) {
        this.kind = 11
        payload = TimedConfig(
            TaskScheduler.DEFAULT,
            message,
            time
        )
    }

    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    constructor(a: Int) {
        this.kind = a
        when (a) {
            7 -> {
                payload = DecorViewWrapper(27)
            }

            22 -> {
                // A capacity of 20 holds 10 name/value pairs.
                payload = ArrayList<String>(20)
            }

            25 -> {
                payload = HashMap<View?, HashMap<String?, FloatArray?>?>()
            }


            // Kind 29 leaves payload null.
            29 -> {
            }

            else -> {
                var schemaFactory: InfoFactory
                try {
                    // Use the descriptor-based factory when it is on the classpath.
                    val clazz = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                    schemaFactory = clazz.getDeclaredMethod("getInstance").invoke(null) as InfoFactory
                } catch (var4: Exception) {
                    schemaFactory = EMPTY_FACTORY
                }

                val factories = arrayOf<InfoFactory>(
                    Comparators.SHARED,
                    schemaFactory
                )

                payload = FactoryChain().also { it.factories = factories }

            }
        }
    }
}
