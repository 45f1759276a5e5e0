/*
 * Builds a Message2 holding a SimpleAction of the auto-unlock type. The password goes under "key"
 * in a JSON object, and that JSON text becomes the action's args.
 */
package app.action

import json.JsonHolder
import app.protocol.ActionTypeConstants
import app.protocol.Message2
import app.protocol.SimpleAction
import app.stacktrace.Logger2
import kotlinx.serialization.encodeToString

class AutoUnlockMessageBuilder(val password: String) : BaseAction()
{
    override fun buildMessage(): Message2
    {
        val base = super.buildMessage()
        val values = mapOf("key" to password)
        // If encoding throws, the error is logged and args falls back to an empty string, so the
        // message is still built.
        val args = try
        {
            JsonHolder.json.encodeToString(values)
        }
        catch (e: Exception)
        {
            Logger2.error("JsonIO", values::class.simpleName ?: "", e)
            ""
        }
        return base.copy(simpleAction = SimpleAction(
            action = ActionTypeConstants.ACTION_TYPE_AUTO_UNLOCK_SYSTEM,
            args = args
        ))
    }
}
