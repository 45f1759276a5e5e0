/*
 * Coil image interceptor that hands each request on down the chain unchanged and returns its
 * result.
 */
package app.datasource

import coil3.intercept.Interceptor
import coil3.request.ImageResult

class ResultFetcher : Interceptor {
    override suspend fun intercept(
        chain: Interceptor.Chain
    ): ImageResult {
        val data = chain.request.data
        return chain.proceed()
    }
}
