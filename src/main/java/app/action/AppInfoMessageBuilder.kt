package app.action

import app.base.ComposeFunction
import app.protocol.LaunchApp
import app.protocol.Message
import okio.ByteString

class AppInfoMessageBuilder(val appId: String) : ComposeFunction()
{
    var name: String? = null
    var version: String? = null
    var region: String? = null

    override fun buildMessage(): Message
    {
        // Any of name, version or region left unset before this call goes out as an empty string.
        return super.buildMessage().copy(launchApp = LaunchApp(
            appId = appId,
            name = name.orEmpty(),
            version = version.orEmpty(),
            region = region.orEmpty(),
            serviceId = ByteString.EMPTY
        ))
    }
}
