/*
 * Moves a device to the front of the recent-device history, keeps at most ten entries, saves them
 * and posts the new list.
 */
package app.lorbefen

import app.devices.ui.DeviceItem
import app.roomservice.RoomServiceManager

internal fun RemoteAssistanceViewModel.saveHistoryDevice(deviceId: String, id: String)
{
    val name = (getController() as RoomServiceManager).getDevice(deviceId)?.device?.name ?: ""
    val history = sessionInfo.value?.toMutableList() ?: mutableListOf()
    val index = history.indexOfFirst { it.deviceId == deviceId }

    if (index >= 0) history.removeAt(index)

    history.add(0, DeviceItem(deviceId, name, id))
    // With ten saved entries and a new device, the last entry is dropped.
    val newHistory = history.take(10)
    saveHistory(newHistory)
    sessionInfo.postValue(newHistory)
}
