/*
 * Reads the stored remote-assistance device history as a JSON array and posts the decoded list to
 * sessionInfo, which saveHistoryDevice later builds on.
 */
package app.lorbefen

import account.api.SettingsStore
import app.devices.ui.DeviceItem
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import json.JsonHolder
import kotlinx.serialization.decodeFromString

internal fun RemoteAssistanceViewModel.loadHistoryDevices()
{
    try
    {
        // When no history has been stored, the fallback "[]" decodes to an empty list.
        val json = (settings as SettingsStore).remoteAssistanceIdHistory ?: "[]"
        Log.i("[${Logger2.tag}][RemoteAssistanceViewModel]", "loadHistoryDevices: $json")
        var devices: List<DeviceItem>? = null
        if (json.isNotEmpty())
        {
            try
            {
                if (json.isNotEmpty())
                {
                    devices = JsonHolder.json.decodeFromString<List<DeviceItem>?>(json)
                }
            }
            catch (e: Exception)
            {
                Logger2.error("JsonIO", json, e)
            }
        }
        // An empty string or a failed decode leaves devices null, so null is posted; an empty list
        // is posted only when a step outside the decode throws.
        sessionInfo.postValue(devices)
    }
    catch (e: Exception)
    {
        Logger2.error("RemoteAssistanceViewModel", "loadHistoryDevices error", e)
        sessionInfo.postValue(emptyList())
    }
}
