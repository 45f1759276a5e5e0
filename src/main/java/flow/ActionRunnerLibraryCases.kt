package flow

import kotlinx.coroutines.flow.MutableStateFlow
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import worker.AnalyticsKey
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment
import com.ixsavo.app.ui.fragment.screen.ScreenShortcutFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.device.ui.fragment.DeviceEditNameFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.widget.dialog.AnimationDialog
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import community.CommunityLink
import detail.DeviceRemovedAction
import detail.RoomClosedListener
import devicename.DeviceNameViewModel
import devicename.RenameDeviceBlock
import devices.DeviceListFragment
import devices.OpenDeviceBlock
import devices.RefreshCallback
import app.dialog.DialogUtils
import entry.EntryType
import event.PopupEvent
import explorer.RefreshFilesBlock
import guide.GuideHelper
import input.TextInputHandler
import input.WatchTextBlock
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import keys.ShortcutKey
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import link.LinkOpener
import model.DeviceInfo
import model.DeviceMenuAction
import model.DeviceMenuItem
import nav.NavBackCallback
import params.ParamsFactory
import plugin.PluginRegistry
import popup.PopupSource
import popup.PopupTracker
import app.prefs.AppPreferences
import rating.RequestReviewBlock
import review.ReviewHelper
import roomimpl.RoomServiceImpl
import app.sync.RoomServicePlugin
import screen.RemoveShortcutBlock
import app.toast.showAppToast
import app.toast.showFragmentPopupRes
import app.toast.showFragmentPopup
import toolbar.SettingOption
import toolbar.ShortcutGroup
import toolbar.ShortcutTabState
import app.pelrarix.model.ConfigVKInfo
import vkconfig.ControlLayout
import vkedit.LayoutEditDelegate
import vkedit.SaveLayoutBlock
import app.controls.ExpandableKeyView
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely
import app.util2.resString

