/*
 * Posts a queue confirmation for the presenter's device and, only on a success response, clears
 * the view model's queue info. Any other response leaves the queue info unchanged.
 */
package app.allavio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.obnodex.boot.ObnoDexPlugin
import app.network.DeviceApiRequest
import app.network3.HttpMethod
import app.network3.SuccessResponse
import plugin.Plugin
import plugin.PluginManager
import json.EmptyData
import app.elnetix.fetchCloudResponse

suspend fun confirmQueueSuspend(presenter: ObnoDexBootPage) {
    // Throws IllegalStateException when no ObnoDexPlugin is registered, so the request is never
    // sent.
    val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin } as Plugin?
        ?: throw IllegalStateException("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
    PluginManager.installPlugin(plugin)
    (plugin as ObnoDexPlugin).getService()
    val deviceId = presenter.viewModel.getDeviceId()
    val request = DeviceApiRequest(
        "/api/v1/cloud_pc/queue/$deviceId/confirmation",
        HttpMethod.POST
    )
    // The request runs on the IO dispatcher. Control then returns to the caller's dispatcher
    // before the view model is updated.
    val result = withContext(Dispatchers.IO) { request.fetchCloudResponse() }
    if (result is SuccessResponse<*>) {
        val data = result.data as EmptyData
        presenter.viewModel.setQueueInfo(null)
    }
}
