/*
 * Switches to the main dispatcher and runs a TransferService block for the fragment there,
 * suspending the caller until that block finishes.
 */
package app.ui.callbacks

import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PelraRixLoader(val fragment: PelraRixFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main, TransferService(fragment, null) as suspend CoroutineScope.() -> Any?)
    }
}
