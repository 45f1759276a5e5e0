/*
 * Handles clicks and removals in the recent-connections sheet. Removed devices are collected in
 * waitExcludeDevices. They are reported to the long-click listener as a list of device ids only
 * once listDevices becomes empty; the collection is then cleared and the sheet closes.
 */
package app.dialog

import app.devices.ui.DeviceItem
import app.events2.FileTransferEvent
import com.ixsavo.app.ui.dialog.RecentConnectionsBottomSheetDialog

/**
 * Type 0 connects to the clicked device, any other type removes it from the list.
 */
class RecentDeviceListener(
    recentConnectionsBottomSheetDialog: RecentConnectionsBottomSheetDialog,
    n: Int
) : Function1<DeviceItem, Unit> {
    @JvmField val type: Int = n
    @JvmField val dialog: RecentConnectionsBottomSheetDialog = recentConnectionsBottomSheetDialog

    override fun invoke(deviceItem: DeviceItem) {
        when (this.type) {
            0 -> {
                // While waitForUpdate is set, a click neither reports nor dismisses, but the
                // tracking event below is still sent.
                if (!dialog.waitForUpdate) {
                    dialog.onItemClickListener?.invoke(deviceItem.deviceId)
                    dialog.dismiss()
                }
                FileTransferEvent(20, "list_item", "list_device").send()
            }
            else -> {
                dialog.waitExcludeDevices.add(deviceItem)
                dialog.refreshDevices()
                if (dialog.listDevices.isEmpty()) {
                    val excludedDevices = dialog.waitExcludeDevices
                    val onItemLongClickListener = dialog.onItemLongClickListener
                    if (onItemLongClickListener != null) {
                        // Every device removed since the last clear is reported here, not just the
                        // last one.
                        onItemLongClickListener.invoke(excludedDevices.map { it.deviceId })
                    }
                    excludedDevices.clear()
                    dialog.dismiss()
                }
            }
        }
    }
}
