/*
 * Builds a default ApiRequest and returns whatever ResultExtractor.extract yields; the scope
 * argument is unused.
 */
package app.network2

import api.request.ApiRequest
import api.request.ResultExtractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class TextRequestLambda : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return ResultExtractor(ApiRequest()).extract()
    }
}
