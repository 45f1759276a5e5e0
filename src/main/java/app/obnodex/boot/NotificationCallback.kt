package app.obnodex.boot

import app.notification.NotificationParam
import app.state2.LazyFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows one in-app notification of the cloud-PC plugin (queue and shutdown pushes) on the main
 * thread, through the app's popup manager (shown on the resumed activity).
 */
class NotificationCallback(
    private val plugin: ObnoDexPlugin,
    private val param: NotificationParam,
) {
    suspend fun onEvent() {
        withContext(Dispatchers.Main) {
            LazyFactory.finishNotifyEntry().show(param)
        }
    }
}
