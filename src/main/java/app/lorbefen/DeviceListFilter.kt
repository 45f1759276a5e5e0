/*
 * Copies only the connected devices from a list, in input order, into a new ArrayList; an empty
 * input gives an empty list.
 */
package app.lorbefen

import androidx.lifecycle.ViewModel
import app.device.model.MyDevice
import app.filetransfer.ServiceFactory

class DeviceListFilter : ViewModel() {
    private val deviceSource by lazy(ServiceFactory(7))
    companion object {
        fun filterOnlineDevices(devices: List<MyDevice>): ArrayList<MyDevice> {
            val result = ArrayList<MyDevice>()
            devices.forEach {
                if(it.isConnected){
                    result.add(it)
                }
            }
            return result
        }
    }
}
