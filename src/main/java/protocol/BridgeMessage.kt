package protocol

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One call from a web page through the JS bridge (BaseBridge.execute): the bridge method to run,
 * its parameters (a JSON object, or absent) and the name of the page's callback for the answer.
 */
@Serializable
data class BridgeMessage(
    val method: String,
    val params: JsonElement? = null,
    val callback: String? = null,
)
