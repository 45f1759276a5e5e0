package app.dispatch2

import android.app.Activity
import android.content.Context
import android.view.View
import app.connection.state.InviteReviewButtonConfig
import app.coroutine.ConditionLambda
import app.coroutine.ForwardingLambda
import app.device.AppListViewModel
import app.device.SelvaLorViewModel
import app.device.apps.AppManagePresenter
import app.device.detail.DeviceDetailCallback
import app.device.detail.PendingDeviceAction
import app.device.model.DeviceAppItem
import app.device.model.MyDevice
import app.devices.ui.DeviceAdapter
import app.devices.ui.DeviceAppGridAdapter
import app.dialog.ReportPopupAction
import app.dialog.UpgradeTarget
import app.font.CryptoHolder
import app.remote.entity.Config
import app.remote.entity.CustomShortcutKey
import app.remote.entity.DeviceAppConfig
import app.remote.entity.DeviceConfigEntity
import app.remote2.ReviewRequestCoroutine
import app.scope.ClosableScope
import app.screen.AccountSettingDialogAction
import app.screen.DialogDismissAction
import app.screen.ItemListContent
import app.screen.ItemListRowContent
import app.screen.LayoutChangeHandler
import app.screen.ScreenComposablesKt
import app.storage.ConfigStoreDao
import app.storage.DeviceAppConfigDao
import app.storage.DeviceConfigDao
import app.storage.ShortcutKeyDao
import app.ui.binding3.CardListBinding
import app.widget.AppListViewHolder
import app.widget.LoadingIndicator
import databinding.ActivityDeviceAppManageBinding as AppManageBinding
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceSearchPickerBinding
import com.ixsavo.app.ui.activity.AccountSettingActivity
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import app.list.AppListAdapter
import com.ixsavo.device.ui.adapter.DeviceAppPickerListAdapter
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import com.ixsavo.widget.view.ToolbarView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.util2.resString
import androidx.lifecycle.lifecycleScope

/**
 * Cases of [DispatchFunction1] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 0, 1, 2, 3, 5, 6, 7, 15, 16, 17, 18, 19, 20, 21, 23, 24, 26.
 */
internal class DispatchFunction1UnbuiltCases(val kind: Int, val target: Any?, val argument: Any?) {
    fun invoke(param: Any?): Any? {
        when (this.kind) {
            0 -> { // remembers where the first match starts and where the last one ends, removing each match
                val result = param as MatchResult
                val firstStart = target as app.reflect.F_2
                // A value of -1 means no match has been recorded yet, so only the first match sets
                // the start.
                if (firstStart.d == -1) {
                    firstStart.d = result.range.first
                }
                // range.last is inclusive, so adding 1 gives an exclusive end. For example, a
                // match covering 4..7 stores 8. This is overwritten on every match, so the last
                // one wins.
                val lastEnd = result.range.last + 1
                (argument as app.reflect.F_2).d = lastEnd
                return ""
            }
            1 -> {
                (target as Ad.e_2).i.removeCallbacks(argument as Ad.c_2)
                return Unit
            }
            2 -> {
                val scope = param as ClosableScope
                (target as Function0<*>).invoke()
                val condition = argument as ConditionLambda?
                // without a condition the scope is always closed
                val shouldClose = if (condition != null) condition.invoke() as Boolean else true
                if (shouldClose) {
                    scope.close()
                }
                return Unit
            }
            3 -> {
                val connection = param as androidx.sqlite.SQLiteConnection
                (target as ConfigStoreDao).insertAdapter.insert(connection, argument as Config)
                return Unit
            }
            5 -> {
                val connection = param as androidx.sqlite.SQLiteConnection
                (target as DeviceAppConfigDao).insertAdapter.insert(connection, argument as DeviceAppConfig)
                return Unit
            }
            6 -> {
                val connection = param as androidx.sqlite.SQLiteConnection
                (target as DeviceConfigDao).insertAdapter.insert(connection, argument as DeviceConfigEntity)
                return Unit
            }
            7 -> { // binds every id in order, then runs the statement
                val ids = argument as List<*>
                val connection = param as androidx.sqlite.SQLiteConnection
                val statement = connection.prepare(target as String)
                try {
                    // Parameter positions start at 1, as SQL statement bindings are numbered from
                    // 1. With an empty list the statement still runs with nothing bound.
                    var index = 1
                    for (id in ids) {
                        // Every id must be a Number, or the cast throws; the finally block still
                        // closes the statement in that case.
                        statement.bindLong(index, (id as Number).toLong())
                        index++
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            15 -> {
                (target as DeviceAppGridAdapter).listener?.invoke(argument as DeviceAppItem)
                return Unit
            }
            16 -> {
                (target as Id.d_2).b(null)
                return Unit
            }
            20 -> {
                val holder = target as AppListViewHolder
                holder.rootView.addOnLayoutChangeListener(LayoutChangeHandler(1, holder, argument as androidx.fragment.app.FragmentActivity))
                return Unit
            }
            21 -> {
                val toolbar = target as ToolbarView
                val callback = toolbar.onBackClick

                if (callback != null) {
                    callback.invoke()
                } else {
                    // without a back handler, the hosting activity is closed as cancelled
                    val context = argument as Context?
                    val activity = context as? Activity
                    // A context that is not an Activity leaves nothing to close, so the tap is
                    // then a no-op.
                    if (activity != null) {
                        // A result code of 0 is Activity.RESULT_CANCELED.
                        activity.setResult(0)
                        activity.finish()
                    }
                }
                return Unit
            }
            23 -> {
                (target as DeviceAdapter).listener?.invoke(argument as MyDevice)
                return Unit
            }
            24 -> {
                val p = param as MessageDialog
                val fragment = target as ObnoDexDeviceDetailFragment

                val device = fragment.viewModel.deviceData.d() as MyDevice?
                val name = device?.name

                // A missing device or name formats as an empty string instead of null.
                p.title = resString(2131951771, *arrayOf<Any>(name ?: ""))
                p.message = argument as String
                p.setPositiveButton(2131951769, DialogDismissAction(p, 5))
                p.setNegativeButton(2131951770, DeviceDetailCallback(fragment, p))
                val extraText = resString(2131951734)
                val extraListener = DialogDismissAction(p, 6)
                p.extraButtonText = extraText
                p.extraButtonListener = extraListener
                return Unit
            }
            26 -> {
                val p = param as MessageDialog
                p.setMessageRes(2131952148)
                val fragment = target as MyDeviceDetailFragment
                val action = argument as ForwardingLambda
                p.setPositiveButton(2131952144, ActionRunner(p, fragment, action, 12))
                MessageDialog.setCancelAction(p, DialogDismissAction(p, 10))
                return Unit
            }
            else -> throw IllegalArgumentException()
        }
    }
}
