/*
 * Suspend function object that, when run in a coroutine scope, collects the fragment view model's
 * loginFlow into an IndexedCollector built from 14 and the fragment.
 */
package account.ui2

import com.ixsavo.account.ui.fragment.OAuthLoginFragment
import app.dispatch2.SwitchingCoroutine as IndexedCollector
import kotlinx.coroutines.CoroutineScope

class SwitchingCoroutine(val fragment: OAuthLoginFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.loginFlow.collect(IndexedCollector(14, fragment))
    }
}
