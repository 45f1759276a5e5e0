package app.action

import app.base.ComposeFunction
import app.protocol.Message2
import app.protocol.MumuOperate
import app.protocol.MumuSetting
import okio.ByteString

/**
 * Sets the sound volume (0-100, the control center's emulator slider) of one MuMu instance
 * ([vmIndex]) on the PC, written as a MuMu setting like [MetricsBuilder]'s other settings.
 */
class VolumeAction(val vmIndex: Int, val volume: Int) : ComposeFunction() {

    override fun buildMessage(): Message2 {
        val setting = MumuSetting(
            listVmIndex = listOf(vmIndex),
            setOrGet = true,
            mapKeyValue = mapOf(VOLUME_KEY to volume.toString())
        )
        return super.buildMessage().copy(
            mumuOperate = MumuOperate(null, null, setting, null, null, null, ByteString.EMPTY)
        )
    }

    companion object {
        /** The MuMu setting the volume is written under. */
        const val VOLUME_KEY = "volume"
    }
}
