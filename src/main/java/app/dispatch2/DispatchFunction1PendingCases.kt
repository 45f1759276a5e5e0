package app.dispatch2

import android.view.View
import app.device.AppListViewModel
import app.device.SelvaLorViewModel
import app.device.apps.AppManagePresenter
import app.screen.ItemListContent
import app.screen.ItemListRowContent
import app.screen.ScreenComposablesKt
import app.widget.LoadingIndicator
import databinding.ActivityDeviceAppManageBinding as AppManageBinding
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceSearchPickerBinding
import com.ixsavo.device.ui.adapter.DeviceAppPickerListAdapter
import app.list.AppListAdapter
import app.device.detail.PendingDeviceAction
import app.util2.resString
import flow.ActionRunner
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment

/**
 * Cases of [DispatchFunction1] moved here unchanged out of its `when`. Their builders compile now, but
 * kind 14 (the item rows of BoxConstraintsContent's lazy list, in compiled form) is still in the
 * shrinker's lazy-list names, and kinds 28 / 29 (the else branch: AppManagePresenter's loading observer
 * and the app picker's search reset) read members that do not exist (presenter.loadingIndicator,
 * AppListAdapter showLoading/appItems/headerItems/setItems, AppListViewModel.apps, the picker
 * binding's searchEt/appListRv, selvaLor.d()). Move each back into DispatchFunction1 once those are
 * re-pointed or written. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class DispatchFunction1PendingCases {
    override fun invoke(param: Any?): Any? {
        when (kind) {
            14 -> {
                val p = param as k0.h_2
                // The row count and the key, type and content factories below all come from the
                // same device list, so they stay the same length.
                k0.h_2.n(p, ScreenComposablesKt.cachedLambda, 1)
                val keySelector = Ed.w_2(2)
                val devices = target as List<*>
                val size = devices.size
                val itemKey = F0.W_2(2, keySelector, devices)
                val itemType = ItemListContent(0, devices)
                val onCardClick = argument as Function1<*, *>
                val rowContent = ItemListRowContent(devices, devices, onCardClick)
                // The last two arguments are passed to app.state.ComposableLambda as given, together with the row
                // content.
                val itemContent = app.state.ComposableLambda(2039820996, rowContent, true)
                p.c.b(size, k0.f_2(itemKey, itemType, itemContent))
                return Unit
            }

            28 -> {
                val loading = param as Boolean
                val adapter = argument as AppListAdapter
                val presenter = target as AppManagePresenter

                // While loading, the indicator is anchored to the list container and the items are
                // reloaded from the view model. When loading ends, the anchor is cleared.
                if (loading) {
                    (presenter.loadingIndicator.value as LoadingIndicator)
                        .setAnchor((presenter.binding as AppManageBinding).listContainer)

                    adapter.setItems((presenter.viewModel as AppListViewModel).apps)
                } else {
                    (presenter.loadingIndicator.value as LoadingIndicator).setAnchor(null)
                }

                // The flag is set before the range update below, so that update sees the new
                // loading state.
                adapter.showLoading = loading
                val count = adapter.appItems.size
                // The range begins after the header rows and covers all app rows.
                adapter.notifyItemRangeChanged(adapter.headerItems.size, count, loading)

                return Unit
            }

            else -> { // leaves search: hides cancel, clears the query and shows the full list again
                val searchBinding = target as DeviceSearchPickerBinding

                searchBinding.cancelTv.setVisibility(View.GONE)
                val searchEt = searchBinding.searchEt
                // Focus is dropped before the text is cleared.
                searchEt.clearFocus()
                searchEt.editableText.clear()

                val presenter = argument as AppManagePresenter
                val adapter = (presenter.binding as DeviceSearchPickerBinding).appListRv.adapter as DeviceAppPickerListAdapter
                // A null pinned list is shown as an empty list.
                val list = (presenter.viewModel as SelvaLorViewModel).selvaLor.d() as List<*>?
                adapter.setItems(list ?: emptyList<Any>())
                adapter.notifyDataSetChanged()

                return Unit
            }
        }
    }
}
