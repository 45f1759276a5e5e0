package app.action

import app.base.ComposeFunction
import app.protocol.ControlAction
import app.protocol.Message2
import app.protocol.MumuControl
import app.protocol.MumuOperate
import app.protocol.MumuSetting
import okio.ByteString

/**
 * A MuMu emulator command for one instance (vmIndex). Built with a [ControlAction] it asks the PC
 * to launch, copy, delete, restart or shut the instance down; built with the index alone it
 * writes the settings that the caller puts into [payload] (EmulatorSettings.toSettingsMap).
 */
class MetricsBuilder(val vmIndex: Int, val control: ControlAction? = null) : ComposeFunction() {

    /** Setting key to value, sent when no control action was given. */
    val payload: MutableMap<String, String> = LinkedHashMap()

    override fun buildMessage(): Message2 {
        val operate = if (control != null) {
            MumuOperate(null, MumuControl(listOf(vmIndex), control), null, null, null, null, ByteString.EMPTY)
        } else {
            MumuOperate(
                null, null, MumuSetting(listVmIndex = listOf(vmIndex), setOrGet = true, mapKeyValue = payload),
                null, null, null, ByteString.EMPTY
            )
        }
        return super.buildMessage().copy(mumuOperate = operate)
    }
}
