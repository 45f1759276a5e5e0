package app.support2

import app.device.model.MyDevice

/**
 * The click handlers of a device list's rows: a tap on the row, a long press, and a tap on the
 * row's desktop icon. An unset handler ignores the click.
 */
class StateHolder {
    var singleClick: ((MyDevice) -> Any?)? = null
    var longClick: ((MyDevice) -> Any?)? = null
    var groupClick: ((MyDevice) -> Any?)? = null

    fun onSingleClick(device: MyDevice) {
        singleClick?.invoke(device)
    }

    fun onItemLongClick(device: MyDevice) {
        longClick?.invoke(device)
    }

    fun onGroupClick(device: MyDevice) {
        groupClick?.invoke(device)
    }
}
