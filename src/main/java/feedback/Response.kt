/*
 * Holds a response's status code, status message and raw body bytes.
 */
package feedback

data class Response(
    val statusCode: Int,
    val statusMessage: String,
    val data: ByteArray
)
