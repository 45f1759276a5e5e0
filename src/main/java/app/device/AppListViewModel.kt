/*
 * Keeps the server's pinned app list as saved-state LiveData and a separate local list that
 * callers replace through setApps. loadSelvaLor reads the device from pendingRequest and runs a
 * DeviceApiRequest on the IO dispatcher. It then sorts the HTTP outcome into an ApiResult, posts
 * decoded apps into selvaLor on success, and shows an error toast on the main thread. hasChanges
 * compares the two lists by key. The loading flag is exposed read-only and is set back to false
 * through finishLoading.
 */
package app.device

import app.toast.ToastSize
import app.toast.showAppToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.model.DeviceApp
import app.device.model.MyDevice
import app.device.model2.PinnedAppResp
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
import java.util.LinkedList
import json.JsonHolder
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import worker.AnalyticsKey
import worker.AnalyticsScreen

/**
 * Keeps two app lists. selvaLor is the server's pinned set, kept in saved state. deviceApps is
 * the local working copy. hasChanges() compares the two.
 */
class AppListViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * loadSelvaLor() does nothing while this is null, so it must be set before loading.
     */
    val pendingRequest = MutableLiveData<MyDevice?>(null)

    /**
     * getLiveData returns a MutableLiveData tied to the handle, so the cast in loadSelvaLor works,
     * and posted values are stored in the saved state.
     */
    val selvaLor: LiveData<List<DeviceApp>> by lazy { savedStateHandle.getLiveData<List<DeviceApp>>("") }

    /**
     * Typed as read-only but backed by an ArrayList that setApps mutates in place, so the
     * reference never changes and holders of it see each replacement.
     */
    val deviceApps: List<DeviceApp> = ArrayList()

    /**
     * Backed by a MutableLiveData so finishLoading can cast it back and write to it.
     */
    val loading: LiveData<Boolean> = MutableLiveData(false)

    /**
     * Writes with value rather than postValue, so this must be called on the main thread, as
     * LiveData requires.
     */
    fun finishLoading() {
        (loading as MutableLiveData<Boolean>).value = false
        AnalyticsScreen.`$AppViewScreen`
        Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
    }

    fun loadSelvaLor() {
        // The device is read once here, so changing pendingRequest later does not affect a load
        // already launched.
        val deviceRequest = pendingRequest.value
        if (deviceRequest != null) {
            // Runs in viewModelScope, so the request is cancelled if the view model is cleared
            // before it finishes.
            viewModelScope.launch {
                val request = DeviceApiRequest(
                    deviceId = deviceRequest.deviceId,
                    isCpc = deviceRequest.isTargetPlatform,
                    kind = 9,
                )
                val result: ApiResult = withContext(Dispatchers.IO) {
                    withContext(Dispatchers.IO) {
                        // A null response makes the block yield null, which the elvis after the
                        // inner block turns into ErrorNetwork.
                        val response = request.execute()
                        if (response != null) {
                            val code = response.code
                            val body = response.body
                            val parsed: ApiResult
                            if (HttpResponseUtils.isFailure(response)) {
                                // Failure statuses other than 400, 409, 422 and 429 are not read.
                                // The body is closed and the status alone picks the error, for
                                // example 404 gives ErrorServer(404).
                                if (body == null) {
                                    parsed = ErrorNoBody(code)
                                } else if (code != 400 && code != 409 && code != 422 && code != 429) {
                                    body.close()
                                    parsed = if (code >= 500) ErrorServer(code) else if (code >= 400) ErrorServer(code) else ErrorUnknown()
                                } else {
                                    // These statuses carry a structured error body
                                    val text = body.string()
                                    // Empty text, a JSON null or a decode exception all leave
                                    // error null, which gives ErrorParse(code). The exception is
                                    // logged with the raw text rather than rethrown.
                                    var error: ApiErrorResponse? = null
                                    try {
                                        if (text.isNotEmpty()) {
                                            error = JsonHolder.json.decodeFromString(ApiErrorResponse.serializer().nullable, text)
                                        }
                                    } catch (e: Exception) {
                                        Logger2.error("JsonIO", text, e)
                                    }
                                    parsed = if (error != null) {
                                        // A missing data map becomes an empty JsonObject.
                                        ErrorResponse(error.code, JsonObject(error.data ?: emptyMap()), error.message)
                                    } else {
                                        ErrorParse(code)
                                    }
                                }
                            } else {
                                // 204 and 205 return before the body is touched, giving a
                                // SuccessResponse with no data, so the check below leaves selvaLor
                                // unchanged.
                                if (code == 204 || code == 205) {
                                    return@withContext SuccessResponse<PinnedAppResp>()
                                }
                                if (body != null) {
                                    val source = body.source()
                                    var data: SuccessResponse<PinnedAppResp>? = null
                                    try {
                                        // An empty body skips decoding, leaves data null and ends
                                        // as ErrorParse(code).
                                        if (!source.exhausted()) {
                                            data = JsonHolder.json.decodeFromBufferedSource(
                                                SuccessResponse.serializer(PinnedAppResp.serializer()).nullable,
                                                source,
                                            )
                                        }
                                    } catch (e: Exception) {
                                        Logger2.error("JsonIO", e.message ?: "", e)
                                    } finally {
                                        // The body is closed in finally whether decoding succeeds
                                        // or throws.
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
                // Only a success that carries a PinnedAppResp updates selvaLor. postValue queues
                // the update, so reading selvaLor right after may still give the old list.
                if (result is SuccessResponse<*>) {
                    val data = result.data as? PinnedAppResp
                    if (data != null) (selvaLor as MutableLiveData<List<DeviceApp>>).postValue(data.apps)
                }
                var errorMessage = ""
                // An AppError's message is shown only if non-blank. A non-error result leaves
                // errorMessage empty, so no toast appears.
                if (result is AppError && errorMessage.isBlank()) {
                    errorMessage = result.message
                }
                if (!errorMessage.isBlank()) {
                    withContext(Dispatchers.Main) { showAppToast(errorMessage, toastSize = ToastSize.LARGE) }
                }
            }
        }
    }

    /**
     * Compares keys in order. The same apps reordered count as a change. A null selvaLor value
     * is treated as an empty list.
     */
    fun hasChanges(): Boolean {
        // Compares the key lists element by element. For example, local [a, b] against server [b,
        // a] gives true, and two empty lists give false.
        val left = deviceApps.map { it.key() }
        val right = selvaLor.value.orEmpty().map { it.key() }
        return left != right
    }

    /**
     * Replaces the contents with a copy of apps in the same order, duplicates included. Later
     * changes to the passed LinkedList do not reach deviceApps.
     */
    fun setApps(apps: LinkedList<DeviceApp>) {
        val list = deviceApps as MutableList<DeviceApp>
        list.clear()
        list.addAll(apps)
    }
}
