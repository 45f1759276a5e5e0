package app.action

import app.base.ComposeFunction
import app.protocol.Message2
import app.protocol.MumuOperate
import app.protocol.MumuSetting
import okio.ByteString

/**
 * Asks the PC for the settings of one MuMu instance (vmIndex) together with the ranges it allows.
 * The reply comes back on the session's emulator messages; the settings pages then fill their
 * views from it. [MetricsBuilder] writes settings back.
 */
class ConfigUpdateAction(val vmIndex: Int) : ComposeFunction() {

    override fun buildMessage(): Message2 {
        val request = MumuSetting(listVmIndex = listOf(vmIndex), setOrGet = false, getSettingRange = true)
        return super.buildMessage().copy(
            mumuOperate = MumuOperate(null, null, request, null, null, null, ByteString.EMPTY)
        )
    }
}
