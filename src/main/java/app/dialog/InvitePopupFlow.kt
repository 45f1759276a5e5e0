package app.dialog

import androidx.fragment.app.FragmentManager
import app.connection.state.InviteReviewButtonConfig
import app.state.ModelProvider
import kotlinx.coroutines.Deferred

/**
 * The invite-to-rate popups (InviteScoreCheck): first the "enjoying the app?" popup, whose buttons
 * lead on to the rate popup or the community popup. The community popup's button comes from the
 * remote config, which [config] is still loading while the first popup is shown; once loaded it is
 * handed to that popup through the provider.
 */
object InvitePopupFlow {
    suspend fun show(
        fragmentManager: FragmentManager,
        target: UpgradeTarget,
        config: Deferred<InviteReviewButtonConfig?>,
    ) {
        val provider = ModelProvider()
        EnjoyPopupContinuation(fragmentManager, target, provider).invokeSuspend()
        provider.set(config.await())
    }
}
