/*
 * Uploads user images, videos and log files to a file-picker service. uploadFile and uploadLogFile
 * open an input stream, choose a type name, and pass the stream to uploadStream. uploadStream
 * makes sure the config holds a token for that type name, fetching one through fetchFpToken and
 * saving it if it is absent. It then checks the size limit and runs the upload flow under a
 * timeout. Failures are logged and sent to optional error callbacks with code 0 rather than
 * thrown, while uploadFile and uploadLogFile rethrow coroutine cancellation.
 */
package app.media.fetch

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeout
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import io.sentry.instrumentation.file.SentryFileInputStream
import feedback.ErrorReporter
import feedback.FeedbackClientConfig
import feedback.FeedbackHttpClient
import feedback.LogReporter
import feedback.UploadFileHandler
import feedback.UploadSuccessHandler
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import org.json.JSONException
import org.json.JSONObject

object FeedbackUploader {

    suspend fun fetchFpToken(
        config: FeedbackClientConfig,
        path: String,
        type: String
    ): FPConfig? {
        return try {
            // The type is sent as a query parameter, so the request path becomes, for example,
            // "/v1/filepicker/token/?type=user_log".
            val response = FeedbackHttpClient.fetchData(config, "$path?type=$type")

            // The body must be JSON with a "data" object holding all three string keys; a missing
            // key throws JSONException, which is handled below.
            val jsonObject = JSONObject(String(response.body)).getJSONObject("data")
            FPConfig(
                product = jsonObject.getString("fp_product"),
                uploadUrl = jsonObject.getString("fp_upload_url"),
                token = jsonObject.getString("token"),
                tokenType = type
            )
        } catch (e: IOException) {
            // IO and parse failures both return null, which uploadStream treats as having no
            // token.
            FeedbackLogger.logError("Get FP token failure: path = $path, exception = $e")
            null
        } catch (e: JSONException) {
            FeedbackLogger.logError("Parse FP token failure: path = $path, exception = $e")
            null
        }
    }

    suspend fun uploadFile(
        context: Context,
        uri: Uri,
        config: FeedbackClientConfig,
        uriSuccess: UploadSuccessHandler?,
        reportError: UploadFileHandler?
    ) {
        // type stays empty until the mime type has been read, so an exception thrown before that
        // point is reported with an empty type.
        var type = ""
        var typeName = "user_image"
        try {
            var filesize = 0L
            var mimeType: String? = null
            // filesize stays 0 when the SIZE column is absent, and a size of 0 always passes the
            // limit check in uploadStream.
            config.activity.contentResolver.query(uri, null, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                        if (index != -1) {
                            filesize = cursor.getLong(index)
                        }
                        // The mime type is read only when the cursor has a row; a null mime type
                        // falls through to the image case.
                        mimeType = config.activity.contentResolver.getType(uri)
                    }
                }

            // For example, "video/mp4" gives type "video" and typeName "user_video"; any other
            // value, including null, gives "image" and "user_image".
            if (mimeType?.contains("video") == true) {
                type = "video"
                typeName = "user_video"
            } else {
                type = "image"
            }

            context.contentResolver.openInputStream(uri).use {
                if (it == null) {
                    reportError?.invoke(0, "Local IO failed", type)
                    // This returns from uploadFile itself through the inline use block, so no
                    // upload is attempted when no stream could be opened.
                    return
                }
                uploadStream(
                    inputStream = it,
                    config = config,
                    typeName = typeName,
                    filesize = filesize,
                    isTrace = false,
                    success = UriUploadSuccessLambda(uri, uriSuccess),
                    reportError = ResponseHandlerLambda(reportError, type),
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of the cancellation being
            // reported as an upload failure.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            FeedbackLogger.logError("File uploading exception, uri = $uri, ${e.message}")
            reportError?.let {
                it(0, "File uploading exception, uri = $uri", type)
            }
        }
    }

    suspend fun uploadLogFile(
        file: File,
        url: String,
        config: FeedbackClientConfig,
        success: LogReporter,
        reportError: ErrorReporter?
    ) {
        // A missing file is reported before any stream is opened.
        if (!file.exists()) {
            FeedbackLogger.logInfo("File not found, name = ${file.name}")
            reportError?.let {
                it(0, "File not found, name = ${file.name}")
            }
            return
        }

        FeedbackLogger.logDebug("File name = ${file.name}, File size = ${file.length()} bytes")

        try {
            // filesize is passed as 0, so the size limit never blocks a log upload; isTrace true
            // turns on compression in the upload flow.
            SentryFileInputStream.Factory.create(FileInputStream(file), file).use { inputStream ->
                uploadStream(
                    inputStream = inputStream,
                    config = config,
                    typeName = "user_log",
                    filesize = 0,
                    isTrace = true,
                    success = FileUploadSuccessLambda(url, file, success),
                    reportError = reportError
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every exception here, not only a missing file, is reported with the same "File not
            // found" message.
            FeedbackLogger.logError("File not found, File path = ${file.path}")
            reportError?.let {
                it(0, "File not found, File path = ${file.path}")
            }
        }
    }

    suspend fun uploadStream(
        inputStream: InputStream,
        config: FeedbackClientConfig,
        typeName: String,
        filesize: Long,
        isTrace: Boolean,
        success: FeedbackUploadSuccessHandler?,
        reportError: (suspend (Int, String) -> Unit)?
    ) {
        FeedbackLogger.logDebug("Get FP token from error code: false")

        // A token is fetched only when the config has none for this type name; a failed fetch
        // leaves the config unchanged, which leads to the failure report below.
        if (config.findFpConfig(typeName) == null) {
            fetchFpToken(
                config,
                path = "/v1/filepicker/token/",
                type = typeName
            )?.let {
                config.saveFpConfig(it)
            }
            FeedbackLogger.logDebug("Init FPClient, FPConfig = null")
        }

        // Looked up again so a freshly fetched token is read back from the config
        val fpConfig = config.findFpConfig(typeName)

        if (fpConfig == null) {
            FeedbackLogger.logDebug("Get file picker token failure")
            reportError?.let {
                it(0, "Get file picker token failure")
            }
            return
        }

        FeedbackLogger.logDebug("Get file picker token, type = ${FPTokenType(type = typeName)}")

        // The second entry of fsizeLimit serves as the upper bound, and the comparison is strict,
        // so a file exactly at the limit is allowed.
        if (filesize > fpConfig.fsizeLimit[1]) {
            reportError?.let {
                it(0, "The file size exceeds the limit")
            }
            return
        }

        try {
            // 300000 ms is five minutes; on timeout withTimeout throws, and the exception is
            // caught and reported below.
            withTimeout(300000L) { FPUploadFlowLambda(
                    callback = success,
                    stream = inputStream,
                    config = fpConfig,
                    compress = isTrace
                )() }
        } catch (e: Exception) {
            e.printStackTrace()
            reportError?.let {
                it(0, "Failed to upload file: ${e.message ?: e.toString()}")
            }
            FeedbackLogger.logError("Failed to upload file: ${e.message ?: e.toString()}")
        }
    }

}
