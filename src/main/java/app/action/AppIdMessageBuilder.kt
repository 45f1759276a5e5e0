/*
 * Builds the outgoing Message2 for a launchObnoDexApp action. It takes the message from
 * ComposeFunction's buildMessage and copies in a LaunchObnoDexApp carrying both ids; a label,
 * detail or extra left unset is sent as an empty string.
 */
package app.action

import app.base.ComposeFunction
import app.protocol.LaunchObnoDexApp
import app.protocol.Message2
import okio.ByteString

class AppIdMessageBuilder(val appId: String, val cpcAppId: String) : ComposeFunction()
{
    var label: String? = null
    var detail: String? = null
    var extra: String? = null

    override fun buildMessage(): Message2
    {
        return super.buildMessage().copy(launchObnoDexApp = LaunchObnoDexApp(
            appId = appId,
            cpcAppId = cpcAppId,
            label = label.orEmpty(),
            detail = detail.orEmpty(),
            extra = extra.orEmpty(),
            unknownFields = ByteString.EMPTY))
    }
}
