/*
 * Runs one small action per kind and returns a value whose type depends on the branch. Kind 5
 * returns a key's alias, kind 9 returns 1, kinds 17 and 19 return a visibility check as a Boolean,
 * and every other branch returns Unit. Kinds 12 and 18 fill in a MessageDialog, kinds 0 and 20
 * post to ConfigHolder.DEFAULT_CONFIG, and kind 22 runs a lambda it is passed. dispatchCallback
 * and onAddDeviceTapped let a device app grid route app-tile taps and add-tile taps through the
 * same instance.
 */
package app.home.callbacks

import android.view.View
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.lorbefen.TabType
import app.model2.DeviceAppHolder
import app.device.model.DeviceApp
import app.config.ConfigHolder
import app.keycode.KeyCode
import plugin.PluginManager
import app.screen.DialogDismissAction
import app.startup2.StartupPlugin
import analytics.Analytics as EventParamsFactory
import com.ixsavo.widget.dialog.MessageDialog

class DispatchCallback(
    private val kind: Int,
    /** What a device app grid's add tile opens; unset, a tap there runs [kind] with no item. */
    private val onAddTile: (() -> Any?)? = null,
) : (Any?) -> Any? {
    /**
     * The expected argument type depends on the kind, and a mismatched type throws
     * ClassCastException inside its branch.
     */
    override fun invoke(action: Any?): Any? {
        return when (this.kind) {
            0 -> {
                ConfigHolder.DEFAULT_CONFIG.post(TabType.ObnoDex)
                val screen = AnalyticsScreen.`$AppViewScreen`
                EventParamsFactory.newParams().put(AnalyticsKey.data_analysis_version, 1)
                Unit
            }
            2 -> {
                Unit
            }
            5 -> {
                (action as KeyCode).alias
            }
            9 -> {
                1
            }
            11 -> {
                Unit
            }
            12 -> {
                val dialog = action as MessageDialog
                dialog.setMessageRes(2131951992)
                // The positive button gets a DialogDismissAction built with the dialog and code
                // 18.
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
            17 -> {
                val view = action as View
                // This is true only for VISIBLE; INVISIBLE and GONE both give false.
                view.visibility == View.VISIBLE
            }
            18 -> {
                val dialog = action as MessageDialog
                dialog.setTitleRes(2131952834)
                dialog.setMessageRes(2131952835)
                // The two buttons get separate DialogDismissAction codes, 22 for positive and 23
                // for negative.
                dialog.setPositiveButtonRes(2131952837, DialogDismissAction(dialog, 22))
                dialog.setNegativeButtonRes(2131952192, DialogDismissAction(dialog, 23))
                Unit
            }
            19 -> {
                val view = action as View
                view.visibility == View.VISIBLE
            }
            20 -> {
                // The DeviceApp is wrapped in a DeviceAppHolder before posting, so anything
                // receiving the post gets the holder.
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
            else -> Unit
        }
    }

    /** A device app grid's tap on an app tile: runs this callback's action with the tapped [item]. */
    fun dispatchCallback(item: Any?): Any? = invoke(item)

    /** A device app grid's tap on its add tile (no app). */
    fun onAddDeviceTapped(): Any? = if (onAddTile != null) onAddTile.invoke() else invoke(null)
}
