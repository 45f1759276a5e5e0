/*
 * Wires one of two screens to its view model when attached, and which screen depends on the public
 * constructor used. The list screen watches the view model's loading flag and registers a data
 * observer on the adapter already set on its RecyclerView. The picker screen hooks up the search
 * text, focus, clear and cancel controls, collects IME visibility in the lifecycle scope and
 * observes the filtered app list. Both branches call super.onAttach() before adding observers that
 * use this presenter as their lifecycle owner.
 */
package app.device.apps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.connect.FunctionObserver
import kotlinx.coroutines.launch
import app.device.AppListViewModel
import app.device.SelvaLorViewModel
import app.dispatch2.ActionRunner
import app.dispatch2.DispatchFunction1
import app.list.AppListAdapter
import app.ui.lambda.UiLambdaDispatcher
import app.ui3.setDebouncedClickListener
import app.view.AbstractViewPresenter
import databinding.ActivityDeviceAppManageBinding as AppManageBinding
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceSearchPickerBinding
import androidx.viewbinding.ViewBinding as RootBinding

/** kind 0 drives the app list screen, kind 1 the searchable app picker screen. */
class AppManagePresenter private constructor(
    private val kind: Int,
    val binding: RootBinding,
    val viewModel: ViewModel,
) : AbstractViewPresenter() {
    constructor(binding: AppManageBinding, viewModel: AppListViewModel) : this(0, binding, viewModel)
    constructor(binding: DeviceSearchPickerBinding, viewModel: SelvaLorViewModel) : this(1, binding, viewModel)

    /**
     * The adapter is created on first access, not at construction. FocusChangeListener kind 0
     * reads this value and casts it to ViewInsetsBinder.
     */
    internal val adapter: Lazy<Any?> = lazy(ActionRunner(if (kind == 0) 28 else 29, this))

    override fun onAttach() {
        if (kind == 0) {
            super.onAttach()
            val recyclerView = (binding as AppManageBinding).recyclerView
            // The adapter must already be set before attach, because a null or different adapter
            // makes this cast throw.
            val adapter = recyclerView.adapter as AppListAdapter
            val viewDataBinding = viewModel
            val observer = adapter
            val loading = (viewDataBinding as AppListViewModel).loading
            loading.observe(this) { DispatchFunction1(28, this, observer)(it) }
            observer.registerAdapterDataObserver(AppManageListener(this, observer))
            return
        }
        super.onAttach()
        val pickerBinding = binding as DeviceSearchPickerBinding
        pickerBinding.searchEdt.addTextChangedListener(SearchAndDelayWatcher(0, pickerBinding, this))
        pickerBinding.searchEdt.onFocusChangeListener = FocusChangeListener(0, pickerBinding, this)
        pickerBinding.clearIv.setDebouncedClickListener(UiLambdaDispatcher(2, pickerBinding))
        pickerBinding.cancelTv.setDebouncedClickListener(DispatchFunction1(29, pickerBinding, this))
        // The collection runs in lifecycleScope, so it is cancelled when the presenter's lifecycle
        // is destroyed.
        lifecycleScope.launch { ImeVisibilityCollector(this@AppManagePresenter).run { collect() } }
        val viewDataBinding = viewModel
        (viewDataBinding as SelvaLorViewModel).filteredApps
            .observe(this, FunctionObserver(UiLambdaDispatcher(3, this), 0.toByte()))
    }

}
