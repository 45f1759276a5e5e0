/*
 * Fetches a device's app list with a DeviceApiRequest run on the IO dispatcher and sorts the HTTP
 * outcome into an ApiResult. A null response becomes ErrorNetwork, failure statuses become error
 * results, and 204 or 205 becomes an empty success. Any other success body is decoded as
 * DeviceAppResp. A decoded list is posted into the view model's selvaLor, and an AppError's
 * message is shown as a toast on the main thread.
 */
package app.device

import app.toast.ToastSize
import app.toast.showAppToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import app.device.model.DeviceApp
import app.device.model.MyDevice
import app.device.model2.DeviceAppResp
import app.network.DeviceApiRequest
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
import json.JsonHolder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource

/**
 * Fetches the device's app list and stores it in viewModel.selvaLor. Errors are only shown as a
 * toast, and the previous value is kept.
 */
class DeviceAppsLoad(private val request: MyDevice, private val viewModel: SelvaLorViewModel) {

	/**
	 * Suspends until the request and decoding finish, so it must be called from a coroutine. Each
	 * call sends one new request.
	 */
	suspend operator fun invoke() {
		// This local shadows the constructor's request, but inside its own initializer request
		// still refers to the MyDevice property.
		val request = DeviceApiRequest(
			deviceId = request.deviceId,
			isCpc = request.isTargetPlatform,
			kind = 6,
		)

		val result: ApiResult = withContext(Dispatchers.IO) {
			withContext(Dispatchers.IO) O@{
				val response = request.execute()
				if (response != null) {
					val code = response.code
					val body = response.body
					val parsed: ApiResult
					if (HttpResponseUtils.isFailure(response)) {
						// Statuses other than 400, 409, 422 and 429 skip reading the body. For
						// example, 500 gives ErrorServer(500).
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
								// Blank text, a JSON null or a decode exception all end as
								// ErrorParse(code); the exception is only logged.
								if (text.isNotEmpty()) {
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
							// Returns from the block labelled O with a data-less success, so the
							// list below is not posted.
							return@O SuccessResponse<DeviceAppResp>()
						}
						if (body != null) {
							val source = body.source()
							var data: SuccessResponse<DeviceAppResp>? = null
							try {
								// An empty or JSON-null body yields ErrorParse(code), and the body
								// is closed in every case.
								if (!source.exhausted()) {
									data = JsonHolder.json.decodeFromBufferedSource(
										SuccessResponse.serializer(DeviceAppResp.serializer()).nullable,
										source,
									)
								}
							} catch (e: Exception) {
								Logger2.error("JsonIO", e.message ?: "", e)
							} finally {
								body.close()
							}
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
			// A success without DeviceAppResp data returns from invoke here, leaving selvaLor as
			// it was.
			val data = result.data as? DeviceAppResp ?: return
			(viewModel.selvaLor as MutableLiveData<List<DeviceApp>>).postValue(data.deviceAppList)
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
