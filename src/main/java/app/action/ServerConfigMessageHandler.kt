package app.action

import app.protocol.Message

class ServerConfigMessageHandler : TimedAction()
{
    var enabled = false
    var entries: List<PlayerInfo>? = null

    override fun onMessage(message: Message)
    {
        super.onMessage(message)
        // Messages without mumuOperate leave both fields as they were. A missing playerList
        // disables and clears entries.
        message.mumuOperate?.let { handlerValue ->
            handlerValue.playerList.also { list ->
                enabled = list?.getAll ?: false
                entries = list?.listInfo.orEmpty()
            }
        }
    }
}
