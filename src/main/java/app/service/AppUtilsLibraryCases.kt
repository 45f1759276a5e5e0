package app.service

import android.content.Context
import android.database.Cursor
import android.util.Log
import android.widget.EditText
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.platform.LocalScrollCaptureInProgress
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import app.key.BufferKey
import app.key.BufferKeyException
import app.lazylayout.LazyLayout
import app.lazylayout.StickyItemsPlacement
import app.lazylayout.StickyPlacements
import app.lazylist.ListBeyondBoundsState
import app.lazylist.ListItemProvider
import app.lazylist.ListItemScope
import app.lazylist.ListMeasurePolicy
import app.lazylist.ListSemanticState
import app.lazylist.ListState
import app.protocol.SettingRangeConfig
import app.scroll.ByteArrayHolder
import app.settings.PerformanceItem
import app.settings.RenderModeItem
import app.settings.ResolutionItem
import app.settings.EmulatorSettings
import app.settings.SettingsRange
import app.util2.ContextUtil
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.TaskCompletionSource
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.roundToLong
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Library-internal members of [AppUtils], moved here unchanged: they are protobuf-lite's UTF-8 processors, androidx.collection scatter-map helpers, kotlinx.serialization builders, play-services task results, Compose unit helpers, the APK signing-block channel reader, Guava-style formatting and instant-app checks,
 * which the served jars hold themselves, and no app code calls them. Kept out of the build
 * (a `keep:` line in out-of-build.txt).
 */
internal abstract class AppUtilsLibraryCases {
    @Throws(androidx.datastore.preferences.protobuf.x_2::class)
    abstract fun decodeUtf8(data: ByteArray, index: Int, length: Int): String
    abstract fun encodeUtf8(str: String, dst: ByteArray, index: Int, length: Int): Int
    companion object {
        @JvmField
        var appContext: Context? = null
        @JvmField
        var instantAppCache: Boolean? = null

        // Values are either a single element or a MutableScatterSet of elements.
        @Suppress("UNCHECKED_CAST")
        fun removeValue(map: MutableScatterMap<Any, Any>, key: Any, value: Any): Boolean {
            // Each key maps either to a single value or to a MutableScatterSet. A set that becomes
            // empty is dropped, so the map holds no empty sets after a removal.
            val current = map[key] ?: return false
            if (current is MutableScatterSet<*>) {
                val set = current as MutableScatterSet<Any>
                val removed = set.remove(value)
                if (removed && set.isEmpty()) {
                    map.remove(key)
                }
                return removed
            }
            // A single value is matched with ==. In contrast, removeValueEverywhere matches a
            // single value only by identity.
            if (current == value) {
                map.remove(key)
                return true
            }
            return false
        }

        fun String.Companion.unusedKeySerializer() {
            String.serializer()
        }

        fun <V> stringMapSerializer(valueSerializer: KSerializer<V>): KSerializer<Map<String, V>> {
            return MapSerializer(String.serializer(), valueSerializer)
        }

        /**
         * A null result is still delivered as success. A failed status always completes the task
         * with an exception built from that status.
         */
        fun <TResult> resolveTaskResult(taskResult: Status, tResult: TResult?, callback: TaskCompletionSource<TResult>) {
            if (taskResult.isSuccess) {
                callback.setResult(tResult)
                return
            }
            val exception = ApiExceptionUtil.fromStatus(taskResult)
            callback.setException(exception)
        }

        @Suppress("UNCHECKED_CAST")
        fun removeValueEverywhere(map: MutableScatterMap<Any, Any>, value: Any) {
            // A single value is dropped only if it is the same reference. A set is dropped only
            // once removing the value leaves it empty.
            map.removeIf { _, existing ->
                if (existing is MutableScatterSet<*>) {
                    val set = existing as MutableScatterSet<Any>
                    set.remove(value)
                    set.isEmpty()
                } else {
                    existing === value
                }
            }
        }

        fun spToIntPx(sp: TextUnit, density: Density): Int {
            if (sp.type == TextUnitType.Unspecified) return 0
            // The pixel value is truncated, not rounded. For example, 14.sp at a px-per-sp of
            // 2.625 gives 36.75, which becomes 36.
            return with(density) { sp.toPx() }.toInt()
        }

        fun toLevelIndex(level: Int): Int {
            val entries = intArrayOf(1, 2, 3, 4, 5, 6)
            for (i in 0 until 6) {
                val entry = entries[i]
                if (entry == 0) throw NullPointerException()
                // Maps levels 0..5 to 1..6.
                if (entry - 1 == level) return entry
            }
            // Any level outside 0..5 falls back to 1.
            return 1
        }

        /**
         * Maps 0..4 to 1..5, and any other index to 0.
         */
        fun reverseLevelIndex(idx: Int): Int {
            return when (idx) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> 0
            }
        }

