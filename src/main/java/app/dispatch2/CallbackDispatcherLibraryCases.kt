package app.dispatch2

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import A0.H_2
import androidx.compose.ui.text.TextLinkStyles as W_2
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import F0.C0_2
import F0.I0_2
import worker.AnalyticsKey as AnalyticsParam
import android.graphics.Rect
import android.os.Process
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import androidx.core.view.isVisible
import app.coroutine.ForwardingLambda
import obnodex.ObnoDexRepository
import obnodex.RefreshTask
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.ContactActivity
import com.ixsavo.app.ui.activity.LaunchActivity
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.app.ui.activity.PhoneNumberActivity
import com.ixsavo.app.ui.activity.RemoteDeviceDetailActivity
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import com.ixsavo.device.ui.activity.DeviceManageActivity
import com.ixsavo.device.ui.activity.DeviceManageDetailActivity
import com.ixsavo.widget.dialog.BaseBottomDialog
import com.ixsavo.widget.dialog.MessageConfirmDialog
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.view.DragConstraintLayout
import com.ixsavo.widget.view.DragFrameLayout
import contact.ContactItem
import devicelist.DeviceListData
import ext.getCompatActivity
import app.ui3.hideKeyboard
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import app.remote.entity.PlanId
import app.remote.entity.PlanSource
import plandao.PlanIndexDaoImpl
import router.ContactNavigator
import app.devices.ui.DeviceItem
import store.RemoteConfig
import store.RemoteConfigStore
import app.lorbefen.TabType as MainTab
import analytics.Analytics as Tracker
import video.ClosePanel
import video.SendTask
import video.VideoSender
import viewbinding.DeviceGroupHeaderBinding
import viewbinding.TabItemBinding
import widget.ClickableViewHolder
import widget.EscKeyItem
import widget.EvenlyGridIndicator
import app.util2.dpToPx
import app.util2.resString
import androidx.room.util.getColumnIndexOrThrow
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Library-internal cases of [CallbackDispatcher], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose (text link annotations, snapshot observers, the recomposer) and kotlinx.serialization (polymorphic descriptors), which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class CallbackDispatcherLibraryCases(val kind: Int, val target: Any?) {
    fun invoke(p0: Any?): Any? {
        when (kind) {
            3 -> {
                val span = p0 as AnnotatedString.Range<LinkAnnotation>
                val fix = span.item as LinkAnnotation
                // Only v_2 and u_2 fixes with no b get surroundingSpan filled in. Every other span
                // is returned unchanged.
                val needsStyle = fix is LinkAnnotation.Url && fix.styles == null
                val surroundingSpan = target as W_2
                if (needsStyle) {
                    return span.copy(
                        item =
                        LinkAnnotation.Url((fix as LinkAnnotation.Url).url, surroundingSpan, (fix as LinkAnnotation.Url).linkInteractionListener),
                        start = span.start,
                        end = span.end,
                    )
                } else if (fix is LinkAnnotation.Clickable && fix.styles == null) {
                    return span.copy(
                        item =
                        LinkAnnotation.Clickable((fix as LinkAnnotation.Clickable).tag, surroundingSpan, (fix as LinkAnnotation.Clickable).linkInteractionListener),
                        start = span.start,
                        end = span.end,
                    )
                } else {
                    return span
                }
            }

            7 -> {
                (target as F0.y_2).z(p0)
                return Unit
            }

            8 -> {
                val failure = p0 as Throwable?
                val recomposer = target as I0_2
                // The failure, which may be null, becomes the cause of this CancellationException
                // so it is not lost when the job ends.
                val endJobWith = CancellationException("Recomposer effect job completed")
                endJobWith.initCause(failure)

                // The state change and the fields it touches are updated together under
                // recomposer.b. When c is set, the state goes to ShuttingDown, c is cancelled and
                // q is cleared. The final step is left to the handler registered on c. Without c,
                // the cause is kept in d and the state goes straight to ShutDown.
                synchronized(recomposer.b) {
                    val wait = recomposer.c
                    if (wait != null) {
                        recomposer.t.m(null, C0_2.ShuttingDown)
                        wait.m(endJobWith)
                        recomposer.q = null
                        wait.H(PairCallbackDispatcher(9, recomposer, failure))
                    } else {
                        recomposer.d = endJobWith
                        recomposer.t.m(null, C0_2.ShutDown)
                    }
                }
                return Unit
            }

            22 -> {
                val setUpType = p0 as Ld.a_2
                W5.a_2.C(app.reflect.L_2.a)
                Ld.a_2.a(setUpType, "type", Nd.k0_2.b)
                val packageInfo = target as Jd.e_2
                val cl = Kc.g_2.g("kotlinx.serialization.Polymorphic<" + packageInfo.a.c() + '>', Ld.k_2.e, arrayOf<SerialDescriptor>())
                Ld.a_2.a(setUpType, "value", cl)
                setUpType.b = packageInfo.b
                return Unit
            }

            else -> throw IllegalArgumentException()
        }
        }
}
