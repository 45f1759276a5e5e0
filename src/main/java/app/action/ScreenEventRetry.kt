/*
 * Handler that only runs the AbstractFileInfoHandler processing for each message.
 */
package app.action

import app.protocol.Message2

class ScreenEventRetry : AbstractFileInfoHandler() {

    override fun onMessage(message: Message2) {
        super.onMessage(message)
    }
}
