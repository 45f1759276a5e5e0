/*
 * Uploads one local file through ReadJsonFileLambda once the upload parameters are available. It
 * deletes the file only when the result is a SuccessResponse whose data is a non-null Item, and
 * counts each such deletion in a counter shared with the caller. If the parameters resolve to
 * null, nothing is uploaded and Unit is returned.
 */
package app.network2

import app.network3.ApiResult
import app.network3.AppError
import app.network3.SuccessResponse
import app.network3.UploadClient
import app.network3.UploadParams
import app.pelrarix.model.Item
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope

class DeleteFileLambda(
    private val keyProvider: Deferred<*>,
    private val store: PelraRixService,
    private val file: File,
    private val cache: UploadClient,
    private val scopeHolder: Job,
    private val deletedCount: AtomicInteger
) : suspend (CoroutineScope) -> Any {
    override suspend operator fun invoke(scope: CoroutineScope): Any {
        val params: UploadParams = keyProvider.await() as UploadParams? ?: return Unit
        val result = coroutineScope(ReadJsonFileLambda(file, cache, params)) as ApiResult?
        if (result is AppError && result.code == 1171) {
            // Error code 1171 cancels the shared scopeHolder job, which also stops other work
            // running under it; this run still goes on to the checks below.
            scopeHolder.cancel(CancellationException("user keymapping list too many"))
        }
        val item: Item? = (result as? SuccessResponse<*>)?.data as Item?
        if (item != null) {
            file.delete()
            deletedCount.getAndIncrement()
        }
        return Unit
    }
}
