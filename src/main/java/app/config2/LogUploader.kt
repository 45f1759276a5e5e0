/*
 * Collects recent app logs into a zip file in the app's files directory, uploads it and returns
 * the URL the upload gives back. packAndUploadLogs flushes xlog, builds the zip with zipLogs, and
 * asks the server for UploadParams through extractResponseBody. It then hands the zip to the
 * shared UploadClient and deletes the zip before returning. zipLogs copies from each selected xlog
 * file only the byte range whose records fall in the requested hours, and adds the controller and
 * controlled log folders whole. launchLogUpload runs the uploadLogs flow in the background.
 */
package app.config2

import app.font.AppHelpers
import app.network.DeviceApiRequest
import app.network3.FailResult
import app.network3.HttpMethod
import app.network3.UploadClient
import app.network3.UploadParams
import app.network3.UrlSuccessResponse
import app.core.ServerConfig
import app.stacktrace.Logger2
import app.util2.ContextUtil
import app.util2.DateFormatter
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.internal.closeQuietly

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.zip.ZipOutputStream

object LogUploader {

    private val dateFormatter = DateFormatter(SimpleDateFormat("yyyyMMdd", Locale.US))

    private val uploader = UploadClient()

    suspend fun packAndUploadLogs(
        startTimestamp: Long,
        endTimestamp: Long,
    ): String? {
        // Flushes xlog's buffered records to the log files first, so the newest lines can fall
        // inside the zipped range.
        Log.appenderFlush()
        // A null zip only comes from a start time later than the end time, and then nothing is
        // requested from the server.
        val zipFile = zipLogs(startTimestamp, endTimestamp) ?: return null
        val api = DeviceApiRequest(
            endpoint = "/api/v1/tool/fp/token/of/log/archive",
            httpMethod = HttpMethod.GET
        )
        // A missing or failed response gives no UploadParams, so the zip built above is removed
        // before returning null.
        val params = coroutineScope { extractResponseBody(api) } as UploadParams?
            ?: run {
                zipFile.delete()
                return null
            }
        val file = zipFile.absolutePath
        Logger2.i("LogUtil", "upload log to url: ${params.url}, token: ***, file: $file")
        // Both a token and a target url are needed to upload; if either is blank, the zip is
        // dropped and no upload is tried.
        if (params.token.isBlank() || params.url.isBlank()) {
            zipFile.delete()
            return null
        }
        val result = uploader.upload(zipFile, params)
        // The zip is deleted whatever the upload result, so the only copy left is the uploaded
        // one.
        zipFile.delete()

        return when (result) {
            is FailResult -> {
                Logger2.e("LogUtil", "upload log failed, file: ${zipFile.absolutePath}, code: ${(result).code}")
                null
            }
            is UrlSuccessResponse -> {
                if (result.url.isEmpty()) {
                    null
                } else {
                    // jumpUrl is only written to the log; the caller gets result.url.
                    val jumpUrl = String.format(
                        "${ServerConfig.currentServer().baseUrl}/api/v1/tool/fp/private/url/jump?url=%s",
                        withContext(Dispatchers.Default) { buildJumpParam(result) }
                    )
                    Logger2.i("LogUtil", "upload log success, file: ${zipFile.absolutePath}, result: $result, jump: $jumpUrl")
                    result.url
                }
            }
            // upload gives only the two results above.
            else -> null
        }
    }

    /**
     * Fire-and-forget: the caller is not suspended and gets neither the URL nor any error; the
     * work runs on Dispatchers.IO in GlobalScope.
     */
    fun launchLogUpload(token: String?, tag: String?, userId: String?) {
        GlobalScope.launch(Dispatchers.IO) {
            uploadLogs(
                token = token,
                tag = tag,
                userId = userId
            )
        }
    }

