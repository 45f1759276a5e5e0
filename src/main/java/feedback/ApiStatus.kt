/*
 * Wraps a status code string as a value type: equality and hashing depend only on the code, and
 * toString renders it as a one-field JSON object.
 */
package feedback

import org.json.JSONObject

class ApiStatus(val code: String) {
    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is ApiStatus && code == other.code)
    }

    override fun hashCode(): Int {
        return code.hashCode() * 31
    }

    override fun toString(): String {
        return JSONObject(
            mapOf(
                "code" to code,
            )
        ).toString()
    }

    companion object {
        val OK = ApiStatus("OK")
        val NOT_FOUND = ApiStatus("Not Found")
        val BAD_REQUEST = ApiStatus("Bad Request")
    }
}
