package app.task2

import app.allavio.StatusBarHintPresenter as StatusBarBinding
import app.ui3.hide
import web.WebNavigator
import com.ixsavo.app.ui.fragment.screen.toolbar.ObnoDexFragment

/**
 * Cases of [CaseRunner] whose only builders don't compile yet, moved here unchanged out of its `when`:
 * kind 12 (built by ComposeContentLambda case 2 for ObnoDexFragment, a class that does not exist) and
 * kind 18 (built by StatusBarHintPresenter, which does not compile; its stats are the view model's
 * LaggingInfoManager: monitor.laggingStats() -> activityViewModel.laggingInfoManager(),
 * lastDismissTime -> hintHiddenAt, lastShowTime -> hintShownAt, as LaggingHintHandler writes them).
 * Move each back into CaseRunner once its builder compiles. Kept out of the build (a `keep:` line).
 */
internal class CaseRunnerPendingCases {
    override fun invoke(): Any? {
        return when (kind) {
            12 -> {
                val obnoDexFragment = target as ObnoDexFragment
                WebNavigator.openPayPage(obnoDexFragment.requireContext(), "topup_control_flow")
                Unit
            }
            18 -> {
                val presenter = target as StatusBarBinding
                val binding = presenter.binding
                // A visibility of 0 is View.VISIBLE. Stats change only when both views were
                // visible; both views are hidden either way.
                val isVisible = (binding.root.visibility == 0) && (binding.laggingHintDetail.visibility == 0)
                binding.root.hide()
                binding.laggingHintDetail.hide()
                if (isVisible) {
                    val stats = presenter.monitor.laggingStats()
                    stats.lastDismissTime = System.currentTimeMillis()
                    // Sets the last show time to -1 while recording the dismiss time.
                    stats.lastShowTime = -1L
                }
                Unit
            }
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
