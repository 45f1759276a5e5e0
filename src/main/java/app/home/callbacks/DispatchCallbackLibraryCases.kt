package app.home.callbacks

// Library-internal cases of DispatchCallback (kind 1: Compose snapshot apply-observer notification,
// kinds 23 to 28 and the last branch: Compose animation vector converters; the served Compose holds
// them); no app code constructs these kinds. Kept out of the build (see out-of-build.txt).

import android.view.View
import app.action.PendingAction
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.anim.AnimationFloat
import app.anim.VectorPair
import app.lorbefen.TabType
import app.model2.DeviceAppHolder
import app.device.model.DeviceApp
import app.config.ConfigHolder
import app.gamepad.GamepadEvent
import app.keycode.KeyCode
import plugin.PluginManager
import app.recycler.ui.ListUtils
import app.result.ListResult
import app.screen.DialogDismissAction
import app.screen.keyboard.KeyCodeUi
import app.sequence.SequenceUtils
import app.settings.AppSettings
import app.snapshot.SnapshotState
import app.startup2.StartupPlugin
import analytics.Analytics as EventParamsFactory
import app.unit.FloatHolder
import app.unit.PackedVector
import com.ixsavo.widget.dialog.MessageDialog
import kotlin.collections.CollectionsKt

class DispatchCallbackLibraryCases(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(action: Any?): Any? {
        return when (this.kind) {
            1 -> {
                // Notify every registered observer while holding the shared lock
                synchronized(SnapshotState.lock) {
                    val observers = SnapshotState.observers
                    val size = (observers as Collection<*>).size
                    // The size is read once before the loop, and every observer is called in list
                    // order while the lock is held.
                    for (index in 0 until size) {
                        @Suppress("UNCHECKED_CAST")
                        ((observers as List<*>)[index] as (Any?) -> Any?).invoke(action)
                    }
                }
                Unit
            }
            23 -> {
                AnimationFloat(action as Float)
            }
            24 -> {
                AnimationFloat((action as Int).toFloat())
            }
            25 -> {
                (action as AnimationFloat).value.toInt()
            }
            26 -> {
                AnimationFloat((action as FloatHolder).value)
            }
            27 -> {
                val fl = action as AnimationFloat
                FloatHolder(fl.value)
            }
            28 -> {
                // Unpack two floats stored in the high and low 32 bits
                val vec = action as PackedVector
                VectorPair(
                    java.lang.Float.intBitsToFloat((vec.packedValue shr 32).toInt()),
                    java.lang.Float.intBitsToFloat((vec.packedValue and 0xFFFFFFFFL).toInt()),
                )
            }
            else -> {
                val pair = action as VectorPair
                // This is the inverse of kind 28, with x in the high 32 bits and y in the low 32.
                // Masking y stops a negative bit pattern from sign-extending over x. Raw bits keep
                // NaN payloads, so a round trip is exact.
                PackedVector(
                    (java.lang.Float.floatToRawIntBits(pair.x).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(pair.y).toLong() and 0xFFFFFFFFL),
                )
            }
        }
    }
}
