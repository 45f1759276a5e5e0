package app.core2

import coroutines.TaskHandle
import coroutines.TaskNode
import jobs.HandleOwner
import vectors.ObjectVector
import requests.PendingRequest

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Message
import android.view.View
import android.view.autofill.AutofillManager
import anim.CompositionLoader
import anim.CompositionResult
import animation.AnimationVector
import animation.VectorAnimation
import animlog.AnimLog
import bytes.ByteData
import bytes.DataBuffer
import callbacks.ResultCallback
import capture.CaptureDefaults
import capture.CaptureTarget
import checks.Preconditions
import clients.Client
import clients.ClientWrapper
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.streamer.controller.ControllerRoomState
import com.ixsavo.streamer.controller.PeerConnectionState
import controls.PreviewDialog
import controls.ScrollController
import controls.ShowPreviewJob
import convert.ChoiceMapper
import coroutines.CancellableWaiter
import coroutines.TaskHandle
import coroutines.TaskNode
import binding.ChipLayoutBinding as DownloadTipBinding
import app.config2.SqlProgram
import app.config2.SqlQuery
import dbquery.PooledQuery
import kotlinx.serialization.descriptors.SerialDescriptor
import app.device3.DevicePlugin
import displays.DisplayMetricsHelper
import emoji.EmojiSupport
import events.EventBus
import files.FileEntry
import functions.Mapper
import futures.Completer
import geometry.Direction
import geometry.IntBounds
import geometry.PackedOffset
import imageload.ImageCallbacks
import imageload.LoadRequest
import imageload.LoadSuccess
import imageload.RequestListener
import insets.InsetsListener
import insets.WindowInsetsState
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import jobs.HandleOwner
import jsonio.CacheKey
import jsonio.JsonEscapes
import jsonio.JsonSink
import layout.LayoutTarget
import layout.TargetOwner
import app.stacktrace.Logger2 as AppLog
import notices.NoticeListener
import placement.PopupMath
import plugins.PluginRegistry
import popup.PositionProvider
import proto.CaptureTargetType
import proto.CaptureType
import app.protocol.ChooseType
import proto.ConnectRequest
import proto.ControlConnectType
import proto.DisplayMode
import proto.FrameRate
import proto.Size
import proto.VideoSettings
import protoio.FieldKind
import protoio.MessageReader
import quality.StreamQuality
import requests.PendingRequest
import roles.NormalControlRole
import roominfo.RoomInfo
import screen.DurationOverJob
import screen.UnsupportedResolutionJob
import scroll.ScrollEndEvent
import model.ScreenSize
import source.ItemSource
import spec.WrappedAnimation
import app.state.Effects as StateFactory
import app.state.AnyState as StateValue
import app.state.StateHolder
import streaming.ConnectionConfigSource
import streaming.RoomStateListener
import suppliers.SourceSupplier
import suppliers.ValueSupplier
import text.FixedState
import text.LoadCallback
import toast.Toasts
import io.sentry.instrumentation.file.SentryFileInputStream
import vectors.ObjectVector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.resString
import androidx.lifecycle.lifecycleScope

/**
 * Library-internal members of [ScreenBridge], moved here unchanged: they are Compose (vectorized animation specs, popup positioning, autofill, emoji-font load state, pending-request vectors), kotlinx.serialization (JSON writers, descriptor caches), Room (SQL queries), Wire (proto readers/writers), Lottie (network fetches), concurrent-futures callbacks and fragment result registries,
 * which the served jars hold themselves, and no app code calls them. Kept out of the build
 * (a `keep:` line in out-of-build.txt).
 */
internal abstract class ScreenBridgeLibraryCases {
    // Moved from ScreenBridge: its library-internal store constructor and task-handle owner role
    // The kind picks the backing store: a cache map, a request vector or a plain set
    private val delegate: Any

