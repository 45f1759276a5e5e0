package app.filetransfer

import app.database.AppDatabase
import app.device3.DevicePlugin
import serial.ElementSerializer

/**
 * Cases of ServiceFactory that no code constructs (index 11, 19, 20 and any index above 28), moved
 * unchanged; the class keeps the indices the app builds.
 */
internal class ServiceFactoryUnbuiltCases(val index: Int) {
    fun invoke(): Any? = when (index) {
        11 -> requirePlugin<DevicePlugin>().deviceManager
        19 -> Nd.d_2(ElementSerializer)
        20 -> Nd.H_2(ElementSerializer)
        else -> AppDatabase.instance.writableDatabase
    }
}
