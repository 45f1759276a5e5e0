package response

/** The answer of a JS bridge method (WebBridge), handed back to the page's callback. */
sealed class BridgeResponse

/** The method succeeded; [data] is its result for the page, or null when it has none. */
class BridgeResult(val data: Any? = null) : BridgeResponse() {
    override fun toString(): String = "BridgeResult(data=$data)"
}

/** The method could not run: a required parameter was missing or the answer is not available yet. */
class BridgeError : BridgeResponse() {
    override fun toString(): String = "BridgeError"
}
