/*
 * Turns stream stats, durations, a dialog instance and a checkbox result into updates on the owner
 * presenter, with the integer kind choosing which of these invoke handles. Kinds 0 to 3 read stats
 * or a duration and update the owner's status text, signal icon, traffic total and a one-time
 * toast. Kind 0 can open a message dialog when the network leaves wifi. Kind 4 then fills that
 * dialog, and its dismiss listener runs kind 5, which writes the checkbox result into
 * showAutoQualityPrompt. The owner's cachedFlag, messageDialog and isAttached fields carry state
 * between calls.
 */
package app.allavio

import android.view.View
import app.dialog.DialogUtils
import app.model.KeyboardHidden as ModelStateIdle
import app.toast.ToastLocation
import app.toast.showAppToast
import app.ui.dialog.ClickHandler
import com.ixsavo.streamer.StatsInfo
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.resString
class StreamStatsHandler(
    val owner: NetworkStatusPresenter,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val info = p1 as StatsInfo
                val vm = owner.activityViewModel
                // cachedFlag holds the previous isWifiNetwork value. While it is null, the first
                // report only stores it, so the prompt below needs a real change, for example true
                // then false.
                if (owner.cachedFlag != info.isWifiNetwork)
                {
                    // A missing bandwidth value counts as 0, so the prompt needs a known value of
                    // at least 50,000,000.
                    if (!info.isWifiNetwork && owner.cachedFlag != null && vm.isCustomQuality() && (vm.bandwidthLiveData.value ?: 0) >= 50000000)
                    {
                        // Nothing may cover the picture: the screen's nav host, the key-plan menu and
                        // the file menu at their empty start page (2131362311) and no keyboard shown.
                        val qualityId = vm.destinationId.value
                        val fpsId = vm.fileMenuDestination.value
                        val screenId = vm.vkMenuDestination.value
                        val streamState = vm.keyboardState.value
                        val isDefaultSelection = screenId == 2131362311 && fpsId == 2131362311
                                && (qualityId == 2131363240 || qualityId == 2131362311)
                                && streamState == ModelStateIdle
                        // showAutoQualityPrompt is cleared by kind 5 when the user ticks the
                        // checkbox, which stops all later prompts.
                        if (vm.showAutoQualityPrompt && isDefaultSelection) {
                            val messageDialog = owner.messageDialog
                            val fragmentManager = owner.fragmentManager
                            if (messageDialog != null) {
                                val dialogView = messageDialog.view
                                // An existing dialog is shown again only when it is not added, is
                                // hidden, has no view or window token, or is not visible, so
                                // repeated network changes do not stack it.
                                if (!messageDialog.isAdded || messageDialog.isHidden || dialogView == null || dialogView.windowToken == null || dialogView.visibility != View.VISIBLE)
                                {
                                    DialogUtils.show(owner.messageDialog!!, fragmentManager, null)
                                }
                            }
                            else
                            {
                                // The kind-4 handler is built to receive the new dialog, fill it
                                // and store it in owner.messageDialog for reuse.
                                MessageDialog.show(fragmentManager, StreamStatsHandler(owner, 4))
                            }
                        }
                    }
                    // This is stored after the prompt check, so the comparison above always sees
                    // the value from the previous report.
                    owner.cachedFlag = info.isWifiNetwork
                }

                if (!info.isWifiNetwork)
                {
                    val totalTraffic = vm.totalTraffic
                    val traffic = totalTraffic.value
                    // On a non-wifi network each report adds half of bandWidth, and toLong
                    // truncates the fraction. For example, a bandwidth of 4,000,001 adds
                    // 2,000,000, starting from 0 when the total is null.
                    totalTraffic.value = (traffic ?: 0L) + (info.defaultStreamStatsInfo.bandWidth * 0.5).toLong()
                }
                Unit
            }

            1 -> {
                val info = p1 as StatsInfo
                // The text is rebuilt only while it is visible, from the latest duration and these
                // stats.
                if (owner.binding.networkStatus.visibility == View.VISIBLE) {
                    val latency = owner.activityViewModel.durationLiveData.value
                    if (latency != null) {
                        owner.binding.networkStatus.setText(owner.buildStatsText(latency, info))
                    }
                }

                // isAttached works as a one-shot guard, so the toast appears only for the first
                // non-wifi report.
                if (!info.isWifiNetwork && !owner.isAttached)
                {
                    owner.isAttached = true
                    val text = resString(2131952358)
                    val gravity = ToastLocation.CENTER
                    showAppToast(text, withGravity = gravity)
                }
                Unit
            }

            2 -> {
                val value = p1 as Long?
                if (owner.binding.networkStatus.visibility == View.VISIBLE) {
                    val info = owner.activityViewModel.statsInfo.value
                    if (info != null) {
                        // This is the mirror of kind 1: a new duration is combined with the last
                        // stats stored in the view model.
                        owner.binding.networkStatus.setText(owner.buildStatsText(value!!, info))
                    }
                }
                Unit
            }

            3 -> {
                val info = p1 as StatsInfo?
                if (owner.binding.networkStatus.visibility != View.VISIBLE && info != null) {
                    owner.updateSignalIcon(true, info.defaultStreamStatsInfo)
                }
                Unit
            }

            4 -> {
                val dialog = p1 as MessageDialog
                owner.messageDialog = dialog
                dialog.setTitleRes(2131952139)
                dialog.setMessageRes(2131952135)
                dialog.setPositiveButtonRes(2131952138, ClickHandler(dialog, 25))
                dialog.setNegativeButtonRes(2131952136, ClickHandler(dialog, 26))
                val text = resString(2131952137)
                val listener = StreamStatsHandler(owner, 5)
                // The checkbox starts unticked, so dismissing without ticking it leaves the prompt
                // enabled.
                dialog.checkBoxChecked = false
                dialog.checkBoxText = text
                dialog.dismissListener = { listener(it) }
                Unit
            }

            else -> {
                // This runs for kind 5 and any other kind. A ticked box (true) turns the prompt
                // off, and an unticked one turns it on.
                owner.activityViewModel.showAutoQualityPrompt = !(p1 as Boolean)
                Unit
            }
        }
    }
}
