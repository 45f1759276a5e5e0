package contact

import app.task.fetchContactConfig
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the contact config (the social-media rows of the contact screen) from the server,
 * stores it and republishes ContactConfigCache. [kind] is the caller's case number (2: the
 * profile tab's refresh when it is created); [continuation] is unused.
 */
class ContactConfigTask(val kind: Int, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fetchContactConfig()
    }
}
