// Stands in for the file host that the app's HTTP API server hands out upload tickets for
// (/api/v1/tool/fp/token*): a POST with the ticket as Authorization stores the file and answers
// {"url": ...}; a GET of that url gives the file back.
package standin.api

import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class UploadStore {
    private val tickets = ConcurrentHashMap.newKeySet<String>()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private var next = 0

    fun openTicket(token: String) {
        tickets += token
    }

    /** Keeps a file the server itself publishes (e.g. the keys of a plan it lists) and returns its name. */
    fun keep(data: ByteArray): String {
        val name = synchronized(this) { "f" + (++next) }
        files[name] = data
        return name
    }

    /** The files uploaded so far, by the name in their url. */
    fun file(name: String): ByteArray? = files[name]

    fun handle(request: RecordedRequest, path: String): MockResponse {
        val url = request.requestUrl!!
        return when {
            request.method == "POST" && path == "/standin/upload" -> {
                // A ticket is good for one file.
                val token = request.getHeader("Authorization")
                if (token == null || !tickets.remove(token)) return MockResponse().setResponseCode(403)
                val name = synchronized(this) { "f" + (++next) }
                files[name] = request.body.readByteArray()
                MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("{\"url\":\"http://${url.host}:${url.port}/standin/files/$name\"}")
            }
            request.method == "GET" && path.startsWith("/standin/files/") -> {
                val data = files[path.removePrefix("/standin/files/")] ?: return MockResponse().setResponseCode(404)
                MockResponse().setBody(Buffer().write(data))
            }
            else -> MockResponse().setResponseCode(404)
        }
    }
}
