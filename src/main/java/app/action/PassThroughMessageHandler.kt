/*
 * Hands each message to AbstractFileInfoHandler's onMessage and adds no handling.
 */
package app.action

import app.protocol.Message2

class PassThroughMessageHandler : AbstractFileInfoHandler()
{
    override fun onMessage(message: Message2)
    {
        super.onMessage(message)
    }
}
