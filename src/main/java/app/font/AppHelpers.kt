/*
 * Scans a binary file for typed records and offers small helpers for the application context and
 * view bindings. readRecords opens the file and calls readNextRecord until the file pointer
 * reaches the end. Each call skips bytes until it finds a type byte from 1 to 13, reads a header
 * whose size depends on that type, then checks the payload and a trailing zero byte. The binding
 * helpers only invoke the inflate function they are given, or pass it to BindingDelegate.
 */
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
import json.JsonHolder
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

abstract class AppHelpers {

    companion object {
        @JvmField
        var onMenuKeyEventMethodLookupDone = false

        @JvmField
        var onMenuKeyEventMethod: Method? = null

        @JvmField
        var dialogOnKeyListenerFieldLookupDone = false

        @JvmField
        var dialogOnKeyListenerField: Field? = null

        /**
         * Returns true for type bytes 6 through 13. readNextRecord gives these types a 64-byte
         * extra block after the 9-byte header.
         */
        @JvmStatic
        fun isCompressedFormat(b: Byte): Boolean {
            return b.toInt() == 6 || b.toInt() == 7 || b.toInt() == 8 || b.toInt() == 9 || b.toInt() == 10 || b.toInt() == 12 || b.toInt() == 11 || b.toInt() == 13
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readNextRecord(fileInput: BinaryFileReader): FileRecord? {
            var file: RandomAccessFile
            var valid = true
            var record: FileRecord?
            // Skip bytes until a known record type marker is found
            while (true) {
                val filePointer = (fileInput.file as RandomAccessFile).filePointer
                file = fileInput.file as RandomAccessFile
                val length = file.length()
                if (filePointer >= length) {
                    record = null
                    break
                }
                /**
                 * Any byte outside 1–13 is consumed and skipped, so stray bytes between records
                 * are tolerated.
                 */
                val readByte = file.readByte()
                if (readByte.toInt() == 1 || readByte.toInt() == 2 || readByte.toInt() == 3 || readByte.toInt() == 4 || readByte.toInt() == 5 || isCompressedFormat(readByte)) {
                    record = FileRecord()
                    record.extraData = ByteBuffer.allocate(64)
                    record.type = readByte
                    break
                }
            }
            if (record != null) {
                // The type byte has already been read, so the record starts one byte before the
                // pointer.
                record.offset = file.filePointer - 1L
                val type = record.type
                if (type.toInt() == 1 || type.toInt() == 2) {
                    record.headerSize = 5
                    // Types 1 and 2 have only a 4-byte size after the type byte. The length check
                    // prevents a short read at the tail of the file.
                    if (file.filePointer + 4 <= file.length()) {
                        record.dataSize = fileInput.readInt()
                    } else {
                        valid = false
                    }
                } else if (type.toInt() == 3 || type.toInt() == 4 || type.toInt() == 5) {
                    record.headerSize = 9
                    // The remaining 8 header bytes are a skipped short, a flags byte, a skipped
                    // byte and a 4-byte size.
                    if (file.filePointer + 2 + 2L + 4 <= file.length()) {
                        fileInput.readShort()
                        record.flags = file.readByte()
                        file.readByte()
                        record.dataSize = fileInput.readInt()
                    } else {
                        valid = false
                    }
                } else if (isCompressedFormat(type)) {
                    // 73 is the 9-byte header plus the 64 bytes read into extraData.
                    record.headerSize = 73
                    if (file.filePointer + 2 + 2L + 4 + 64 <= file.length()) {
                        fileInput.readShort()
                        record.flags = file.readByte()
                        file.readByte()
                        record.dataSize = fileInput.readInt()
                        fileInput.read(record.extraData.array())
                    } else {
                        valid = false
                    }
                } else {
                    valid = false
                }
                if (valid) {
                    // The payload must fit in the file and be followed by a zero byte
                    if (record.dataSize >= 0 && file.filePointer + record.dataSize <= file.length()) {
                        val buffer = ByteBuffer.allocate(record.dataSize)
                        fileInput.read(buffer.array())
                        // A nonzero byte after the payload marks the record as invalid, even
                        // though all of its bytes have been consumed.
                        if (file.readByte().toInt() != 0) {
                            valid = false
                        }
                    } else {
                        valid = false
                    }
                }
            }
            if (!valid) {
                return null
            }
            return record
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readRecords(filePath: String): ArrayList<FileRecord> {
            // The file is opened read-only. The reader that holds it is closed by use when
            // scanning ends or throws.
            val file = RandomAccessFile(filePath, "r")
            val list = ArrayList<FileRecord>()
            val reader = BinaryFileReader()
            reader.file = file
            reader.use {
                while (file.filePointer < file.length()) {
                    // An IOException from one record is treated like an invalid record. The loop
                    // keeps scanning from the current position until the pointer reaches the file
                    // length.
                    val record = try {
                        readNextRecord(reader)
                    } catch (_: IOException) {
                        null
                    }
                    if (record != null) {
                        list.add(record)
                    }
                }
            }
            return list
        }

        @JvmStatic
        fun wrapApplicationContext(context: Context): AppContextWrapper {
            // The wrapper receives the application context, not the given one, so it does not keep
            // a reference to an Activity or other short-lived context.
            val applicationContext = context.applicationContext
            return AppContextWrapper(applicationContext)
        }

        @JvmStatic
        fun createInflaterWrapper(
            owner: androidx.fragment.app.Fragment,
            inflate: Function1<*, *>
        ): BindingDelegate {
            // Only the inflate function goes into the BindingDelegate.
            return BindingDelegate(inflate)
        }

        @JvmStatic
        fun inflateGroupBinding(
            viewGroup: ViewGroup,
            inflate: Function3<android.view.LayoutInflater, ViewGroup, Boolean, *>
        ): androidx.viewbinding.ViewBinding {
            // The third argument is false, so the parent supplies layout parameters but the
            // inflated view is not attached to it. A result that is not a ViewBinding causes a
            // ClassCastException.
            return inflate.invoke(
                viewGroup.getLayoutInflater(),
                viewGroup,
                false
            ) as androidx.viewbinding.ViewBinding
        }

    }
}
