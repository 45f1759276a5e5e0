package app.dispatch2

import android.view.View
import flow.ActionRunner
import app.coroutine.ForwardingLambda
import app.device.AppListViewModel
import app.device.SelvaLorViewModel
import app.device.apps.AppManagePresenter
import app.device.detail.PendingDeviceAction
import app.device.model.DeviceAppItem
import app.remote.entity.CustomShortcutKey
import app.screen.AccountSettingDialogAction
import app.screen.ItemListContent
import app.screen.ItemListRowContent
import app.screen.ScreenComposablesKt
import app.storage.ShortcutKeyDao
import com.ixsavo.app.databinding.ActivityAccountSettingBinding as CardListBinding
import app.widget.LoadingIndicator
import databinding.ActivityDeviceAppManageBinding as AppManageBinding
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceSearchPickerBinding
import com.ixsavo.app.ui.activity.AccountSettingActivity
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import app.list.AppListAdapter
import com.ixsavo.device.ui.adapter.DeviceAppPickerListAdapter
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.resString

/**
 * Single-argument callback that runs one of several small actions, chosen by [kind],
 * on the captured [target] and [argument].
 */
class DispatchFunction1(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Function1<Any?, Any?> {
    /**
     * Each kind casts param, target and argument to fixed types, so a mismatched pairing fails
     * with ClassCastException. Any kind above 28 falls through to the search-reset branch rather
     * than being ignored.
     */
    override fun invoke(param: Any?): Any? {
        when (kind) {

            4 -> {
                val connection = param as androidx.sqlite.SQLiteConnection
                (target as ShortcutKeyDao).insertAdapter.insert(connection, argument as CustomShortcutKey)
                return Unit
            }

            13 -> {
                val p = param as MessageDialog
                p.setTitleRes(2131952840)
                p.setMessageRes(2131952839)
                // The cancel action forwards to the captured binding together with the dialog.
                MessageDialog.setConfirmAction(p, AccountSettingDialogAction(target as AccountSettingActivity, p))

                val onCancel = argument as CardListBinding
                MessageDialog.setCancelAction(p, ForwardingLambda(4, onCancel, p))
                return Unit
            }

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

            22 -> {
                (target as AppListAdapter).listener?.invoke(argument as DeviceAppItem)
                return Unit
            }

            25 -> {
                val p = param as MessageDialog
                p.setMessageText(resString(2131952069))
                val action = argument as PendingDeviceAction
                val fragment = target as ObnoDexDeviceDetailFragment
                MessageDialog.setConfirmAction(p, ActionRunner(p, fragment, action, 11))
                return Unit
            }

            27 -> {
                val p = param as MessageDialog
                p.setMessageText(resString(2131952069))
                val action = argument as Function0<*>
                val fragment = target as MyDeviceDetailFragment
                MessageDialog.setConfirmAction(p, ActionRunner(p, fragment, action, 13))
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
