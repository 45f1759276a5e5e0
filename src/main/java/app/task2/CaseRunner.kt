/*
 * Picks one of five fixed actions by an integer kind and runs it against an untyped target,
 * packaged as a zero-argument function that can be invoked later. Nothing is kept between calls,
 * so each invocation reads the target afresh. The result type depends on the branch: Unit, an
 * event or null, an UpgradeInfo, or a list.
 */
package app.task2

import android.view.View
import app.events.OneShotEvent
import androidx.core.os.BundleCompat as ParcelHelper
import app.model2.UpgradeInfo
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.upgrade.ui.dialog.VersionUpgradeDialog
import app.quality.QualityItem as ActionResult
import app.playback.menu.PlayerMenuController as OutlineRadiusProvider
import app.allavio.StatusBarHintPresenter as StatusBarBinding
import app.ui3.hide

/** Runs one of several small callbacks, chosen by [kind], against [target]. */
class CaseRunner(val kind: Int, val target: Any?) : Function0<Any?> {

    override fun invoke(): Any? {
        // Each kind casts target to one fixed type, so a mismatched target throws
        // ClassCastException. A kind with no branch here throws (see CaseRunnerUnbuiltCases).
        return when (kind) {
            0 -> (target as AutoDismissPopup).dismiss()
            16 -> {
                val blinkFragment = target as BlinkFragment
                val data = blinkFragment.eventPayload()
                // Wraps the payload in an anonymous OneShotEvent subclass; yields null instead of
                // an event when the fragment has no payload.
                if (data != null) object : OneShotEvent(data) {} else null
            }
            18 -> {
                val presenter = target as StatusBarBinding
                val binding = presenter.binding
                // Visibility is read before hiding, since afterwards both views would no longer be
                // visible; the hint counts as shown only if both were.
                val isVisible = (binding.root.visibility == View.VISIBLE) && (binding.laggingHintDetail.visibility == View.VISIBLE)
                binding.root.hide()
                binding.laggingHintDetail.hide()
                // Timestamps change only when the hint was really on screen, so repeated calls on
                // an already hidden hint leave them untouched.
                if (isVisible) {
                    val stats = presenter.activityViewModel.laggingInfoManager()
                    stats.hintHiddenAt = System.currentTimeMillis()
                    stats.hintShownAt = -1L
                }
                Unit
            }
            24 -> {
                val versionUpgradeDialog = target as VersionUpgradeDialog
                val args = versionUpgradeDialog.arguments
                if (args != null) {
                    // BundleCompat with an explicit class reads the parcelable in a typed way
                    // across API levels.
                    val releaseInfo = ParcelHelper.getParcelable(args, "releaseInfo", UpgradeInfo::class.java)
                    if (releaseInfo != null) {
                        return releaseInfo
                    }
                }
                // Reached when the dialog has no arguments or the key is missing.
                throw IllegalStateException("releaseInfo is null")
            }
            25 -> buildList {
                add(ActionResult.AUTO)
                add(ActionResult.General)
                add(ActionResult.HD)
                add(ActionResult.BLUE_RAY)
                // CUSTOM is added last and only outside limited mode, so limited mode yields four
                // entries and normal mode five.
                if (!(target as OutlineRadiusProvider).activityViewModel.isLimitedMode()) {
                    add(ActionResult.CUSTOM)
                }
            }
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