/**
 * Library-internal cases of [ActionRunner], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose runtime/foundation (composer state, slot writer, bring-into-view requests,
 * text selection, slider steps), okhttp's certificate pinner and navigation's fragment navigator, which
 * the served jars hold themselves, and no app code constructs these kinds (app constructs 0, 3, 6, 8, 14,
 * 15, 16, 21, 26). Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ActionRunnerLibraryCases(
    @JvmField val target: Any?,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?,
    @JvmField val caseId: Int
) : () -> Any? {
    /**
     * Always builds case 28. The back stack entry argument is not used.
     */
    constructor(entry: j3.i, state: j3.m_2, navigator: l3.g_2, fragment: androidx.fragment.app.Fragment) :
        this(state, navigator, fragment, 28)

    override fun invoke(): Any? {
        when (caseId) {
            1 -> {
                val newState = receiver as G0.a_2
                val newSlots = payload as F0.P0_2
                val composer = target as app.state.Composer

                // Each field swapped below is put back in a finally block, innermost first, so the
                // change list and composer get their earlier values back even though the block
                // throws.
                val changes = composer.M
                val savedState = changes.b
                try {
                    changes.b = newState
                    val savedSlots = composer.G
                    val savedO = composer.o
                    val savedV = composer.v
                    // o and v are cleared for the duration and restored with the slots afterwards.
                    composer.o = null
                    composer.v = null
                    try {
                        composer.G = newSlots
                        val savedFlag = changes.e
                        try {
                            changes.e = false
                            // The wrapped block always fails with a NullPointerException
                            throw NullPointerException()
                        } finally {
                            changes.e = savedFlag
                        }
                    } finally {
                        composer.G = savedSlots
                        composer.o = savedO
                        composer.v = savedV
                    }
                } finally {
                    changes.b = savedState
                }
            }

            2 -> {
                val writer = receiver as F0.T0_2
                val anchor = target as F0.a_2?

                if (anchor != null) {
                    // The writer is moved by the anchor's position relative to its current
                    // position t, so an anchor at the current position moves it by zero.
                    writer.a(writer.c(anchor) - writer.t)
                }

                val frames: List<R0.a_2> = Ee.c_2.d(writer, null, writer.t, null)

                // Null when there are no frames, in which case the parent frames are returned as
                // they are.
                val groupOffset: Int? = frames.lastOrNull()?.a

                var parentFrames: List<R0.a_2> = (payload as G0.K_2).j(groupOffset)

                // The first parent frame takes the offset of this group
                if (groupOffset != null && parentFrames.isNotEmpty()) {
                    val rest = parentFrames.drop(1)
                    parentFrames = listOf(R0.a_2(null, groupOffset)) + rest
                }

                // With frames [f1], a group offset of 7 and parent frames [p1, p2], the result is
                // [f1, frame(null, 7), p2].
                return frames + parentFrames
            }

            20 -> {
                val cleaner = (target as Xd.f_2).b
                @Suppress("UNCHECKED_CAST")
                var certificates = receiver as List<Certificate>
                // Use the cleaned chain when a cleaner is set and returns one
                if (cleaner != null) {
                    val cleaned = cleaner.f(payload as String, certificates)
                    if (cleaned != null) {
                        certificates = cleaned
                    }
                }
                // The original chain is kept when there is no cleaner or the cleaner returns null.
                // Every entry must be an X509Certificate, or the cast throws.
                return certificates.map { it as X509Certificate }
            }

            23 -> {
                // Unlike case 20, this case requires a cleaner; a null one throws a
                // NullPointerException.
                val cleaner = (target as Xd.f_2).b!!
                val certificates = (receiver as Xd.n_2).a()

                return cleaner.f((payload as Xd.a_2).h.d, certificates)
            }

            25 -> {
                val node = target as e0.j

                val requests = node.s0

                // Resume pending requests from the end of the queue
                while (true) {
                    val queue = requests.d as H0.e_2
                    val size = queue.i
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val bounds = (queue.d[size - 1] as e0.g_2).a.invoke() as Y0.c_2?
                    if (if (bounds == null) false else !node.M0(bounds, node.w0)) {
                        break
                    }
                    val current = requests.d as H0.e_2
                    // The entry taken here is the last one, the same entry whose bounds were just
                    // checked, so requests are resumed newest first. An entry whose bounds are
                    // null is always resumed. The loop stops at the first entry whose bounds fail
                    // M0.
                    val continuation = (current.k(current.i - 1) as e0.g_2).b
                    continuation.resume(Unit)
                }

                // u0 is cleared only once the bounds from L0 are non-null and pass M0 against w0;
                // otherwise it stays set.
                if (node.u0) {
                    val bounds = node.L0()
                    if (bounds != null && node.M0(bounds, node.w0)) {
                        node.u0 = false
                    }
                }

                (receiver as e0.y1_2).e = e0.j.K0(node, payload as e0.c_2)

                return Unit
            }

            27 -> {
                val value = (target as F0.H_2).value as k0.h_2

                val selection = receiver as k0.u_2

                val range = selection.e.f.value as IntRange

                val mapping = A1.a_2(range, value)

                return k0.j(selection, value, payload as k0.c_2, mapping)
            }

            28 -> {
                val state = target as j3.m_2

                @Suppress("UNCHECKED_CAST")
                for (navBackStackEntry in (state.f.d as MutableStateFlow<*>).value as Iterable<j3.i>) {
                    if (l3.g_2.n()) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $navBackStackEntry due to fragment " +
                                "${payload as androidx.fragment.app.Fragment} viewmodel being cleared"
                        )
                    }

                    state.c(navBackStackEntry)
                }

                return Unit
            }

            else -> {
                val range = (target as androidx.compose.runtime.MutableState<Any?>).value as gd.d_2
                val onValueChange = (receiver as androidx.compose.runtime.MutableState<Any?>).value as Function1<*, *>
                // The step count is read from payload each time this runs, and any Number is
                // truncated to an Int.
                val steps = ((payload as Function0<*>).invoke() as Number).toInt()

                return n0.q_2(range, onValueChange, steps)
            }
        }
    }

}
