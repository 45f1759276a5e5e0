/*
 * Runs a remote-control attempt and, if it succeeds, records the device in the history on the main
 * dispatcher. It then clears the loading state and re-enables connecting, whatever the result.
 */
package app.lorbefen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

internal const val TAG_ASSIST = "RemoteAssistanceViewModel"

suspend fun RemoteAssistanceViewModel.startRemoteControl(deviceId: String, currentDeviceId: String, enabled: Boolean)
{
    val success = startRemoteControlInternal(deviceId, currentDeviceId, enabled)
    Log.i("[${Logger2.tag}][$TAG_ASSIST]", "startRemoteControl: finished $success")

    if (success)
    {
        lastError.value = deviceId
        withContext(Dispatchers.Main) { saveHistoryDevice(deviceId, currentDeviceId) }
    }

    Log.i("[${Logger2.tag}][$TAG_ASSIST]", "startRemoteControl: stop loading")
    loading.value = false
    canConnect.value = true
    // lastError holds deviceId only while the history is saved after a success, and it ends as
    // null in every case.
    lastError.value = null
}
