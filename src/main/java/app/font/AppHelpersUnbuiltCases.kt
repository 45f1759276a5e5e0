package app.font

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.reflect.KClass
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.R
import app.common.FileRecord
import app.stacktrace.Logger2 as Logger
import app.context.AppContextWrapper
import app.storage.TransferTaskDao
import app.filetransfer.FileItem
import json.JsonHolder
import app.mapper.TransferStateMapper
import app.reader.BinaryFileReader
import app.remote.entity.TransferTaskEntity
import app.serial.TransferItem
import app.serial.TransferRecord
import app.serial.TransferRequest
import app.serial.TransferTask
import app.serial.TransferTaskExt
import app.serial.TransferTaskStatus
import app.service.AppUtils
import app.transfer3.TransferTaskExtJsonObj
import app.transfer3.TransferTaskInfo
import app.transfer3.TransferTaskStateExtJson
import app.ui3.getLayoutInflater
import app.util2.DateFormatter
import com.ixsavo.file.api.model.TransferFile
import kotlinx.serialization.builtins.nullable
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern
import javax.net.ssl.SSLException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Members of [AppHelpers] that no code calls, moved here unchanged: the abstract lookups nothing
 * implements, and helpers whose callers use their own copies (app.storage task mapping, the binding
 * delegates, okhttp's closeQuietly) or that nothing calls. The class keeps the members the app calls
 * (the log record reader, the context wrapper and the binding inflaters). Kept out of the build (a
 * `keep:` line in out-of-build.txt).
 */
internal abstract class AppHelpersUnbuiltCases {

    abstract fun get(key: q1.f_2): Any?

    abstract fun viewForId(id: Int): View?

    abstract fun hasView(): Boolean

    abstract fun contains(key: q1.f_2): Boolean

    companion object {

        /**
         * Creates a new empty file in the cache directory named ".font<pid>-<tid>-<n>", for
         * example ".font1234-1240-0". It tries n from 0 to 99. createNewFile is atomic, so two
         * threads never get the same file. Returns null if there is no cache directory or every
         * name is taken.
         */
        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val cacheDir = context.cacheDir ?: return null
            val sb = StringBuilder()
            sb.append(".font")
            sb.append(Process.myPid())
            sb.append("-")
            sb.append(Process.myTid())
            sb.append("-")
            for (i in 0..99) {
                val file = File(cacheDir, sb.toString() + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (_: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        fun extractBits(i: Int, i2: Int): Int {
            return (i shr i2) and 31
        }

        /**
         * Maps the whole content as read-only. The mapping stays usable after the descriptor and
         * channel are closed by use. Returns null when the resolver gives no descriptor or any
         * IOException occurs.
         */
        @JvmStatic
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            return try {
                val openFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r", null) ?: return null
                openFileDescriptor.use {
                    val fileDescriptor = openFileDescriptor.fileDescriptor
                    val fileInputStreamTraceFileDescriptorStream = AppUtils.traceFileDescriptorStream(FileInputStream(fileDescriptor), fileDescriptor)
                    fileInputStreamTraceFileDescriptorStream.use { stream ->
                        val channel = stream.channel
                        channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size())
                    }
                }
            } catch (_: IOException) {
                null
            }
        }

        /**
         * Accepts only a whole string of the form major.minor.patch with an optional "-suffix".
         * For example, "1.2.3-beta" gives suffix "beta" with 1, 2, 3, and "1.2.3" gives an empty
         * suffix. "1.2" and strings with surrounding spaces return null.
         */
        @JvmStatic
        fun parseVersion(str: String?): W3.j? {
            var str2: String
            if (str != null && !str.isBlank()) {
                val matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(str)
                if (matcher.matches()) {
                    val group = matcher.group(1)
                    if (group != null) {
                        val parseInt = Integer.parseInt(group)
                        val group2 = matcher.group(2)
                        if (group2 != null) {
                            val parseInt2 = Integer.parseInt(group2)
                            val group3 = matcher.group(3)
                            if (group3 != null) {
                                val parseInt3 = Integer.parseInt(group3)
                                if (matcher.group(4) != null) {
                                    str2 = matcher.group(4)
                                } else {
                                    str2 = ""
                                }
                                return W3.j(str2, parseInt, parseInt2, parseInt3)
                            }
                        }
                    }
                }
            }
            return null
        }

        /**
         * modifyTimestamp is in seconds and Date expects milliseconds. For example, 90 becomes
         * 90000.
         */
        @JvmStatic
        fun toFileItem(
            transferFile: TransferFile,
            isReferenced: Boolean,
            originalHash: Boolean?,
            dateFormatter: DateFormatter
        ): FileItem {
            return FileItem(
                transferFile.type,
                transferFile.name,
                transferFile.iconType,
                transferFile.uri,
                dateFormatter.format(Date(transferFile.modifyTimestamp * 1000)),
                transferFile.size,
                originalHash,
                isReferenced
            )
        }

        /**
         * Returns "" when encoding fails. Readers treat "" the same as absent JSON.
         */
        @JvmStatic
        fun encodeLocalFileJson(request: TransferRequest): String {
            val info = TransferTaskInfo(
                path = request.path,
                name = request.name,
                uri = request.uri,
                size = request.size,
                count = request.count
            )
            return try {
                JsonHolder.json.encodeToString(TransferTaskInfo.serializer(), info)
            } catch (e: Exception) {
                Logger.log("JsonIO", TransferTaskInfo::class.simpleName ?: "", e)
                ""
            }
        }

        /**
         * Only path, uri and size are written. Name and count decode back to TransferTaskInfo
         * defaults.
         */
        @JvmStatic
        fun encodeContentFileJson(record: TransferRecord): String {
            val info = TransferTaskInfo(
                path = record.path,
                uri = record.uri,
                size = record.size
            )
            return try {
                JsonHolder.json.encodeToString(TransferTaskInfo.serializer(), info)
            } catch (e: Exception) {
                Logger.log("JsonIO", TransferTaskInfo::class.simpleName ?: "", e)
                ""
            }
        }

        /**
         * Converts a stored row into a task. Rows at version 1 are upgraded and written back
         * before anything else is checked. Because of that, the dao is updated even when the call
         * later fails on taskId or on the task type. Any version other than 1 or 2 is written back
         * unchanged and then rejected.
         */
        @JvmStatic
        fun toTransferTask(entity: TransferTaskEntity, dao: TransferTaskDao): Result<TransferTask> {
            var migrated = entity
            var version = entity.version
            if (version != 2) {
                // Version 1 records get a fresh identifier before being upgraded
                while (version == 1) {
                    val uuid = UUID.randomUUID().toString()
                    migrated = entity.copy(uuid = uuid)
                    version++
                }
                migrated = migrated.copy(version = version)
                dao.update(migrated)
                if (migrated.version != 2) {
                    return Result.failure(IllegalArgumentException("version is not match"))
                }
            }
            val taskId = migrated.taskId
            if (taskId != null) {
                val state = TransferStateMapper.fromCode(migrated.state)
                val causeErrorState = TransferStateMapper.fromCode(migrated.causeErrorState)
                val errorMsg = migrated.errorMsg
                val status = TransferTaskStatus()
                status.state = state
                status.createTime = migrated.createTime
                status.errorMsg = errorMsg
                status.causeErrorState = causeErrorState
                status.totalSize = migrated.totalSize
                status.transferredSize = migrated.transferredSize
                // Progress, speed and remaining time are runtime values and start from neutral
                // defaults. Progress and paused are then restored from stateExtJson when it
                // decodes.
                status.progress = 0.0f
                status.speed = 0
                status.remainingTime = Long.MAX_VALUE
                status.paused = false
                status.cancelled = false
                val stateExtJson = migrated.stateExtJson
                // An empty or malformed JSON column yields null and is logged. It never fails the
                // conversion.
                val stateExt: TransferTaskStateExtJson? = try {
                    if (stateExtJson.length != 0) {
                        JsonHolder.json.decodeFromString(TransferTaskStateExtJson.serializer().nullable, stateExtJson)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    Logger.log("JsonIO", stateExtJson, e)
                    null
                }
                if (stateExt != null) {
                    status.progress = stateExt.progress
                    status.paused = stateExt.paused
                }
                val transferTaskType = migrated.transferTaskType
                val transferTaskJson = migrated.transferTaskJson
                val item: TransferItem
                // Type codes must match toTransferRecord: 17 is a content record, 33 is a file
                // request and 34 is a directory request. Any other code fails the conversion.
                if (transferTaskType == 17) {
                    val decoded: TransferTaskInfo? = try {
                        if (transferTaskJson.length != 0) {
                            JsonHolder.json.decodeFromString(TransferTaskInfo.serializer().nullable, transferTaskJson)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        Logger.log("JsonIO", transferTaskJson, e)
                        null
                    }
                    val info = decoded ?: TransferTaskInfo()
                    item = TransferRecord(info.path, info.uri, info.size)
                } else if (transferTaskType == 33) {
                    item = decodeTransferRequest(transferTaskJson, false)
                } else {
                    if (transferTaskType != 34) {
                        return Result.failure(IllegalArgumentException("Unknown transferTaskType: $transferTaskType"))
                    }
                    item = decodeTransferRequest(transferTaskJson, true)
                }
                val extJson = migrated.extJson
                var extObj: TransferTaskExtJsonObj? = null
                try {
                    if (extJson.length != 0) {
                        extObj = JsonHolder.json.decodeFromString(TransferTaskExtJsonObj.serializer().nullable, extJson)
                    }
                } catch (e: Exception) {
                    Logger.log("JsonIO", extJson, e)
                }
                val ext = extObj ?: TransferTaskExtJsonObj("")
                val task = TransferTask(
                    taskId,
                    migrated.uuid,
                    migrated.source,
                    migrated.target,
                    status,
                    item,
                    TransferTaskExt(ext.value)
                )
                return Result.success(task)
            }
            return Result.failure(IllegalArgumentException("taskId is null"))
        }

        /**
         * Inverse of toTransferTask. It always writes version 2, so the row is read back without
         * migration. JSON encoding failures are stored as empty strings, which toTransferTask
         * reads back as default values.
         */
        @JvmStatic
        fun toTransferRecord(task: TransferTask): TransferTaskEntity {
            val status = task.status

            val stateExtJson: String = try {
                JsonHolder.json.encodeToString(
                    TransferTaskStateExtJson.serializer(),
                    TransferTaskStateExtJson(
                        status.progress,
                        status.paused
                    )
                )
            } catch (e: Exception) {
                Logger.log("JsonIO", TransferTaskStateExtJson::class.simpleName ?: "", e)
                ""
            }

            val item = task.item

            // Only TransferRecord and TransferRequest are mapped. Any other item type throws
            // NoWhenBranchMatchedException.
            val transferTaskType = when (item) {
                is TransferRecord -> 17
                is TransferRequest -> if (item.isDirectory) 34 else 33
                else -> throw NoWhenBranchMatchedException()
            }

            val transferTaskJson = when (item) {
                is TransferRequest -> encodeLocalFileJson(item)
                is TransferRecord -> encodeContentFileJson(item)
                else -> throw NoWhenBranchMatchedException()
            }

            val ext = task.ext

            val extJson: String = try {
                JsonHolder.json.encodeToString(
                    TransferTaskExtJsonObj.serializer(),
                    TransferTaskExtJsonObj(ext.value)
                )
            } catch (e: Exception) {
                Logger.log("JsonIO", TransferTaskExtJsonObj::class.simpleName ?: "", e)
                ""
            }

            return TransferTaskEntity(
                task.taskId,
                task.uuid,
                task.source,
                task.target,
                2,
                status.state.code,
                status.causeErrorState.code,
                status.createTime,
                status.errorMsg,
                status.totalSize,
                status.transferredSize,
                stateExtJson,
                transferTaskType,
                transferTaskJson,
                extJson
            )
        }

        // Number of bytes needed to encode the value as a 32-bit varint
        @JvmStatic
        fun countLeadingZeros(n: Int): Int {
            // Each byte holds 7 bits. For example, 127 needs 1 byte, 128 needs 2, and any negative
            // value needs 5 because its sign bit is set.
            if ((n and -128) == 0) {
                return 1
            }
            if ((n and -16384) == 0) {
                return 2
            }
            if (((-2097152) and n) == 0) {
                return 3
            }
            if (((-268435456) and n) == 0) {
                return 4
            }
            return 5
        }

        /**
         * Same 7-bits-per-byte rule for 64-bit values, with each mask clearing the low 7·k bits.
         * For example, 300 needs 2 bytes and any negative value needs 10.
         */
        @JvmStatic
        fun computeVarint64Size(n: Long): Int {
            if (((-128L) and n) == 0L) {
                return 1
            }
            if (((-16384L) and n) == 0L) {
                return 2
            }
            if (((-2097152L) and n) == 0L) {
                return 3
            }
            if (((-268435456L) and n) == 0L) {
                return 4
            }
            if (((-34359738368L) and n) == 0L) {
                return 5
            }
            if (((-4398046511104L) and n) == 0L) {
                return 6
            }
            if (((-562949953421312L) and n) == 0L) {
                return 7
            }
            if (((-72057594037927936L) and n) == 0L) {
                return 8
            }
            if (((Long.MIN_VALUE) and n) == 0L) {
                return 9
            }
            return 10
        }

        @JvmStatic
        fun withUrlPath(request: Xd.v_2, host: String, path: String): Xd.v_2 {
            val requestBuilder = request.b()
            val urlBuilder = request.a.f()
            urlBuilder.k(host)
            urlBuilder.h(path)
            val url = urlBuilder.b()
            requestBuilder.e = url
            return Xd.v_2(requestBuilder)
        }

        /**
         * Pool size is the processor count minus one, clamped to between 2 and 4. For example, 8
         * cores give 4, 4 cores give 3 and 2 cores give 2.
         */
        @JvmStatic
        fun createThreadPool(daemon: Boolean): ExecutorService {
            val factory = d4.d_2(daemon)
            val maxThreads: Int = Runtime.getRuntime().availableProcessors() - 1
            val m: Int = maxOf(
                2,
                minOf(maxThreads, 4)
            )
            return Executors.newFixedThreadPool(
                m,
                factory
            )
        }

        /**
         * The listed exception types always count. A SocketTimeoutException counts only when its
         * message mentions "ssl handshake" or "connect", ignoring case. Null and every other
         * throwable return false.
         */
        @JvmStatic
        fun isConnectionError(throwable: Throwable?): Boolean {
            if (throwable !is UnknownHostException && throwable !is NoRouteToHostException &&
                throwable !is UnknownServiceException && throwable !is ProtocolException &&
                throwable !is SSLException && throwable !is ConnectException &&
                throwable !is PortUnreachableException
            ) {
                if (throwable is SocketTimeoutException) {
                    val message = throwable.message
                    if (message != null && message.contains("ssl handshake", ignoreCase = true)) {
                        return true
                    }
                    val message1 = throwable.message
                    if (message1 != null && message1.contains("connect", ignoreCase = true)) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun inflateActivityBinding(
            activity: Activity,
            inflate: Function1<*, *>
        ): Lazy<*> {
            return lazy(U8.z(20, inflate, activity))
        }

        /**
         * Null is ignored. Only IOException is swallowed, so other exceptions from close still
         * propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (_: IOException) {
                }
            }
        }

        /**
         * The raw resource stream is closed even if copying throws. A missing resource id throws
         * Resources.NotFoundException from openRawResource.
         */
        @JvmStatic
        fun copyRawResourceToFile(file: File, resources: Resources, id: Int): Boolean {
            var inputStream: InputStream? = null
            try {
                inputStream = resources.openRawResource(id)
                return copyStreamToFile(file, inputStream)
            } finally {
                closeQuietly(inputStream)
            }
        }

        /**
         * Overwrites the file, not appending to it. The input stream is not closed here, so the
         * caller owns it. On IOException this returns false and a partly written file may remain.
         */
        @JvmStatic
        fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {
            // Disk writes are permitted for this thread only during the copy. The previous policy
            // is restored in finally.
            val threadPolicyAllowThreadDiskWrites = StrictMode.allowThreadDiskWrites()
            var fileOutputStream: FileOutputStream? = null
            try {
                val rawOutputStream = FileOutputStream(file, false)
                // When Sentry tracing is enabled, writes go through its instrumented wrapper
                // around the same stream.
                fileOutputStream = io.sentry.instrumentation.file.SentryFileOutputStream.Factory.create(rawOutputStream, file, false)
                val bArr = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(bArr)
                    if (read == -1) {
                        return true
                    }
                    fileOutputStream.write(bArr, 0, read)
                }
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                closeQuietly(fileOutputStream)
                StrictMode.setThreadPolicy(threadPolicyAllowThreadDiskWrites)
            }
        }

        /**
         * Empty or malformed JSON yields a request built from a default TransferTaskInfo. The
         * error is logged, not thrown.
         */
        @JvmStatic
        fun decodeTransferRequest(json: String, isDirectory: Boolean): TransferRequest {
            var decoded: TransferTaskInfo? = null
            try {
                if (json.length != 0) {
                    decoded = JsonHolder.json.decodeFromString(TransferTaskInfo.serializer().nullable, json)
                }
            } catch (e: Exception) {
                Logger.log("JsonIO", json, e)
            }
            val info = decoded ?: TransferTaskInfo()
            return TransferRequest(isDirectory, info.path, info.name, info.uri, info.count, info.size)
        }

    }
}