    /**
     * Returns null only when the range is reversed; otherwise it returns the zip, even when no
     * file matched and the zip has no entries.
     */
    private fun zipLogs(startTimestamp: Long, endTimestamp: Long): File? {
        if (startTimestamp > endTimestamp) {
            Logger2.e("LogUtil", "startTime $startTimestamp > endTime $endTimestamp")
            return null
        }

        val startDate = dateFormatter.formatDate(Date(startTimestamp))
        val endDate = dateFormatter.formatDate(Date(endTimestamp))

        val now = System.currentTimeMillis()
        val applicationFilesDir = ContextUtil.getApplication().filesDir.absolutePath
        val xlogDir = File(applicationFilesDir + "/log/")
        val zipFile = File(ContextUtil.getApplication().filesDir, "upload_log_${now}.zip")
        // The name carries the current millis; deleting and recreating makes sure the stream
        // starts on an empty file.
        zipFile.delete()
        zipFile.createNewFile()
        val zipOutputStream = ZipOutputStream(FileOutputStream(zipFile))
        if (xlogDir.exists()) {
            xlogDir
                .listFiles(FileNameRangeFilter(startDate, endDate))
                ?.forEach { logFile ->

                    val calendar = Calendar.getInstance()
                    // Put into the slice file name so that each pass writes a new file beside the
                    // original log.
                    val sliceTime = System.currentTimeMillis()
                    var sliceFile: File? = null
                    // Any exception for one log file, such as a name without a '.', skips that
                    // file and the loop goes on with the next.
                    runCatching {
                        calendar.time = Date(startTimestamp)
                        // Hours come from the default time zone. For example, a window from 13:xx
                        // to 14:xx on one day keeps records of hours 13 to 14.
                        var startBlockHour = calendar.get(Calendar.HOUR_OF_DAY)
                        calendar.time = Date(endTimestamp)
                        var endBlockHour = calendar.get(Calendar.HOUR_OF_DAY)

                        val baseName = logFile.name.substring(0, logFile.name.lastIndexOf('.'))
                        // The day is the text after the last '_' of the name without its
                        // extension, in the same yyyyMMdd form as startDate and endDate.
                        // Fixed-width strings of that form compare in day order.
                        val date = baseName.substring(baseName.lastIndexOf('_') + 1)
                        // Days after the first and before the last day of the range are taken whole
                        if (date > startDate) {
                            startBlockHour = 0
                        }
                        if (date < endDate) {
                            endBlockHour = 24
                        }

                        // Byte range covering the records whose hour lies in [startBlockHour, endBlockHour]
                        var tailTimestampMicros = 0L
                        var headTimestampMicros = Long.MAX_VALUE
                        // Each record's flags value is compared as its hour. The smallest matching
                        // offset starts the range, and the last matching record sets its end.
                        for (record in AppHelpers.readRecords(logFile.absolutePath)) {
                            val hour = record.flags
                            if (startBlockHour <= hour && hour <= endBlockHour) {
                                val offset = record.offset
                                if (offset < headTimestampMicros) {
                                    headTimestampMicros = offset
                                }
                                // Worked example: a record at offset 100 with a 10-byte header and
                                // 50 bytes of data sets the end to 161.
                                tailTimestampMicros = offset + record.headerSize + record.dataSize + 1L
                            }
                        }

                        // When no record matched, the head stays at Long.MAX_VALUE and the tail at
                        // 0, so no slice is written.
                        if (headTimestampMicros < tailTimestampMicros) {
                            val sliceFileName = "${baseName}_${sliceTime}_slice.xlog"
                            val logFileSlice = File(logFile.parentFile, sliceFileName)
                            if (!logFileSlice.exists()) {
                                logFileSlice.createNewFile()
                            }
                            sliceFile = logFileSlice
                            val inputStream = FileInputStream(logFile).channel
                            val outputStream = FileOutputStream(logFileSlice).channel
                            // Copies the bytes from the head up to the tail into the slice; the
                            // original log file is left unchanged.
                            inputStream.transferTo(
                                /* position = */ headTimestampMicros,
                                /* count = */ tailTimestampMicros - headTimestampMicros,
                                /* target = */ outputStream
                            )
                            inputStream.closeQuietly()
                            outputStream.closeQuietly()
                        }
                    }

                    sliceFile?.also { logFileAlteredSlice ->
                        Logger2.i("LogUtil", "upload xlog $logFileAlteredSlice")
                        // The slice is deleted once it has been written into the zip, so only the
                        // original log stays on disk.
                        addFileToZip(logFileAlteredSlice, zipOutputStream, null)
                        logFileAlteredSlice.delete()
                    }
                }
        }

        // Controller and controlled logs are not filtered by time; every file goes in under its
        // own folder prefix.
        File(applicationFilesDir + "/controller_log/")
            .takeIf { it.exists() }
            ?.listFiles()
            ?.takeIf { it.isNotEmpty() }
            ?.forEach { controllerLog ->
                addFileToZip(controllerLog, zipOutputStream, "controller/${controllerLog.name}")
            }

        File(applicationFilesDir + "/controlled_log/")
            .takeIf { it.exists() }
            ?.listFiles()
            ?.takeIf { it.isNotEmpty() }
            ?.forEach { controlledLog ->
                addFileToZip(controlledLog, zipOutputStream, "controlled/${controlledLog.name}")
            }


        // Closing the stream writes the zip's central directory; the zip is only complete after
        // this line.
        zipOutputStream.closeQuietly()
        return zipFile
    }
}
