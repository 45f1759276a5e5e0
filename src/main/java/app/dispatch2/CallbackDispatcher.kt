/*
 * Routes UI callbacks to actions by an integer kind: closing dialogs, toggling the Mine tab's red
 * dot on the main screen, moving a grid adapter's selection, starting a cloud discovery refresh,
 * and opening screens through ARouter with a bottom slide transition. An instance keeps one kind
 * and one target for its lifetime, and invoke is its only entry point. Whoever builds it must pair
 * the kind with the matching target and then call it with the matching argument type.
 */
package app.dispatch2

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import android.view.View
import androidx.core.view.isVisible
import binding.CardItemBinding as TabItemBinding
import com.ixsavo.app.ui.activity.MainActivity
import app.lorbefen.TabType as MainTab
import app.elnetix.ObnoDexRepository
import app.cloud.RefreshCloudDiscovery
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.RemoteDeviceDetailActivity
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import com.ixsavo.widget.dialog.BaseBottomDialog
import com.ixsavo.widget.dialog.MessageConfirmDialog
import app.devices.ui.GamePcSpecAdapter as EvenlyGridIndicator
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsavo.app.ui.activity.PhoneNumberActivity
import app.ui3.hideKeyboard
import java.util.concurrent.atomic.AtomicBoolean
import analytics.Analytics as Tracker
import worker.AnalyticsKey as AnalyticsParam

/**
 * One function object serves many callbacks, and kind picks the branch. Each branch casts target
 * and p0 to its own types, so a kind paired with the wrong objects fails with a
 * ClassCastException. A kind with no branch here throws (see CallbackDispatcherUnbuiltCases).
 */
class CallbackDispatcher(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        // Every branch returns Unit, so callers get nothing back beyond the side effects.
        when (kind) {

            5 -> {
                // The View argument is cast but not used afterwards; the cast still makes a
                // non-View argument fail.
                val it = p0 as View
                val dismissDialog = target as BaseBottomDialog
                dismissDialog.dismiss()
                return Unit
            }

            16 -> {
                val redPointCount = p0 as Int
                // Any positive count shows the dot, for example 3 gives true and 0 gives false.
                val newStatus = redPointCount > 0
                val mainActivity = target as MainActivity
                // Skips the tab lookup when the dot already matches, so repeated counts of the
                // same sign do no view work.
                if (newStatus == mainActivity.mineRedPointShown) {
                    return Unit
                }

                val mineTapBarItem = MainTab.Mine
                val mineViewHolder = mainActivity.getMainBinding().tabLayout.getTabAt(mainActivity.tabs.indexOf(mineTapBarItem))
                // If the tab or its custom view is missing, the safe calls skip the view change,
                // while the stored flag below is still updated.
                val binding = mineViewHolder?.customView?.let(TabItemBinding::bind)
                binding?.redPoint?.isVisible = newStatus
                mainActivity.mineRedPointShown = newStatus
                return Unit
            }
            17 -> {
                val it = p0 as View
                val activity = target as PhoneNumberActivity
                it.hideKeyboard()
                Tracker.newParams().put(AnalyticsParam.data_analysis_version, 1)
                AtomicBoolean(false)
                Tracker.newParams()
                ARouter.getInstance()
                // Opens the account deletion screen on top of this activity, sliding in from the
                // bottom.
                ARouter.getInstance().build("/account/DeleteAccountActivity")
                    .withTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out)
                    .navigation(activity)
                return Unit
            }
            18 -> {
                val it = p0 as MessageConfirmDialog
                val activity = target as RemoteDeviceDetailActivity
                // The dialog is closed before the activity sends the user to the main screen.
                it.dismiss()
                RemoteDeviceDetailActivity.navigateToMain(activity)
                return Unit
            }

            20 -> {
                val selectedPosition = p0 as Int
                val index = selectedPosition
                val evenlyGridIndicator = target as EvenlyGridIndicator
                // Both the old and the new row are told to rebind. If the selection moves from 2
                // to 5, rows 2 and 5 refresh and selectedIndex becomes 5. The listener must be
                // set, or the !! below throws.
                evenlyGridIndicator.notifyItemChanged(evenlyGridIndicator.selectedIndex)
                evenlyGridIndicator.notifyItemChanged(index)
                evenlyGridIndicator.selectedIndex = index
                evenlyGridIndicator.onItemClick!!.invoke(selectedPosition)
                return Unit
            }

            27 -> {
                val it = p0 as View
                val fragment = target as ObnoDexDiscoveryFragment
                val model = fragment.viewModelLazy.value as cloudpclist.ObnoDexListViewModel
                // The flag is set before the refresh starts. The refresh coroutine runs in the
                // repository's scope rather than the fragment's.
                model.refreshRequested = true
                ObnoDexRepository.scope.launch { RefreshCloudDiscovery(true).run() }
                return Unit
            }

            28 -> {
                val position = p0 as Int
                ARouter.getInstance()
                val postcard = ARouter.getInstance().build("/cloud/ObnoDexGamesActivity")
                val fragment = target as ObnoDexDiscoveryPageFragment
                // deviceIdArg must hold a non-null String, or the cast throws before any
                // navigation happens.
                postcard
                    .withString("group_type", fragment.getTabViewModel().deviceIdArg.value as String)
                    .withTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out)
                    .navigation(fragment.requireContext())
                return Unit
            }

            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
