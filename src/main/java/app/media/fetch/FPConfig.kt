/*
 * Holds the settings for one FP upload and, when built, reads a timestamp and two size limits out
 * of the token. The token's text before its first ':' is Base64-decoded and parsed as JSON. A bad
 * Base64 or JSON payload leaves timestamp and both limits at 0. Equality and hashing use only the
 * four constructor values.
 */
package app.media.fetch

import android.util.Base64
import org.json.JSONException
import org.json.JSONObject

class FPConfig(
    val product: String,
    val uploadUrl: String,
    val token: String,
    val tokenType: String
) {
    val timestamp: Long
    val fsizeLimit = LongArray(2)

    init {
        timestamp = try {
            val base64Slices = token.split(':')
            val base64Text = base64Slices.first()
            val jsonBytes = Base64.decode(base64Text, Base64.DEFAULT)
            val jsonText = String(jsonBytes)
            val jsonObject = JSONObject(jsonText)
            // The value is taken as seconds and scaled to milliseconds, so 120 becomes 120000; a
            // missing key gives 0.
            val result = jsonObject.optLong("timestamp", 0) * 1000
            val array = jsonObject.optJSONArray("fsizeLimit")
            // If the array is missing or shorter, the missing entries stay 0.
            fsizeLimit[0] = array?.optLong(0) ?: 0
            fsizeLimit[1] = array?.optLong(1) ?: 0
            result
        } catch (e: IllegalArgumentException) {
            0
        } catch (e: JSONException) {
            0
        }
    }

    /**
     * Combines the same four fields that equals compares, using a factor of 31.
     */
    override fun hashCode()= ((product.hashCode() * 31 + uploadUrl.hashCode()) * 31 + token.hashCode()) * 31 + tokenType.hashCode()

    override fun equals(other: Any?) = when {
        this === other -> { true }
        other !is FPConfig -> { false }
        product != other.product -> { false }
        uploadUrl != other.uploadUrl -> { false }
        token != other.token -> { false }
        tokenType != other.tokenType -> { false }
        else -> { true }
    }

    override fun toString() = "FPConfig(product=$product, uploadUrl=$uploadUrl, token=$token, " +
            "tokenType=FPTokenType(type=$tokenType))"
}
