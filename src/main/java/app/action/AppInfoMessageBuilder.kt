/*
 * Builds a Message2 whose launchApp field carries the app id, starting from ComposeFunction's
 * buildMessage. Unset optional properties become empty strings, version is sent in targetPath and
 * region is sent in args.
 */
package app.action

import app.base.ComposeFunction
import app.protocol.LaunchApp
import app.protocol.Message2
import okio.ByteString

class AppInfoMessageBuilder(val appId: String) : ComposeFunction()
{
    var name: String? = null
    var version: String? = null
    var region: String? = null

    override fun buildMessage(): Message2
    {
        return super.buildMessage().copy(launchApp = LaunchApp(
            dappId = appId,
            name = name.orEmpty(),
            targetPath = version.orEmpty(),
            args = region.orEmpty(),
            unknownFields = ByteString.EMPTY
        ))
    }
}
