/*
 * Checks that the file exists as a regular file, wraps it as a request body and hands it to
 * uploadRequest; otherwise returns FailResult(-1).
 */
package app.network3

import java.io.File
import kotlinx.coroutines.coroutineScope
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun uploadFile(file: File, httpClient: UploadClient, params: UploadParams): ApiResult {
    if (file.isFile && file.exists()) {
        return file.asRequestBody().let { body -> coroutineScope { uploadRequest(params, body, httpClient) } }
    }
    return FailResult(-1)
}
