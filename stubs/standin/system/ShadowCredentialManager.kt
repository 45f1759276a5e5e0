// Stands in for the system credential service behind android.credentials.CredentialManager: under
// Robolectric the service is an empty binder that never answers, so a clear request would wait for
// ever. Here the device has no credential provider with saved state, and a clear answers at once.
package standin.system

import android.credentials.ClearCredentialStateException
import android.credentials.ClearCredentialStateRequest
import android.credentials.CredentialManager
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/** Register with @Config(shadows = [ShadowCredentialManager::class]) where the app clears credentials (logout). */
@Implements(CredentialManager::class)
class ShadowCredentialManager {
    @Implementation
    fun clearCredentialState(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<Void?, ClearCredentialStateException>,
    ) {
        executor.execute { callback.onResult(null) }
    }
}
