package app.home.callbacks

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

/**
 * The kind value picks one of many small, unrelated actions. The expected input type depends on
 * kind, and any other type fails with a ClassCastException.
 */
class DispatchCallback(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(action: Any?): Any? {
        return when (this.kind) {
            0 -> {
                ConfigHolder.DEFAULT_CONFIG.post(TabType.ObnoDex)
                val screen = AnalyticsScreen.`$AppViewScreen`
                EventParamsFactory.newParams().put(AnalyticsKey.data_analysis_version, 1)
                Unit
            }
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
            2 -> {
                Unit
            }
            3 -> {
                val list = action as List<*>
                // Each key code maps to a KeyCodeUi through kind 6, which gives Space and Enter a
                // larger factor. Kind 4 uses kind 7 and gives every key 1.
                ListUtils.toImmutableList(SequenceUtils.map(CollectionsKt.A(list), DispatchCallback(6)))
            }
            4 -> {
                val list = action as List<*>
                ListUtils.toImmutableList(SequenceUtils.map(CollectionsKt.A(list), DispatchCallback(7)))
            }
            5 -> {
                (action as KeyCode).alias
            }
            6 -> {
                val keyC = action as KeyCode
                val str = keyC.name
                val f = if (str == "Space" || str == "Enter") 1.5639516f else 1f
                KeyCodeUi(keyC, f)
            }
            7 -> {
                KeyCodeUi(action as KeyCode, 1f)
            }
            8 -> {
                val event = action as GamepadEvent?
                if (event != null) {
                    ConfigHolder.DEFAULT_CONFIG.post(event)
                }
                Unit
            }
            9 -> {
                1
            }
            10 -> {
                val enabled = action as Boolean
                val plugin5 = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                // This kind requires a registered StartupPlugin, and it throws if none is found.
                if (plugin5 == null) {
                    throw IllegalStateException(
                        "No IPlugin of ${StartupPlugin::class} was found! Has you register it?"
                    )
                }
                PluginManager.installPlugin(plugin5)
                val settings = (plugin5 as StartupPlugin).settings() as AppSettings
                settings.debugMenuEnabled = enabled
                // The event is posted only after the setting is written, so listeners see the new
                // value.
                ConfigHolder.DEFAULT_CONFIG.post(PendingAction(23))
                Unit
            }
            11 -> {
                Unit
            }
            12 -> {
                val dialog = action as MessageDialog
                dialog.setMessageRes(2131951992)
                dialog.setPositiveButtonRes(2131952409, DialogDismissAction(dialog, 18))
                Unit
            }
            13 -> {
                Unit
            }
            14 -> {
                Unit
            }
            15 -> {
                Unit
            }
            16 -> {
                ListResult
            }
            17 -> {
                val view = action as View
                // This is true only for VISIBLE (0), so INVISIBLE and GONE both give false.
                view.visibility == 0
            }
            18 -> {
                val dialog = action as MessageDialog
                dialog.setTitleRes(2131952834)
                dialog.setMessageRes(2131952835)
                dialog.setPositiveButtonRes(2131952837, DialogDismissAction(dialog, 22))
                dialog.setNegativeButtonRes(2131952192, DialogDismissAction(dialog, 23))
                Unit
            }
            19 -> {
                val view = action as View
                view.visibility == 0
            }
            20 -> {
                ConfigHolder.DEFAULT_CONFIG.post(DeviceAppHolder(action as DeviceApp))
                Unit
            }
            21 -> {
                Unit
            }
            22 -> {
                (action as () -> Any?).invoke()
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