        /**
         * a goes into the high 32 bits and b into the low 32 bits. b is masked so that its sign
         * bit cannot fill the high half. For example, 1f and 2f pack to 0x3F80000040000000.
         */
        fun packFloats(a: Float, b: Float): Long {
            return (java.lang.Float.floatToRawIntBits(a).toLong() shl 32) or
                ((java.lang.Float.floatToRawIntBits(b).toLong()) and 0xFFFFFFFFL)
        }

        @Suppress("UNCHECKED_CAST")
        fun addValue(map: MutableScatterMap<Any, Any>, key: Any, value: Any) {
            // The first value is stored bare. A second distinct reference upgrades the entry to a
            // set. Adding the same reference again leaves the entry unchanged.
            map.compute(key) { _, existing ->
                when {
                    existing == null -> value
                    existing is MutableScatterSet<*> -> {
                        (existing as MutableScatterSet<Any>).add(value)
                        existing
                    }
                    // Two values that are equal but not the same reference still become a set.
                    // Because the set itself deduplicates by equality, it may end up holding just
                    // one element.
                    existing !== value -> MutableScatterSet<Any>().apply {
                        add(existing)
                        add(value)
                    }
                    else -> existing
                }
            }
        }

        /**
         * An index outside the string throws an index exception before the hyphen check runs.
         */
        fun checkHyphenAt(index: Int, str: String) {
            val char = str[index]
            if (char != '-') {
                val sb = StringBuilder("Expected '-' (hyphen) at index ").append(index).append(", but was '")
                sb.append(str[index])
                sb.append('\'')
                throw IllegalArgumentException(sb.toString())
            }
        }

        fun newScatterMap(): MutableScatterMap<Any, Any> {
            return MutableScatterMap()
        }

        fun traceFileInputStream(file: File, stream: FileInputStream): FileInputStream {
            // The stream is wrapped only while tracing is enabled. Otherwise the given stream is
            // returned as is.
            return SentryFileInputStream.Factory.create(stream, file)
        }

        fun totalByteLength(e: ByteArrayHolder): Long {
            val indexOffset = e.currentIndex().toLong() * e.itemSize()
            // The index product is computed in Long so that large indexes cannot overflow. For
            // example, index 3, item size 100 and fraction 0.25 give 300 + 25 = 325.
            val fractionOffset = (e.position.offsetFraction.floatValue * e.itemSize()).roundToLong()
            return fractionOffset + indexOffset
        }

