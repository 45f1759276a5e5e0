/*
 * Looks up this device's state flow in the controller cache under its lock and collects it with
 * DesktopBootStateCollector. A missing entry does nothing. forceRefresh becomes the collector's
 * silent flag, which mutes its error messages.
 */
package app.allavio

import kotlinx.coroutines.CoroutineScope

internal class DeviceRegistryRefresher(
    private val presenter: DesktopBootPage,
    private val forceRefresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val plugin = presenter.getDesktopController()
        val id: String = presenter.activityViewModel.deviceId
        val stateFlow = synchronized(plugin.cache) {
            plugin.cache[id]
        }
        // Collecting a state flow never completes; nothing runs after it
        stateFlow?.collect(DesktopBootStateCollector(presenter, scope, forceRefresh))
    }
}
