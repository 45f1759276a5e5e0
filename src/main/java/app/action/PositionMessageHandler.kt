/*
 * After the parent's handling, parses a romMessage value as JSON and stores its action plus a
 * vertical offset taken from the position object. Without romMessage or parseable JSON both values
 * stay as they were; without a position object only offsetY does.
 */
package app.action

import json.JsonHolder
import jsonutil.AppContextHolder
import app.protocol.Message2
import app.stacktrace.Logger2
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject

class PositionMessageHandler : AbstractTaskCountHandler()
{
    var action: String? = null
    var offsetY: Int = 0

    override fun onMessage(message: Message2)
    {
        super.onMessage(message)
        message.romMessage?.let { romValue ->
            val value = romValue.value_
            val data: JsonObject? = try
            {
                // An empty value skips parsing; malformed JSON is logged with the raw text and
                // treated as no data.
                if (value.isNotEmpty()) JsonHolder.json.decodeFromString(JsonObject.serializer().nullable, value) else null
            }
            catch (e: Exception)
            {
                Logger2.error("JsonIO", value, e)
                null
            }
            data?.let { root ->
                action = AppContextHolder.getString(root, "action", "") ?: ""
                (root["position"] as? JsonObject)
                    ?.also { positionNode ->
                        val type = AppContextHolder.getString(positionNode, "type", "")
                        val y = AppContextHolder.getInt(0, positionNode, "onscreen_y")
                        val height = AppContextHolder.getInt(0, positionNode, "height")

                        // For a webview a negative onscreen_y clamps to 0, so -20 gives 0; for
                        // other types height is added, so onscreen_y 100 and height 50 give 150.
                        offsetY = if (type == "webview")
                        {
                            if (y > 0) y else 0
                        }
                        else
                        {
                            y + height
                        }
                    }
            }
        }
    }
}