        /**
         * Locates the APK Signing Block by first finding the ZIP End of Central Directory record
         * at the end of the file, then reading the block that must end exactly where the central
         * directory begins. Every inconsistency throws rather than returning a partial result.
         */
        fun findApkSigningBlock(channel: FileChannel): BufferKey {
            val fileSize = channel.size()
            if (fileSize < 22L) {
                throw IOException("APK too small for ZIP End of Central Directory (EOCD) record")
            }
            // The EOCD record is 22 bytes without its comment, so it can start no later than 22
            // bytes before the end of the file.
            val maxEocdOffset = fileSize - 22L
            // The comment length field is 16 bits, so the record can start at most 65535 bytes
            // before maxEocdOffset.
            val maxCommentLength = Math.min(maxEocdOffset, 65535L)
            val order = ByteOrder.LITTLE_ENDIAN

            // Scan backwards for the EOCD record, trying each possible comment length
            var commentLength = 0
            while (true) {
                if (commentLength.toLong() > maxCommentLength) {
                    throw IOException("ZIP End of Central Directory (EOCD) record not found")
                }
                // Trying comment length 0 first means the scan starts at the last possible record
                // position and moves one byte earlier on each pass.
                val pos = maxEocdOffset - commentLength.toLong()
                val sigBuffer = ByteBuffer.allocate(4)
                channel.position(pos)
                channel.read(sigBuffer)
                sigBuffer.order(order)
                // 0x06054b50: EOCD signature
                if (sigBuffer.getInt(0) == 101010256) {
                    val commentLenBuffer = ByteBuffer.allocate(2)
                    channel.position(pos + 20L) // Comment field length offset
                    channel.read(commentLenBuffer)
                    commentLenBuffer.order(order)
                    val storedCommentLength = commentLenBuffer.getShort(0).toInt() and 0xFFFF
                    // A matching signature inside the comment is not enough. The record's own
                    // comment length must also put it exactly at the end of the file.
                    if (storedCommentLength.toInt() == commentLength) {
                        // Found the EOCD record; read the central directory offset
                        val offsetBuffer = ByteBuffer.allocate(4)
                        offsetBuffer.order(order)
                        // This lands 16 bytes into the EOCD record, on the central directory
                        // offset. For example, with a 10-byte comment in a 1000-byte file, the
                        // record is at 968 and the offset is read at 984.
                        channel.position(channel.size() - storedCommentLength - 6L)
                        channel.read(offsetBuffer)
                        val centralDirOffset = offsetBuffer.getInt(0).toLong()
                        // The smallest possible block is the 8-byte leading size plus the 24-byte
                        // footer, which is 32 bytes.
                        if (centralDirOffset < 32L) {
                            throw BufferKeyException("APK too small for APK Signing Block. ZIP Central Directory offset: $centralDirOffset")
                        }
                        // The footer is the last 24 bytes before the central directory: an 8-byte
                        // size, then 16 bytes of magic.
                        channel.position(centralDirOffset - 24L)
                        val footer = ByteBuffer.allocate(24)
                        channel.read(footer)
                        footer.order(order)
                        // "APK Sig Block 42" magic
                        if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                            throw BufferKeyException("No APK Signing Block before ZIP Central Directory")
                        }
                        val sizeOfQuadrupleLong = footer.getLong(0)
                        // The size cannot be smaller than the footer it includes. Capping it at
                        // 2147483639 keeps 8 + size within Int for the allocation below.
                        if (sizeOfQuadrupleLong < footer.capacity() || sizeOfQuadrupleLong > 2147483639L) {
                            throw BufferKeyException("APK Signing Block size out of range: $sizeOfQuadrupleLong")
                        }
                        // The size field does not count its own 8 bytes. For example, a size of
                        // 4088 means the whole block is 4096 bytes long.
                        val sizeOfQuadrupleLongInt = (8L + sizeOfQuadrupleLong).toInt()
                        val startOffset = centralDirOffset - sizeOfQuadrupleLongInt
                        if (startOffset < 0L) {
                            throw BufferKeyException("APK Signing Block offset out of range: $startOffset")
                        }
                        channel.position(startOffset)
                        val buffer = ByteBuffer.allocate(sizeOfQuadrupleLongInt)
                        channel.read(buffer)
                        buffer.order(order)
                        val sizeOfBlock = buffer.getLong(0)
                        // The leading and trailing size copies must agree, or the block boundaries
                        // are unreliable.
                        if (sizeOfBlock != sizeOfQuadrupleLong) {
                            throw BufferKeyException("APK Signing Block sizes in header and footer do not match: $sizeOfBlock vs $sizeOfQuadrupleLong")
                        }
                        return BufferKey(buffer, startOffset)
                    }
                }
                commentLength++
            }
        }

        /**
         * Splits a signing block, as returned by findApkSigningBlock, into id-to-value buffers.
         * The caller's buffer must be little endian, and its position and limit are restored on
         * return.
         */
        fun parseSigningBlockEntries(buffer: ByteBuffer): LinkedHashMap<Int, ByteBuffer> {
            if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
                throw IllegalArgumentException("ByteBuffer byte order must be little endian")
            }
            // Entries lie between the 8-byte leading size and the 24-byte footer. A buffer of 32
            // bytes therefore holds no entries, and anything smaller is rejected.
            val end = buffer.capacity() - 24
            if (end < 8) {
                throw IllegalArgumentException("end < start: $end < 8")
            }
            val capacity = buffer.capacity()
            if (end > buffer.capacity()) {
                throw IllegalArgumentException("end > capacity: $end > $capacity")
            }
            // Position is reset to 0 before the limit is changed, both here and in the finally
            // block. The new limit is then never below the current position, and the original
            // limit is back in place before the original position is restored.
            val originalLimit = buffer.limit()
            val originalPosition = buffer.position()
            val pairs = try {
                (buffer as Buffer).position(0)
                (buffer as Buffer).limit(end)
                (buffer as Buffer).position(8)
                val slice = buffer.slice()
                slice.order(buffer.order())
                slice
            } finally {
                (buffer as Buffer).position(0)
                (buffer as Buffer).limit(originalLimit)
                (buffer as Buffer).position(originalPosition)
            }
            val entries = LinkedHashMap<Int, ByteBuffer>()
            var entryCount = 0
            while (pairs.hasRemaining()) {
                entryCount++
                if (pairs.remaining() < 8) {
                    throw BufferKeyException("Insufficient data to read size of APK Signing Block entry #$entryCount")
                }
                val sizeLong = pairs.getLong()
                // Each entry's length must at least cover its 4-byte id and fit in an Int.
                if (sizeLong < 4L || sizeLong > 2147483647L) {
                    throw BufferKeyException("APK Signing Block entry #$entryCount size out of range: $sizeLong")
                }
                val size = sizeLong.toInt()
                // The next entry's start is taken before the id is read. The 8-byte length prefix
                // is not part of size.
                val nextEntryPos = pairs.position() + size
                if (size > pairs.remaining()) {
                    throw BufferKeyException("APK Signing Block entry #$entryCount size out of range: $size, available: ${pairs.remaining()}")
                }
                val id = pairs.getInt()
                val valueSize = size - 4
                if (valueSize < 0) {
                    throw IllegalArgumentException("size: $valueSize")
                }
                val oldLimit = pairs.limit()
                val position = pairs.position()
                val newLimit = valueSize + position
                if (newLimit < position || newLimit > oldLimit) {
                    throw BufferUnderflowException()
                }
                (pairs as Buffer).limit(newLimit)
                val valueBuffer = try {
                    val slice = pairs.slice()
                    slice.order(pairs.order())
                    (pairs as Buffer).position(newLimit)
                    slice
                } finally {
                    (pairs as Buffer).limit(oldLimit)
                }
                // A repeated id replaces the earlier value but keeps the map position of its first
                // occurrence. Each value is a slice over the same bytes as the input buffer.
                entries[id] = valueBuffer
                (pairs as Buffer).position(nextEntryPos)
            }
            return entries
        }

        // Writes the bytes from startByte to endByte of value as two hex digits each.
        fun encodeHexLong(value: Long, out: ByteArray, pos: Int, startByte: Int, endByte: Int) {
            // Bytes are counted from the most significant end. Byte 0 uses shift 7, i.e. bits 56
            // to 63, and endByte is exclusive. For example, startByte 0 and endByte 8 write 16
            // characters. Nothing is written when endByte <= startByte.
            var shift = 7 - startByte
            val endShift = 8 - endByte
            if (endShift <= shift) {
                var i = pos
                while (true) {
                    val byte = ((value shr (shift shl 3)) and 0xFFL).toInt()
                    val pair = kotlin.text.d_2.a[byte]
                    // Each table entry carries the first output character in bits 8 to 15 and the
                    // second in bits 0 to 7.
                    val pairShifted = pair shr 8
                    val currentPos = i + 1
                    out[i] = pairShifted.toByte()
                    i += 2
                    out[currentPos] = pair.toByte()
                    if (shift == endShift) return
                    shift -= 1
                }
            }
        }

        /**
         * Reads 8 bytes starting at offset, most significant first. The array must hold offset + 8
         * bytes. Each byte is masked so that its sign does not spread into the higher bits.
         */
        fun readLongBigEndian(offset: Int, data: ByteArray): Long {
            var result: Long = (data[offset].toLong() and 0xFF) shl 56
            result = result or ((data[offset + 1].toLong() and 0xFF) shl 48)
            result = result or ((data[offset + 2].toLong() and 0xFF) shl 40)
            result = result or ((data[offset + 3].toLong() and 0xFF) shl 32)
            result = result or ((data[offset + 4].toLong() and 0xFF) shl 24)
            result = result or ((data[offset + 5].toLong() and 0xFF) shl 16)
            result = result or ((data[offset + 6].toLong() and 0xFF) shl 8)
            return result or (data[offset + 7].toLong() and 0xFF)
        }

        fun hasInputType(text: EditText): Boolean {
            return text.inputType != 0
        }

        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            val applicationContext = context.applicationContext
            val cachedCtx = appContext
            // The cached answer is tied to one application context instance. A different context,
            // or no cached value, forces a new package manager query.
            if (cachedCtx == null || cachedCtx !== applicationContext || instantAppCache == null) {
                instantAppCache = null
                val result = applicationContext.getPackageManager().isInstantApp
                instantAppCache = result
                appContext = applicationContext
            }
            val cached = instantAppCache
            return cached!!
        }

        /**
         * Never fails on a bad argument. Each %s is filled in order. Unused placeholders stay as
         * literal text, and surplus arguments are appended in brackets. For example, ("x %s", 1,
         * 2) gives "x 1 [2]", and ("a %s b %s", 1) gives "a 1 b %s".
         */
        fun lenientFormat(template: String?, vararg args: Any?): String {
            var builderLength: Int
            var appended: Int
            var i: Int = 0
            @Suppress("UNCHECKED_CAST")
            val mutableArgs = args as Array<Any?>
            while (i < mutableArgs.size) {
                val arg = mutableArgs[i]
                if (arg == null) {
                    mutableArgs[i] = "null"
                } else {
                    try {
                        mutableArgs[i] = arg.toString()
                    } catch (e: Exception) {
                        val className = arg.javaClass.name
                        val hash = Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $className@$hash", e)
                        mutableArgs[i] = "<$className@$hash threw ${e.javaClass.name}>"
                    }
                }
                i++
            }
            // A null template throws here. The capacity allows roughly 16 characters per argument.
            val builder = StringBuilder(template!!.length + (args.size * 16))
            builderLength = 0
            appended = 0
            while (builderLength < args.size) {
                val placeholderIndex = template.indexOf("%s", appended)
                if (placeholderIndex == -1) break
                builder.append(template, appended, placeholderIndex)
                builder.append(args[builderLength])
                appended = placeholderIndex + 2
                builderLength++
            }
            builder.append(template, appended, template.length)
            if (builderLength < args.size) {
                builder.append(" [")
                builder.append(args[builderLength])
                builderLength++
                while (builderLength < args.size) {
                    builder.append(", ")
                    builder.append(args[builderLength])
                    builderLength++
                }
                builder.append(']')
            }
            return builder.toString()
        }


        @Composable
        fun VerticalLazyList(
            modifier: Modifier,
            state: ListState,
            contentPadding: PaddingValues,
            flingBehavior: FlingBehavior,
            userScrollEnabled: Boolean,
            overscrollEffect: OverscrollEffect?,
            horizontalAlignment: Alignment.Horizontal?,
            verticalArrangement: Arrangement.Vertical?,
            content: (Any?) -> Unit
        ) {
            // The item provider below reads content through this state, so it always sees the
            // latest lambda without being rebuilt on every recomposition.
            val updatedContent = rememberUpdatedState(content)
            val itemProviderLambda = remember(state) {
                val itemScope = ListItemScope()
                itemScope.maxWidthState = mutableIntStateOf(Int.MAX_VALUE)
                itemScope.maxHeightState = mutableIntStateOf(Int.MAX_VALUE)
                val latestContent = derivedStateOf(referentialEqualityPolicy()) { updatedContent.value }
                // Referential equality means a new ListItemProvider is built only when the content
                // lambda instance itself changes.
                val itemProviderState = derivedStateOf(referentialEqualityPolicy()) {
                    ListItemProvider(latestContent.value, state, itemScope)
                }
                itemProviderState::value
            }
            val semanticState = remember(state, true) { ListSemanticState(state) }
            val coroutineScope = rememberCoroutineScope()
            val graphicsContext = LocalGraphicsContext.current
            // Sticky items are not placed while a scroll capture is in progress.
            val stickyItemsPlacement: StickyItemsPlacement? =
                if (!LocalScrollCaptureInProgress.current) StickyPlacements.top else null
            val measurePolicy = remember(
                state, contentPadding, false, true, 0, horizontalAlignment, null, null,
                verticalArrangement, graphicsContext, stickyItemsPlacement
            ) {
                ListMeasurePolicy(
                    state, contentPadding, itemProviderLambda, verticalArrangement, coroutineScope,
                    graphicsContext, stickyItemsPlacement, horizontalAlignment
                )
            }
            val orientation = Orientation.Vertical
            // Beyond-bounds layout support is attached only when user scrolling is enabled.
            val beyondBoundsModifier = if (userScrollEnabled) {
                val beyondBoundsState = remember(state, 0) { ListBeyondBoundsState(state) }
                androidx.compose.foundation.lazy.layout.a_2.a(beyondBoundsState, state.beyondBoundsInfo, orientation)
            } else {
                Modifier
            }
            LazyLayout(
                itemProviderLambda,
                androidx.compose.foundation.a_2.i(
                    androidx.compose.foundation.lazy.layout.a_2.b(
                        modifier.then(state.remeasurementModifier).then(state.awaitLayoutModifier),
                        itemProviderLambda, semanticState, orientation, userScrollEnabled
                    ).then(beyondBoundsModifier).then(state.itemAnimator.modifier),
                    state, orientation, userScrollEnabled, flingBehavior, state.interactionSource,
                    false, overscrollEffect, null
                ),
                state.prefetchState,
                measurePolicy
            )
        }
    }
}
