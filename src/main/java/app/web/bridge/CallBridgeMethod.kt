package app.web.bridge

import org.json.JSONObject

/**
 * Sends the named method as an event through the view model's bridge service.
 */
internal suspend fun callBridgeMethod(viewModel: BridgeViewModel, methodName: String, params: JSONObject?) {
	viewModel.bridgeService.dispatchEvent(methodName, params)
}
