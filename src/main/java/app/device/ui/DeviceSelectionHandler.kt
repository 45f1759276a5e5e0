/*
 * Handles one emitted device per run: create stores the value in device on a fresh instance, and
 * invoke runs invokeSuspend at once, which never suspends and returns Unit. The selected device is
 * written into the SelvaLorViewModel held by the activity's ViewModelProvider, so this state is
 * shared with everything else that reads that view model.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.device.ui

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.device.SelvaLorViewModel
import app.device.DeviceAppsLoad
import app.device.SelvaLorLoader
import app.device.model.MyDevice
import com.ixsavo.device.ui.activity.DeviceAppPickerActivity
import com.ixsavo.widget.dialog.MessageConfirmDialog
import app.util2.resString

class DeviceSelectionHandler(val activity: DeviceAppPickerActivity, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * The value passed to create; null stands for no device.
     */
    var device: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val handler = DeviceSelectionHandler(activity, completion as Continuation<Any?>)
        handler.device = value
        return handler
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as MyDevice?, completion as Continuation<Any?>) as DeviceSelectionHandler).invokeSuspend(Result.success(Unit))
    }

    // 选中设备时加载其应用列表；设备为空且之前有选中设备时弹出确认框
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val selected = device as MyDevice?
        result.getOrThrow()
        val act = activity
        if (selected != null) {
            val viewModel = ViewModelProvider(act)[SelvaLorViewModel::class.java]
            val state = viewModel.device
            // Both loaders get the value read back after this write, and each is launched only if
            // that value is not null.
            state.value = selected
            val state2 = state.value
            if (state2 != null) {
                // Launched in viewModelScope rather than in this coroutine, so when a newer
                // emission makes collectLatest cancel this handler, loads that have already
                // started are not cancelled.
                viewModel.viewModelScope.launch { DeviceAppsLoad(state2, viewModel)() }
            }
            val state3 = state.value
            if (state3 != null) {
                viewModel.viewModelScope.launch { SelvaLorLoader(state3, viewModel)() }
            }
        } else {
            // A null emission while no device is set does nothing.
            if (ViewModelProvider(act)[SelvaLorViewModel::class.java].device.value != null) {
                val dialog = MessageConfirmDialog()
                dialog.setContent(resString(2131951957))
                dialog.confirmText = resString(2131952192)
                // Confirming runs PickerCallback with the activity and mode 3, passing it this
                // dialog.
                dialog.onConfirm = { PickerCallback(act, 3)(dialog) }
                val fragmentManager = act.getSupportFragmentManager()
                dialog.showWithManager(fragmentManager)
            }
        }
        return Unit
    }
}
