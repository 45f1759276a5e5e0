/*
 * Sends the keys of the view model's local deviceApps list to the server as an AppPinRequest on
 * the IO dispatcher. The HTTP outcome is sorted into an ApiResult, with 204 or 205 treated as a
 * success carrying EmptyData. On success the onSynced callback runs; on an AppError its message is
 * shown as a toast on the main thread. This class does not update selvaLor, so hasChanges still
 * compares against the list loaded before.
 */
package app.device

import app.toast.ToastSize
import app.toast.showAppToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.device.model.MyDevice
import app.device.ui.ToolbarBinder
import app.network.request.AppPinRequest
import app.network3.ApiErrorResponse
import app.network3.ApiResult
import app.network3.AppError
import app.network3.ErrorNetwork
import app.network3.ErrorNoBody
import app.network3.ErrorParse
import app.network3.ErrorResponse
import app.network3.ErrorServer
import app.network3.ErrorUnknown
import app.network3.HttpResponseUtils
import app.network3.SuccessResponse
import app.stacktrace.Logger2
import json.EmptyData
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

/**
 * onSynced is called like a function, so ToolbarBinder provides an invoke operator.
 */
class DeviceAppsSync(private val request: MyDevice, private val viewModel: AppListViewModel, private val onSynced: ToolbarBinder) {

	suspend operator fun invoke() {
		// The keys are taken in list order when invoke starts, so the server receives that order,
		// and setApps calls made during the request do not change it.
		val request = AppPinRequest(
			deviceId = request.deviceId,
			appList = ArrayList(viewModel.deviceApps.map { it.key() }),
			cpcDevice = request.isTargetPlatform,
		)

		val result: ApiResult = withContext(Dispatchers.IO) {
			withContext(Dispatchers.IO) O@{
				val response = request.execute()
				if (response != null) {
					val code = response.code
					val body = response.body
					val parsed: ApiResult
					if (HttpResponseUtils.isFailure(response)) {
						// Statuses other than 400, 409, 422 and 429 close the body unread. For
						// example, 403 gives ErrorServer(403).
						if (body == null) {
							parsed = ErrorNoBody(code)
						} else if (code != 400 && code != 409 && code != 422 && code != 429) {
							body.close()
							parsed = if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(code) else ErrorUnknown()
						} else {
							// These statuses carry a structured error body
							val text = body.string()
							var error: ApiErrorResponse? = null
							try {
								if (text.isNotEmpty()) {
									// Blank text, a JSON null or a decode exception leave error
									// null, which gives ErrorParse(code).
									error = JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, text)
								}
							} catch (e: Exception) {
								Logger2.error("JsonIO", text, e)
							}
							parsed = if (error != null) {
								ErrorResponse(error.code, JsonObject(error.data ?: emptyMap()), error.message)
							} else {
								ErrorParse(code)
							}
						}
					} else {
						if (code == 204 || code == 205) {
							// Unlike an empty body further down, which gives ErrorParse, 204 and
							// 205 count as success with an EmptyData payload, so onSynced still
							// runs.
							return@O SuccessResponse(data = EmptyData())
						}
						if (body != null) {
							val source = body.source()
							var data: SuccessResponse<EmptyData>? = null
							try {
								// An empty body is not decoded; data stays null and the result is
								// ErrorParse(code).
								if (!source.exhausted()) {
									data = JsonHolder.json.decodeFromBufferedSource(
										SuccessResponse.serializer(EmptyData.serializer()).nullable,
										source,
									)
								}
							} catch (e: Exception) {
								Logger2.error("JsonIO", e.message ?: "", e)
							} finally { body.close() }
							parsed = data ?: ErrorParse(code)
						} else {
							parsed = ErrorNoBody(code)
						}
					}
					parsed
				} else {
					null
				}
			} ?: ErrorNetwork()
		}
		if (result is SuccessResponse<*>) {
			result.data as EmptyData
			// Runs after the IO work returns, on the dispatcher of the coroutine that called
			// invoke.
			onSynced()
		}
		var errorMessage = ""
		if (result is AppError && errorMessage.isBlank()) {
			errorMessage = result.message
		}
		if (!errorMessage.isBlank()) {
			withContext(Dispatchers.Main) { showAppToast(errorMessage, toastSize = ToastSize.LARGE) }
		}
	}
}
