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
) {
    /** The method name, as the app-wide handler dispatch (dispatchJsMethod) reads it. */
    val name: String get() = method

    /** The parameters, an empty object when the page sent none. */
    val args: JsonElement get() = params ?: kotlinx.serialization.json.JsonObject(emptyMap())
}