    constructor(kind: Int) {
        delegate = when (kind) {
            // Kind 12 backs lookup, and kind 29 backs cancelAndRemoveAll and resumeAndRemoveAll.
            12 -> ConcurrentHashMap<Any, Any>(16)
            29 -> ObjectVector(arrayOfNulls<PendingRequest>(16))
            else -> HashSet<Any>()
        }
    }

    fun getHandle(): TaskHandle {
        return delegate as TaskNode
    }

    fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return (delegate as WrappedAnimation).getValueFromNanos(
            playTimeNanos,
            initialValue,
            targetValue,
            initialVelocity
        )
    }

    fun getSql(): String {
        return (delegate as PooledQuery).sql
    }

    /**
     * 34 is the double quote. Unescaped runs are flushed in one writeRange each. If ESCAPES has an
     * entry for '\n', "ab\ncd" writes range 0..2, the escape, then range 3..5. Characters past the
     * table's size are written unchanged, and empty text writes just two quotes.
     */
    fun writeQuoted(text: String) {
        val buffer = delegate as DataBuffer
        buffer.writeByte(34)
        val length = text.length
        var start = 0
        for (index in 0 until length) {
            val ch = text[index]
            val escapes = JsonEscapes.ESCAPES
            if (ch.code < escapes.size && escapes[ch.code] != null) {
                buffer.writeRange(start, index, text)
                val escape = escapes[ch.code]!!
                buffer.writeRange(0, escape.length, escape)
                start = index + 1
            }
        }
        buffer.writeRange(start, text.length, text)
        buffer.writeByte(34)
    }

    fun writeLong(value: Long) {
        write(value.toString())
    }

    fun write(text: String) {
        (delegate as DataBuffer).writeUtf8(text)
    }

    fun addVarintField(tag: Int, value: Long?) {
        (delegate as MessageReader).addUnknownField(tag, FieldKind.VARINT, value)
    }

    fun startMessage(): Long {
        return (delegate as MessageReader).beginMessage()
    }

    /**
     * The waiters are copied out before any is cancelled, so the loop still visits every original
     * request if cancelling shrinks the vector. Once all are cancelled the vector must be empty,
     * otherwise this throws IllegalStateException.
     */
    fun cancelAndRemoveAll(cause: CancellationException?) {
        val requests = delegate as ObjectVector<*>
        val size = requests.size
        val waiters = arrayOfNulls<CancellableWaiter>(size)
        for (index in 0 until size) {
            waiters[index] = (requests.content[index] as PendingRequest).waiter
        }
        for (index in 0 until size) {
            waiters[index]!!.cancel(cause)
        }
        if (requests.size == 0) {
            return
        }
        Preconditions.throwIllegalState("uncancelled requests present")
    }

    /**
     * The token from startMessage is passed on as an Int.
     */
    fun finishMessage(token: Long): ByteData {
        return (delegate as MessageReader).endMessageAndGetUnknownFields(token.toInt())
    }

    @Throws(IOException::class)
    fun fetchFromStream(
        context: Context,
        url: String,
        stream: InputStream,
        contentType: String?,
        cacheKey: String?
    ): CompositionResult {
        val contentTypeOrEmpty = contentType ?: "application/json"
        val cache = delegate as AnimationCache
        val file_type: CacheFileType
        val asset_result: CompositionResult
        // Zip is tested first, then gzip, with JSON as the fallback. The URL test drops the query
        // first, so "a.lottie?v=2" is handled as zip and "b.tgs" as gzip. A missing content type
        // counts as JSON.
        if (!contentTypeOrEmpty.contains("application/zip")
            && !contentTypeOrEmpty.contains("application/x-zip")
            && !contentTypeOrEmpty.contains("application/x-zip-compressed")
            && !url.split("?")[0].endsWith(".lottie")
        ) {
            if (!contentTypeOrEmpty.contains("application/gzip")
                && !contentTypeOrEmpty.contains("application/x-gzip")
                && !url.split("?")[0].endsWith(".tgs")
            ) { // json
                AnimLog.debug()
                file_type = CacheFileType.JSON
                // With a cache key the body is first written to a temp cache file and parsed from
                // that file. Without one it is parsed straight from the stream with a null key.
                if (cacheKey != null) {
                    val file = cache.writeTempCacheFile(url, stream, file_type)
                    val absolutePath = file.absolutePath
                    val asset = FileInputStream(absolutePath)
                    asset_result = CompositionLoader.fromJsonStream(
                        SentryFileInputStream.Factory.create(asset, absolutePath),
                        url
                    )
                } else {
                    asset_result = CompositionLoader.fromJsonStream(stream, null)
                }
            } else { // gzip
                AnimLog.debug()
                file_type = CacheFileType.GZIP
                if (cacheKey != null) {
                    val file = cache.writeTempCacheFile(url, stream, file_type)
                    asset_result = CompositionLoader.fromJsonStream(
                        GZIPInputStream(SentryFileInputStream.Factory.create(FileInputStream(file), file)),
                        url
                    )
                } else {
                    asset_result = CompositionLoader.fromJsonStream(GZIPInputStream(stream), null)
                }
            }
        } else { //zip
            AnimLog.debug()
            file_type = CacheFileType.ZIP
            if (cacheKey != null) {
                val file = cache.writeTempCacheFile(url, stream, file_type)
                asset_result = CompositionLoader.fromZipStream(
                    context,
                    ZipInputStream(SentryFileInputStream.Factory.create(FileInputStream(file), file)),
                    url
                )
            } else {
                asset_result = CompositionLoader.fromZipStream(context, ZipInputStream(stream), null)
            }
        }
        // The temp file is renamed only after a parse that produced a value. A failed rename is
        // only logged, and the result is still returned.
        if (cacheKey != null && asset_result.value != null) {
            val cache_key = AnimationCache.filenameForUrl(url, file_type, true)
            val temp_file = File(cache.parentDir(), cache_key)
            val new_name = temp_file.absolutePath.replace(".temp", "")
            val new_file = File(new_name)
            val successfulRename = temp_file.renameTo(new_file)
            new_file.toString()
            AnimLog.debug()
            if (!successfulRename) {
                AnimLog.warning("Unable to rename cache file " + temp_file.absolutePath + " to " + new_file.absolutePath + ".")
            }
        }
        return asset_result
    }

    /**
     * Parameter indices start at 1, so slot 0 of each binding array is never read. Codes 1 to 5
     * map to long, double, string, blob and null; any other code leaves that parameter unbound.
     * bindDouble takes the value before the index.
     */
    fun bindTo(statement: SqlProgram) {
        val query = delegate as PooledQuery
        val length = query.bindingTypes.size
        for (index in 1 until length) {
            when (query.bindingTypes[index]) {
                1 -> statement.bindLong(index, query.longBindings[index])
                2 -> statement.bindDouble(query.doubleBindings[index], index)
                3 -> statement.bindString(index, query.stringBindings[index]!!)
                4 -> statement.bindBlob(index, query.blobBindings[index]!!)
                5 -> statement.bindNull(index)
            }
        }
    }

    /**
     * Returns null when either the descriptor or the key has no entry.
     */
    fun lookup(descriptor: SerialDescriptor, key: CacheKey): Any? {
        val map = (delegate as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any, Any>?
        val value: Any?
        if (map != null) {
            value = map[key]
        } else {
            value = null
        }
        if (value == null) {
            return null
        }
        return value
    }

    /**
     * Load state 1 yields a fixed true. Otherwise the state starts false and is handed to a
     * LoadCallback registered for init.
     */
    fun fontLoadState(): StateValue {
        val emojiSupport = EmojiSupport.get()
        if (emojiSupport.getLoadState() == 1) {
            return FixedState(true)
        }
        val state = StateFactory.mutableStateOf(false)
        emojiSupport.registerInitCallback(LoadCallback(state, this))
        return state
    }

    fun isInfinite(): Boolean {
        return false
    }

    /**
     * Throws if no field encoding has been set. A length-delimited field reports the bytes left
     * before limit. A varint always reports 1, whatever its encoded width.
     */
    fun nextFieldLength(): Long {
        val reader = delegate as MessageReader
        val encoding = reader.nextFieldEncoding ?: throw IllegalStateException("nextFieldEncoding is not set")
        return when (encoding) {
            FieldKind.LENGTH_DELIMITED -> reader.limit - reader.pos
            FieldKind.FIXED32 -> 4
            FieldKind.FIXED64 -> 8
            FieldKind.VARINT -> 1
        }.toLong()
    }

    /**
     * A nested page uses its parent's host registry, and a top-level page uses its own required
     * host.
     */
    fun apply(param: Any?): Any? {
        val page = delegate as pages.Page
        val parent = page.parent
        if (parent != null) {
            return parent.host.registry
        }
        return page.requireHost().registry
    }

    fun notifyVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
        // notifyViewVisibilityChanged needs API 27, and below that the call is skipped.
        if (Build.VERSION.SDK_INT >= 27) {
            (delegate as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
        }
    }

    /**
     * If set throws, the same exception is delivered through setException instead, so the
     * completer still finishes.
     */
    fun onSuccess(result: Any?) {
        val continuation = delegate as Completer
        try {
            continuation.set(result)
        } catch (e: Throwable) {
            continuation.setException(e)
        }
    }

    fun skipTag(tag: Int) {
        (delegate as MessageReader).skipGroup(tag)
    }

    /**
     * Every waiter is resumed with Unit, and the vector is then cleared here. Cancelling does not
     * do this clearing.
     */
    fun resumeAndRemoveAll() {
        val requests = delegate as ObjectVector<*>
        for (index in 0 until requests.size) {
            (requests.content[index] as PendingRequest).waiter.resumeWith(Result.success(Unit))
        }
        requests.clear()
    }

    // Coordinates are packed as x in the high and y in the low 32 bits
    fun calculatePosition(
        anchorBounds: IntBounds,
        windowSize: Long,
        layoutDirection: Direction,
        popupContentSize: Long
    ): Long {
        // The delegate is a function that is invoked on every call, so the offset is read fresh
        // each time. The low half is sign-extended by toInt: a packed y of 0xFFFFFFFC moves the
        // popup 4 px above anchorBounds.top.
        val offset = ((delegate as () -> Any?).invoke() as PackedOffset).packedValue
        val x = PopupMath.alignWithin(
            anchorBounds.left + (offset shr 32).toInt(),
            (popupContentSize shr 32).toInt(),
            (windowSize shr 32).toInt(),
            layoutDirection == Direction.Ltr
        )
        // Vertical alignment is always computed as left-to-right; only the horizontal axis follows
        // layoutDirection.
        val y = PopupMath.alignWithin(
            anchorBounds.top + (offset and 0xffffffffL).toInt(),
            (popupContentSize and 0xffffffffL).toInt(),
            (windowSize and 0xffffffffL).toInt(),
            true
        )
        // Masking y keeps a negative value from filling the x bits: x=5, y=-1 packs to
        // 0x00000005FFFFFFFF.
        return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
    }

    /**
     * Writes the char code as a single byte.
     */
    fun writeChar(chr: Char) {
        (delegate as DataBuffer).writeByte(chr.code)
    }

    fun getEndVelocity(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return (delegate as WrappedAnimation).getEndVelocity(
            initialValue,
            targetValue,
            initialVelocity
        )
    }

    fun onFailure(exception: Throwable) {
        return (delegate as Completer).setException(exception)
    }

    fun getDurationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): Long {
        return (delegate as WrappedAnimation).getDurationNanos(initialValue, targetValue, initialVelocity)
    }

    fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return (delegate as WrappedAnimation).getVelocityFromNanos(
            playTimeNanos,
            initialValue,
            targetValue,
            initialVelocity
        )
    }

}
