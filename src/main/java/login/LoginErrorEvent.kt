/*
 * Channel event that bundles its message, type and throwable into one LoginError.
 */
package login

import app.signin.ServerClientIdReader

class LoginErrorEvent(
    channel: ServerClientIdReader,
    message: String,
    type: String?,
    throwable: Throwable?
) : ChannelEvent(channel) {
    val error = LoginError(message, type, throwable)
}
