package app.screen.keyboard

import app.emulator.EmulatorInstance
import app.screen.DialogDismissAction
import app.settings.Settings2
import app.settings.SettingsKeys
import app.settings.SettingsRange
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.widget.dialog.MessageDialog

/**
 * The fields are untyped because two unrelated uses share this class. Each branch casts them to
 * its own types, so a mismatched kind throws ClassCastException.
 */
internal class EmulatorDialogLambda2(
    private val activity: Any?,
    private val emulator: Any?,
    private val settingsRange: Any?,
    private val settingsKeys: Any?,
    private val editSettings: Any?,
    private val fragment: Any?,
    private val kind: Int // 0 = manage emulator dialog setup, other values = placing child placeables
) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val messageDialog = p0 as MessageDialog
                messageDialog.setMessageRes(2131951992)
                // The positive button only gets DialogDismissAction. The negative button carries
                // all the edit state to OpenEmulatorSettingsAction.
                messageDialog.setPositiveButtonRes(
                    2131952409,
                    DialogDismissAction(
                        messageDialog,
                        17
                    )
                )
                val activityRef = activity as androidx.appcompat.app.AppCompatActivity
                val fragmentRef = fragment as ScreenManageEmulatorFragment
                messageDialog.setNegativeButtonRes(
                    2131951991,
                    OpenEmulatorSettingsAction(
                        messageDialog,
                        activityRef,
                        emulator as EmulatorInstance,
                        settingsRange as SettingsRange,
                        settingsKeys as SettingsKeys,
                        editSettings as Settings2,
                        fragmentRef
                    )
                )
            }
            else -> {
                var canvasScope: p1.b0_2 = p0 as p1.b0_2
                val childrenArray = activity as Array<p1.c0_2?>
                val measurableList = emulator as List<*>
                val measureScope = settingsRange as p1.Q_2
                val counter1 = settingsKeys as app.reflect.F_2
                val counter2 = editSettings as app.reflect.F_2
                val modifierState = fragment as i0.n_2
                var index = 0
                val childCount = childrenArray.size
                // The loop is bounded by the array size. The list must hold at least as many
                // entries, and a null array entry throws at the cast.
                while (index < childCount) {
                    val childScope = childrenArray[index] as p1.c0_2
                    val childMeasurable = measurableList[index] as p1.N_2
                    // Every child is handled with the same layout direction, the same two counter
                    // values and the same state.
                    i0.m_2.b(canvasScope, childScope, childMeasurable,
                        measureScope.layoutDirection, counter1.d, counter2.d,
                        modifierState.a)
                    index++
                }
            }
        }
    }
}
