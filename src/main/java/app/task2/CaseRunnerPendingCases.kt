package app.task2

import web.WebNavigator
import com.ixsavo.app.ui.fragment.screen.toolbar.ObnoDexFragment

/**
 * A case of [CaseRunner] whose only builder doesn't compile, moved here unchanged out of its `when`:
 * kind 12 (built by ComposeContentLambda case 2 for ObnoDexFragment, a class that does not exist).
 * Move it back into CaseRunner once its builder compiles. Kept out of the build (a `keep:` line).
 */
internal class CaseRunnerPendingCases(val kind: Int, val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            12 -> {
                val obnoDexFragment = target as ObnoDexFragment
                WebNavigator.openPayPage(obnoDexFragment.requireContext(), "topup_control_flow")
                Unit
            }
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
