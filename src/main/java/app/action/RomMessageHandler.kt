/*
 * Builds an outgoing message by copying the base message and attaching a SendToRom, with messageId
 * as its index and msg as its input text.
 */
package app.action

import app.protocol.InputType
import app.protocol.Message2
import app.protocol.SendToRom

class RomMessageHandler(
    val messageId: Int,
    val messageType: Int,
    val msg: String
) : BaseAction() {

    override fun createMessage(): Message2 {
        // messageType 0 selects RomMsg_VINPUT; any other value, negatives included, selects
        // RomMsg_Text.
        return when (messageType) {
            0 -> super.createMessage().copy(
                sendToRom = SendToRom(index = messageId, inputMsg = msg, inputType = InputType.RomMsg_VINPUT)
            )
            else -> super.createMessage().copy(
                sendToRom = SendToRom(index = messageId, inputMsg = msg, inputType = InputType.RomMsg_Text)
            )
        }
    }
}
