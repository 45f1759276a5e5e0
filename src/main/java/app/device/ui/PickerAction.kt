/*
 * Runs a picker screen action chosen by kind: kind 0 goes back, and any other kind starts syncing
 * the selected apps for the loaded device, reporting the result through PickerCallback kind 2.
 * Without a loaded device, nothing happens.
 */
package app.device.ui

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import app.device.AppsSyncer
import app.device.SelvaLorViewModel
import app.device.model.AppItem
import app.device.model.MyDevice
import com.ixsavo.device.ui.activity.DeviceAppPickerActivity

class PickerAction(
    val activity: DeviceAppPickerActivity,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val outer = this.activity
        if (this.kind == 0) {
            outer.onBackPressed()
        } else {
            val viewModel = ViewModelProvider(outer)[SelvaLorViewModel::class.java]
            val callback = PickerCallback(outer, 2)
            val appInfo = viewModel.device.value as MyDevice?
            if (appInfo != null) {
                // checkedLazy holds a LiveData whose value is the list; a null list becomes empty.
                val selectedApps = (viewModel.checkedLazy.value as LiveData<*>).value as List<AppItem>? ?: emptyList<AppItem>()
                // Throws if positionsData is null or any slot is null. Items follow key order, so
                // keys 5 and 2 yield the item at key 2 first.
                val btprefixesPositions = ArrayList((viewModel.positionsData.value!! as SparseArray<AppItem?>).let { a -> List(a.size()) { a.valueAt(it)!! } })
                viewModel.viewModelScope.launch { AppsSyncer(
                    appInfo,
                    selectedApps,
                    btprefixesPositions,
                    callback
                )() }
            }
        }
    }
}
