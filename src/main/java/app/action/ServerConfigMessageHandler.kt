/*
 * When a message carries mumuOperate, records its playerList's getAll flag in enabled and its
 * MumuInfo entries in entries. A missing playerList gives false and an empty list.
 */
package app.action

import app.protocol.Message2
import app.protocol.MumuInfo

class ServerConfigMessageHandler : BaseMessageHandler()
{
    var enabled = false
    var entries: List<MumuInfo>? = null

    override fun onMessage(message: Message2)
    {
        super.onMessage(message)
        message.mumuOperate?.let { handlerValue ->
            handlerValue.playerList.also { list ->
                enabled = list?.getAll ?: false
                entries = list?.listInfo.orEmpty().filterIsInstance<MumuInfo>()
            }
        }
    }
}
