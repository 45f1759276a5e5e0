/*
 * Runs one of several small UI or storage actions, chosen by an integer kind, on a target and an
 * argument that are captured when the callback is built, plus the parameter passed in when it is
 * invoked. Most kinds fill in a message dialog given as the parameter: they set its texts and
 * attach confirm, cancel or button listeners that carry the captured objects onward. The other
 * kinds insert a shortcut key, notify a list listener, start a refresh coroutine, switch a list's
 * edit mode, or leave search mode. Every branch returns Unit.
 */
package app.dispatch2

import flow.ActionRunner
import app.coroutine.ForwardingLambda
import app.device.model.DeviceAppItem
import app.remote.entity.CustomShortcutKey
import app.screen.AccountSettingDialogAction
import app.storage.ShortcutKeyDao
import com.ixsavo.app.databinding.ActivityAccountSettingBinding as CardListBinding
import com.ixsavo.app.ui.activity.AccountSettingActivity
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import app.list.AppListAdapter
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.resString
import app.connection.state.InviteReviewButtonConfig
import app.dialog.ReportPopupAction
import app.dialog.UpgradeTarget
import app.remote2.InAppReviewHolder as CryptoHolder
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.tasks.await
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import kotlinx.coroutines.async
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import app.device.detail.PendingDeviceAction
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import android.view.View
import app.device.AppListViewModel
import app.device.SelvaLorViewModel
import app.device.apps.AppManagePresenter
import app.recycler.ui.SwipeDragTouchHelper
import databinding.ActivityDeviceAppManageBinding as AppManageBinding
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceSearchPickerBinding
import com.ixsavo.device.ui.adapter.DeviceAppPickerListAdapter
import app.device.ui.RefreshLoadingSuspend
import com.ixsavo.device.databinding.RecyclerListBinding as DeviceManageBinding
import com.ixsavo.device.ui.activity.DeviceManageActivity
import kotlinx.coroutines.launch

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
     * Each branch casts param, target and argument to the types its kind expects, so a mismatched
     * object throws ClassCastException. Any kind not listed below, including 0, falls through to
     * the search-reset branch.
     */
    override fun invoke(param: Any?): Any? {
        when (kind) {

            4 -> {
                // The caller supplies the open connection, and the DAO's insert adapter writes the
                // captured CustomShortcutKey through it.
                val connection = param as androidx.sqlite.SQLiteConnection
                (target as ShortcutKeyDao).insertAdapter.insert(connection, argument as CustomShortcutKey)
                return Unit
            }

            13 -> {
                val p = param as MessageDialog
                p.setTitleRes(2131952840)
                p.setMessageRes(2131952839)
                // Confirm gets an AccountSettingDialogAction holding the activity and this dialog.
                // Cancel gets a ForwardingLambda of kind 4 that wraps the binding and the dialog.
                MessageDialog.setConfirmAction(p, AccountSettingDialogAction(target as AccountSettingActivity, p))

                val onCancel = argument as CardListBinding
                MessageDialog.setCancelAction(p, ForwardingLambda(4, onCancel, p))
                return Unit
            }

            // The listener is called with a safe call, so when no listener is set the item is
            // dropped and nothing happens.
            22 -> {
                (target as AppListAdapter).listener?.invoke(argument as DeviceAppItem)
                return Unit
            }

            // Kinds 25 and 27 show the same message text. They differ only in the fragment type,
            // the action type and the code given to ActionRunner (11 here, 13 in kind 27).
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

            17 -> {
                val p = param as MsgBtnDivideDialog
                p.setTitle(2131952500)
                p.setMessage(2131952497)

                val upgradeTarget = argument as UpgradeTarget
                // The negative button gets ReportPopupAction with code 0; kind 18 uses code 1 for
                // its own negative button.
                p.setNegativeButton(2131952498, ReportPopupAction(p, upgradeTarget, 0))

                val config = target as InviteReviewButtonConfig
                val listener = ActionRunner(config, p, upgradeTarget, 4)
                // The remote button name can't be set (MsgBtnDivideDialog.positiveText is private), so the
                // button shows the config's default name.
                p.setPositiveButton(2131952499, listener)
                return Unit
            }
            18 -> {
                val p = param as MsgBtnDivideDialog

                val fragments = (target as androidx.fragment.app.FragmentManager).fragments
                // If the manager holds no fragments, or the first one has no activity, helper
                // stays null and no review flow is requested. The positive button is still set,
                // with a null helper.
                val fragment = fragments.firstOrNull() as androidx.fragment.app.Fragment?
                val activity = fragment?.activity
                val helper = if (activity != null) CryptoHolder(ReviewManagerFactory.create(activity), activity) else null
                if (helper != null) {
                    // The review request starts at once in the activity's lifecycleScope, so it is
                    // cancelled if that lifecycle is destroyed. The Deferred is kept on the helper
                    // so the positive button's action can wait for the result later.
                    helper.deferred = (helper.info as androidx.fragment.app.FragmentActivity).lifecycleScope.async { helper.manager.requestReviewFlow().await() }
                }

                p.setTitle(2131952504)
                p.setMessage(2131952501)

                val upgradeTarget = argument as UpgradeTarget
                p.setNegativeButton(2131952502, ReportPopupAction(p, upgradeTarget, 1))
                p.setPositiveButton(2131952503, ActionRunner(helper, p, upgradeTarget, 5))
                return Unit
            }
            19 -> {
                val binding = argument as DeviceManageBinding
                // The parameter is unused here. The RefreshLoadingSuspend block is built from the
                // binding alone and handed to the activity's launch.
                val refresh = RefreshLoadingSuspend(binding, null)
                (target as DeviceManageActivity).launch(block = refresh as suspend CoroutineScope.() -> Unit)
                return Unit
            }

            28 -> {
                // True attaches the drag helper and reloads rows; false detaches the helper and
                // leaves the current content in place.
                val loading = param as Boolean
                val adapter = argument as AppListAdapter
                val presenter = target as AppManagePresenter

                // While editing, the drag helper is attached to the list and the rows are reloaded
                // from the view model's working copy. When editing ends, it is detached.
                if (loading) {
                    (presenter.adapter.value as SwipeDragTouchHelper)
                        .attachToRecyclerView((presenter.binding as AppManageBinding).deviceAppList)

                    adapter.setContent((presenter.viewModel as AppListViewModel).deviceApps)
                } else {
                    (presenter.adapter.value as SwipeDragTouchHelper).attachToRecyclerView(null)
                }

                // The flag is set before the range update below, so that update sees the new
                // editing state.
                adapter.editMode = loading
                // The count is read after setContent, so it covers the reloaded list. For example,
                // with 1 header and 5 rows the call rebinds positions 1 to 5 with the flag as
                // payload, and the header row is left alone.
                val count = adapter.content.size
                adapter.notifyItemRangeChanged(adapter.headers.size, count, loading)

                return Unit
            }

            else -> { // leaves search: hides cancel, clears the query and shows the full list again
                // The parameter is unused in this branch.
                val searchBinding = target as DeviceSearchPickerBinding

                searchBinding.cancelTv.setVisibility(View.GONE)
                val searchEt = searchBinding.searchEt
                searchEt.clearFocus()
                // The focus is dropped before the query text is cleared.
                searchEt.editableText.clear()

                val presenter = argument as AppManagePresenter
                val adapter = (presenter.binding as DeviceSearchPickerBinding).appListRv.adapter as DeviceAppPickerListAdapter
                val list = (presenter.viewModel as SelvaLorViewModel).selvaLor.value as List<*>?
                adapter.setItems(list ?: emptyList<Any>())
                // A full refresh follows, so every row is rebound against the replaced items.
                adapter.notifyDataSetChanged()

                return Unit
            }
        }
    }
}
