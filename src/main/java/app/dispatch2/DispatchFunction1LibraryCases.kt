package app.dispatch2

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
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
import app.device.ui.RefreshLoadingSuspend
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
import com.ixsavo.device.databinding.RecyclerListBinding as DeviceManageBinding
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceSearchPickerBinding
import com.ixsavo.app.ui.activity.AccountSettingActivity
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.device.ui.activity.DeviceManageActivity
import app.list.AppListAdapter
import com.ixsavo.device.ui.adapter.DeviceAppPickerListAdapter
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import com.ixsavo.widget.view.ToolbarView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.util2.resString
import androidx.lifecycle.lifecycleScope

/**
 * Library-internal cases of [DispatchFunction1], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose (snapshot observers, the recomposer, font resolution and its cache, text edit-command logging), which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class DispatchFunction1LibraryCases(val kind: Int, val target: Any?, val argument: Any?) {
    fun invoke(param: Any?): Any? {
        when (kind) {
            8 -> {
                (target as F0.y_2).A(param)
                (argument as X.O_2?)?.a(param)
                return Unit
            }

            9 -> {
                val recomposer = target as F0.I0_2
                val cause = argument as Throwable?
                val throwable = param as Throwable?
                synchronized(recomposer.b) {
                    // A cancellation is never combined into the cause, and nothing is combined
                    // unless both values are present.
                    if (cause != null && throwable != null && throwable !is CancellationException) {
                        Sc.g_2.a(cause, throwable)
                    }
                    // The cause and the ShutDown state are set under the same lock, and the state
                    // is set even when both values are null.
                    recomposer.d = cause
                    recomposer.t.m(null, F0.C0_2.ShutDown)
                }
                return Unit
            }

            10 -> {
                val resolver = target as G1.f_2
                val request = argument as G1.t_2
                val fontFamily = request.a
                val typefaceAdapter = resolver.e.d as G1.r_2
                val result = when {
                    // A null family takes the same path as G1.b_2.
                    fontFamily == null || fontFamily is G1.b_2 ->
                        G1.u_2(typefaceAdapter.b(request.b, request.c))
                    fontFamily is G1.n_2 ->
                        G1.u_2(typefaceAdapter.a(fontFamily, request.b, request.c))
                    fontFamily is G1.o_2 ->
                        G1.u_2(fontFamily.f.e as Typeface?)
                    else -> null
                }
                // Each handled branch wraps its typeface in a non-null result, even a null one
                // from G1.o_2. The exception is therefore thrown only for a family of none of the
                // three handled types.
                return result ?: throw IllegalStateException("Could not load font")
            }

            11 -> { // cacheable results are stored, others are evicted
                val cache = target as m4.c_2
                val request = argument as G1.t_2
                val result = param as G1.u_2
                // Storing and evicting happen under the lock on cache.e, so they cannot interleave
                // with other holders of that lock.
                synchronized(cache.e as Q6.f_2) {
                    if (result.e) {
                        (cache.i_2 as X.t_2).p(request, result)
                    } else {
                        (cache.i_2 as X.t_2).q(request)
                    }
                }
                return Unit
            }

            12 -> { // one log line per edit command, marking the failed one
                val command = param as H1.g_2
                // Identity, not equality, picks out the failing command, so an equal but different
                // command is not marked. Both prefixes are three characters wide, keeping the
                // lines aligned.
                val prefix = if ((target as H1.g_2) === command) " > " else "   "
                val description = when (command) {
                    is H1.a_2 ->
                        "CommitTextCommand(text.length=${command.a.e.length}, newCursorPosition=${command.b})"
                    is H1.r_2 ->
                        "SetComposingTextCommand(text.length=${command.a.e.length}, newCursorPosition=${command.b})"
                    is H1.q_2 -> command.toString()
                    is H1.e_2 -> command.toString()
                    is H1.f_2 -> command.toString()
                    is H1.s_2 -> command.toString()
                    is H1.i -> "FinishComposingTextCommand()"
                    is H1.d_2 -> "DeleteAllCommand()"
                    else -> "Unknown EditCommand: " + (command::class.simpleName ?: "{anonymous EditCommand}")
                }
                return prefix + description
            }

            else -> throw IllegalArgumentException()
        }
        }
}
