/*
 * Feeds two screens, and which one depends on the constructor used. On attach, the picker branch
 * registers three AppPickerUpdater observers, for listed apps, checked apps and highlighted
 * positions, so each LiveData change updates the picker adapter. It then launches the one-off
 * count report. The list branch adds nothing on attach, and on resume it observes the app list
 * only while loading is not true.
 */
package app.device.apps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.connect.FunctionObserver
import app.device.AppListViewModel
import app.device.SelvaLorViewModel
import app.ui.lambda.UiLambdaDispatcher
import app.view.AbstractViewPresenter
import databinding.ActivityDeviceAppManageBinding as AppManageBinding
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceSearchPickerBinding
import androidx.viewbinding.ViewBinding as RootBinding
import kotlinx.coroutines.launch

/** kind 0 watches the app list screen on resume, kind 1 feeds the app picker list and reports its counts. */
class AppPickerPresenter private constructor(
    private val kind: Int,
    val binding: RootBinding,
    val viewModel: ViewModel,
) : AbstractViewPresenter() {
    constructor(binding: AppManageBinding, viewModel: AppListViewModel) : this(0, binding, viewModel)
    constructor(binding: DeviceSearchPickerBinding, viewModel: SelvaLorViewModel) : this(1, binding, viewModel)

    override fun onAttach() {
        if (kind == 0) {
            super.onAttach()
            return
        }
        super.onAttach()
        val viewDataBinding = viewModel
        val pickerViewModel = viewDataBinding as SelvaLorViewModel
        pickerViewModel.selvaLor.observe(this, AppPickerUpdater(this, 0))
        pickerViewModel.checkedLazy.value.observe(this, AppPickerUpdater(this, 1))
        pickerViewModel.positionsData.observe(this, AppPickerUpdater(this, 2))
        // appCountCoroutine suspends until both lists have a value, so launching it keeps attach
        // from blocking.
        lifecycleScope.launch { appCountCoroutine() }
    }

    override fun onResume() {
        if (kind == 0) {
            super.onResume()
            val viewDataBinding = viewModel
            val listViewModel = viewDataBinding as AppListViewModel
            val value = listViewModel.loading.value
            // A null value counts as not loading, so a flag that was never set still leads to a
            // subscription.
            if (value == null || value == java.lang.Boolean.FALSE) {
                listViewModel.selvaLor.observe(this, FunctionObserver(UiLambdaDispatcher(1, this)))
            }
            return
        }
        super.onResume()
    }

}
