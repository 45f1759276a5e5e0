/*
 * Builds a VariantApiRequest from content and 3, loads it, and ignores the result.
 */
package app.config2

import app.network.request.VariantApiRequest
import kotlinx.coroutines.coroutineScope

suspend fun requestResponse(content: String) {
    val request = VariantApiRequest(content, 3)
    coroutineScope { loadResponse(request) }
}
