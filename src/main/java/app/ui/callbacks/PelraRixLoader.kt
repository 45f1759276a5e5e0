package app.ui.callbacks

import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Runs when invoked as a suspend block. The CoroutineScope argument is not used.
 */
class PelraRixLoader(val fragment: PelraRixFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        E1_2.P(TransferService(fragment, null))
    }
}
