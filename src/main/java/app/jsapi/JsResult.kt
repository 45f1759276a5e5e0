package app.jsapi

import org.json.JSONObject

/**
 * The answer of a JS bridge method of the app's own pages (BasicJSBridge). The page's on_success
 * or on_failure callback gets it as one object with "code" and "msg" (see handleJsRequest).
 */
sealed class JsResult {
    abstract val msg: String
}

/** The method ran; [data], when given, carries its result fields. Reported with code 0. */
class SuccessResult(val data: JSONObject? = null) : JsResult() {
    override val msg: String get() = "success"

    override fun toString(): String = "SuccessResult(data=$data)"
}

/**
 * The method did not run. Code 2 means the method is not supported on this client, code 3 a
 * missing or ill-typed argument; other codes are a handler's own failure.
 */
class FailureResult(val code: Int) : JsResult() {
    override val msg: String
        get() = when (code) {
            2 -> "not supported"
            3 -> "invalid argument"
            else -> "failed"
        }

    override fun toString(): String = "FailureResult(code=$code)"
}
