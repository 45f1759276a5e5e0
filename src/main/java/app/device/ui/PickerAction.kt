package app.device.ui

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.device.AppsSyncer
import app.device.model.MyDevice
import com.ixsavo.device.ui.activity.DeviceAppPickerActivity
import tracking.Analytics

class PickerAction(
    val activity: DeviceAppPickerActivity,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val outer = this.activity
        // Kind 0 only goes back. Every other kind starts the sync.
        if (this.kind == 0) {
            outer.onBackPressed()
        } else {
            val viewModel = outer.getViewModel()
            // PickerCallback kind 2 finishes the activity, so the picker closes whenever this
            // callback is invoked.
            val callback = PickerCallback(outer, 2)
            val appInfo = viewModel.device.d() as MyDevice?
            if (appInfo != null) {
                // A null checked list is treated as an empty selection.
                val selectedApps = (viewModel.checkedLazy.value as LiveData<*>).value as List<*>? ?: emptyList<Any?>()
                // Positions data must already be set, or the non-null assertion throws.
                val btprefixesPositions = ArrayList(Analytics.sparseValues(viewModel._positionsData.d()!! as SparseArray<*>))
                viewModel.viewModelScope.launch(block = AppsSyncer(
                    appInfo,
                    selectedApps,
                    btprefixesPositions,
                    callback,
                    null
                ) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
