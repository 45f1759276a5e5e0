// Stands in for the app's HTTP API server: routes each request by method and path, checks the
// signature and the Bearer token the app sends, and wraps replies in the app's envelope
// ({code,msg,data} on success, {code,message,details} with 400/409/422/429 on a refused call).
package standin.api

import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** A refused call: [status] is the HTTP status, [code] and [message] go into the error body. */
class ApiRefusal(val status: Int, val code: Int, message: String, val details: JsonObject = JsonObject(emptyMap())) : Exception(message)

/** One request as a route sees it. */
class ApiCall(
    val request: RecordedRequest,
    /** Path parts that matched `{name}` in the route. */
    val params: Map<String, String>,
    /** The JSON body; [body] is it as an object (empty for an array or no body). */
    val json: JsonElement,
    val user: User?,
    val state: ApiState,
) {
    /** For GET and DELETE the app sends its extra values as query parameters. */
    val body: JsonObject = json as? JsonObject ?: JsonObject(emptyMap())

    fun query(name: String): String? = request.requestUrl?.queryParameter(name)

    fun header(name: String): String? = request.getHeader(name)

    fun text(name: String): String? = (body[name] as? JsonPrimitive)?.contentOrNull

    /** The signed-in user; a call without a valid token is refused with 401. */
    fun requireUser(): User = user ?: throw ApiRefusal(401, 401, "unauthorized")

    /** The calling phone, from the device id it got at init. */
    fun client(): ClientDevice? = header("X-Param-device-id")?.let { state.clients[it] }

    fun refuse(code: Int, message: String, status: Int = 400, details: JsonObject = JsonObject(emptyMap())): Nothing = throw ApiRefusal(status, code, message, details)
}

private class Route(val method: String, pattern: String, val open: Boolean, val handler: (ApiCall) -> JsonElement?) {
    val parts = pattern.trim('/').split('/')

    fun match(method: String, path: String): Map<String, String>? {
        if (method != this.method) return null
        val given = path.trim('/').split('/')
        if (given.size != parts.size) return null
        val params = HashMap<String, String>()
        for (i in parts.indices) {
            val part = parts[i]
            if (part.startsWith("{")) {
                if (given[i].isEmpty()) return null
                params[part.trim('{', '}')] = given[i]
            } else if (part != given[i]) {
                return null
            }
        }
        return params
    }
}

/** Routes requests to handlers; [ApiRoutes] fills it. */
class ApiDispatcher(val state: ApiState) : Dispatcher() {
    private val routes = mutableListOf<Route>()

    /** When set, a request whose X-Param-SIGN does not match its content is refused with 401. */
    @Volatile var checkSign: Boolean = true

    /** A route any caller may use. */
    fun open(method: String, pattern: String, handler: (ApiCall) -> JsonElement?) {
        routes += Route(method, pattern, true, handler)
    }

    /** A route for a signed-in user only. */
    fun signedIn(method: String, pattern: String, handler: (ApiCall) -> JsonElement?) {
        routes += Route(method, pattern, false, handler)
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val method = request.method ?: "GET"
        val url = request.requestUrl ?: return error(400, 400, "bad request")
        val path = url.encodedPath
        if (path.startsWith("/standin/")) return StandInApi.uploads.handle(request, path)
        val bodyText = request.body.readUtf8()
        val route = routes.firstNotNullOfOrNull { r -> r.match(method, path)?.let { r to it } }
            ?: return error(404, 404, "no route for $method $path")
        return try {
            if (checkSign && !signatureMatches(request, bodyText)) throw ApiRefusal(401, 401, "bad signature")
            val user = request.getHeader("Authorization")
                ?.removePrefix("Bearer ")
                ?.let { state.tokens[it] }
                ?.let { state.users[it] }
            if (!route.first.open && user == null) throw ApiRefusal(401, 401, "unauthorized")
            val body = if (bodyText.isBlank()) JsonObject(emptyMap()) else JSON.parseToJsonElement(bodyText)
            // One call at a time: the handlers change the shared state in several steps.
            val data = synchronized(state) { route.first.handler(ApiCall(request, route.second, body, user, state)) }
            success(data)
        } catch (e: ApiRefusal) {
            error(e.status, e.code, e.message ?: "", e.details)
        } catch (e: kotlinx.serialization.SerializationException) {
            error(400, 400, "malformed body")
        } catch (e: RuntimeException) {
            error(500, 500, e.toString())
        }
    }

    /**
     * The app signs method, path with query, its x-param-* headers (sorted by name, names
     * lowercased, "name=value" joined by "&") and the body with HMAC-SHA256, lowercase hex.
     */
    private fun signatureMatches(request: RecordedRequest, body: String): Boolean {
        val sent = request.getHeader("X-Param-SIGN") ?: return false
        val url = request.requestUrl ?: return false
        val target = url.encodedQuery?.let { url.encodedPath + "?" + it } ?: url.encodedPath
        val params = request.headers
            .filter { it.first.lowercase(Locale.ROOT).startsWith("x-param-") && !it.first.equals("X-Param-SIGN", true) }
            .sortedWith(compareBy { it.first })
            .joinToString("&") { it.first.lowercase(Locale.ROOT) + "=" + it.second }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(SIGN_KEY.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val digest = mac.doFinal("${request.method}$target$params$body".toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) } == sent
    }

    private fun success(data: JsonElement?): MockResponse = json(200, buildJsonObject {
        put("code", JsonPrimitive(0))
        put("msg", JsonPrimitive("ok"))
        // A call with nothing to return answers with an empty object (the app reads it as EmptyData).
        put("data", data ?: JsonObject(emptyMap()))
    })

    private fun error(status: Int, code: Int, message: String, details: JsonObject = JsonObject(emptyMap())): MockResponse = json(status, buildJsonObject {
        put("code", JsonPrimitive(code))
        put("message", JsonPrimitive(message))
        put("details", details)
    })

    private fun json(status: Int, body: JsonObject) = MockResponse()
        .setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(body.toString())

    companion object {
        /** The key the app signs with (app/network3/RequestInvoker). */
        const val SIGN_KEY = "SIGN_KEY_PLACEHOLDER"
        val JSON = Json { ignoreUnknownKeys = true }

        fun JsonElement?.str(): String? = (this as? JsonPrimitive)?.contentOrNull
        fun JsonObject.str(name: String): String? = this[name]?.jsonPrimitive?.contentOrNull
    }
}
