package app.device.ui

import androidx.lifecycle.viewModelScope
import app.device.DeviceAppsLoad
import app.device.SelvaLorLoader
import app.device.model.MyDevice
import com.google.android.gms.internal.measurement.B1_2
import com.ixsavo.device.ui.activity.DeviceAppPickerActivity
import com.ixsavo.widget.dialog.MessageConfirmDialog

/**
 * Coroutine body that runs once per emitted device. create() gives each emission its own handler,
 * which holds that device.
 */
class DeviceSelectionHandler(val activity: DeviceAppPickerActivity, completion: Vc.a_2?) : Xc.i(2, completion), Function2<Any?, Any?, Any?> {

    var device: Any? = null

    override fun create(value: Any?, completion: Vc.a_2?): Vc.a_2 {
        val handler = DeviceSelectionHandler(activity, completion)
        handler.device = value
        return handler
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as MyDevice?, completion as Vc.a_2?) as DeviceSelectionHandler).invokeSuspend(Unit)
    }

    // 选中设备时加载其应用列表；设备为空且之前有选中设备时弹出确认框
    override fun invokeSuspend(result: Any?): Any? {
        val selected = device as MyDevice?
        B1_2.B(result)
        val act = activity
        if (selected != null) {
            val viewModel = act.getViewModel()
            val state = viewModel.selectedData
            // The device is stored in selectedData first, so both loads read it back from
            // state.value.
            state.j(selected)
            val state2 = state.value
            if (state2 != null) {
                zd.F_2.z(viewModel.viewModelScope, null, null, DeviceAppsLoad(state2, viewModel, null), 3)
            }
            val state3 = state.value
            if (state3 != null) {
                zd.F_2.z(viewModel.viewModelScope, null, null, SelvaLorLoader(state3, viewModel, null), 3)
            }
        } else {
            // A null device shows the confirm dialog only if a device was selected before. With
            // nothing selected, nothing happens.
            if (act.getViewModel().selectedData.value != null) {
                val dialog = MessageConfirmDialog()
                dialog.setContent(io.sentry.config.a_2.U(2131951957))
                dialog.confirmText = io.sentry.config.a_2.U(2131952192)
                dialog.onConfirm = ConfirmClick(act, 3)
                val fragmentManager = act.getSupportFragmentManager()
                dialog.showWithManager(fragmentManager)
            }
        }
        return Unit
    }
}
