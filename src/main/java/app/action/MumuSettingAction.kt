/*
 * Keeps the adjustable setting range carried by mumu operate messages.
 */
package app.action

import app.protocol.Message2
import app.protocol.MumuSettingRange

/**
 * 接收可调档位回复信息
 */
class MumuSettingAction : BaseMessageHandler() {
    @JvmField
    var config: MumuSettingRange? = null

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        val mumuOperate = message.mumuOperate
        // config changes only when the setting asks for its range. settingRange itself may be
        // null, and then config is cleared.
        if (mumuOperate?.setting != null && mumuOperate.setting?.getSettingRange == true) {
            config = mumuOperate.setting?.settingRange
        }
    }
}
