package app.core2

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

import databinding.DownloadTipBinding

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
 * Each method casts delegate to the one type it needs, so an instance only serves the methods that
 * match what it was built with; any other call fails with a cast exception.
 */
open class ScreenBridge : TargetOwner, ResultCallback, ImageCallbacks, NoticeListener, SqlQuery,
    InsetsListener, RoomStateListener, JsonSink, ConnectionConfigSource, RequestListener,
    ValueSupplier, Mapper, VectorAnimation, HandleOwner, PositionProvider {
    var delegate: Any? = null

    constructor(o: Any?) {
        delegate = o
    }

    // The kind picks the backing store: a cache map, a request vector or a plain set
    constructor(kind: Int) {
        delegate = when (kind) {
            // Kind 12 backs lookup, and kind 29 backs cancelAndRemoveAll and resumeAndRemoveAll.
            12 -> ConcurrentHashMap<Any, Any>(16)
            29 -> ObjectVector(arrayOfNulls<PendingRequest>(16))
            else -> HashSet<Any>()
        }
    }

    /**
     * Leaves delegate null, so only the methods that never touch delegate can be called.
     */
    constructor()

    override fun getValueFromNanos(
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

    /**
     * Throws IllegalStateException when no DevicePlugin is registered. The current screen size
     * must already be set.
     */
    override fun buildConnectRequest(): ConnectRequest {
        val activity = delegate as ScreenActivity
        // CUSTOM is never sent as is; it is replaced by customQuality.
        val quality = if (activity.screenViewModel().currentQuality() == StreamQuality.CUSTOM) {
            activity.screenViewModel().customQuality
        } else {
            activity.screenViewModel().currentQuality()
        }
        val screenSize = activity.screenViewModel().screenSize.d()!! as ScreenSize
        // A pending resolution takes priority over the selected one.
        val resolutionChoice = if (activity.screenViewModel().hasPendingResolution()) {
            activity.screenViewModel().pendingResolution()
        } else {
            activity.screenViewModel().selectedResolution
        }
        val captureTarget = activity.screenViewModel().captureTarget.d() as CaptureTarget?
        val plugin = PluginRegistry.plugins.firstOrNull { it is DevicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginRegistry.markUsed(plugin)
        val deviceId = (plugin as DevicePlugin).deviceInfo().deviceId()
        val controlType = if (activity.screenViewModel().session().role is NormalControlRole) {
            ControlConnectType.ControlConnectType_Normal
        } else {
            ControlConnectType.ControlConnectType_Assistance
        }
        val fps = activity.screenViewModel().frameRate()
        // Any other rate, for example 120, falls back to FPS_60.
        val frameRate = when (fps) {
            30 -> FrameRate.FPS_30
            60 -> FrameRate.FPS_60
            90 -> FrameRate.FPS_90
            144 -> FrameRate.FPS_144
            else -> FrameRate.FPS_60
        }
        val qualityLevel = E1_2.I(quality)
        val size = Size(screenSize.width, screenSize.height)
        val chooseType = if (resolutionChoice != null) {
            ChoiceMapper.toChooseType(resolutionChoice)
        } else {
            ChooseType.ChooseType_DEFAULT
        }
        // Only a choice of kind 1 carries its own size
        val customSize = if (resolutionChoice != null && resolutionChoice.kind == 1) {
            Size(resolutionChoice.width, resolutionChoice.height)
        } else {
            null
        }
        val videoSettings = VideoSettings(frameRate, qualityLevel, chooseType, size, customSize)

        val captureType: CaptureType
        // mode_mumu overrides the capture target. Without a window or desktop target, desktop is
        // assumed unless targetUnset is set, which gives CT_UNKNOWN.
        if (activity.screenViewModel().mode.d() == "mode_mumu") {
            captureType = CaptureType.CT_MUMU
        } else {
            captureType = when (captureTarget?.type) {
                CaptureTargetType.CT_WINDOW -> CaptureType.CT_WINDOW
                CaptureTargetType.CT_DESKTOP -> CaptureType.CT_DESKTOP
                else -> if (!activity.screenViewModel().targetUnset) CaptureType.CT_DESKTOP else CaptureType.CT_UNKNOWN
            }
        }

        // Display index rules: mode_mumu uses its own display id, or 0 when that id is null.
        // Window and desktop targets use the target id. Any other target gives -1 unless
        // targetUnset is set, which keeps 0.
        var displayIndex = 0
        if (activity.screenViewModel().mode.d() == "mode_mumu") {
            val mumuDisplayId = activity.screenViewModel().mumuDisplayId()
            if (mumuDisplayId != null) {
                displayIndex = mumuDisplayId
            }
        } else {
            when (captureTarget?.type) {
                // The non-null assertion holds because this branch only matches when captureTarget
                // has a type.
                CaptureTargetType.CT_WINDOW -> displayIndex = captureTarget!!.id
                CaptureTargetType.CT_DESKTOP -> displayIndex = captureTarget!!.id
                else -> if (!activity.screenViewModel().targetUnset) {
                    displayIndex = -1
                }
            }
        }

        // A desktop capture reports the local screen as its display mode
        val displayModes = if (activity.screenViewModel().mode.d() != "mode_mumu" &&
            (captureTarget?.type == CaptureTargetType.CT_DESKTOP ||
                captureTarget?.type != CaptureTargetType.CT_WINDOW && !activity.screenViewModel().targetUnset)
        ) {
            // This list is non-empty exactly when captureType above is CT_DESKTOP, so the two
            // conditions must change together. The single entry pairs the local screen size with a
            // fixed 60.
            listOf(
                DisplayMode(
                    DisplayMetricsHelper.screenSize().x,
                    DisplayMetricsHelper.screenSize().y,
                    60,
                    ByteData.EMPTY
                )
            )
        } else {
            emptyList()
        }
        return ConnectRequest(
            captureType,
            displayIndex,
            videoSettings,
            displayModes,
            deviceId,
            controlType,
            CaptureDefaults.options,
            2136
        )
    }

    override fun reset() {
        (delegate as StateHolder).updateState(null, false)
    }

    override fun getTarget(): LayoutTarget {
        return delegate as LayoutTarget
    }

    override fun onImageStart(request: LoadRequest) {

    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        val systemInsets = insets.impl.getInsets(647)
        val downloadTipContainer: View = (delegate as DownloadTipBinding).downloadTipContainer
        // Only the bottom inset is applied, and the other sides keep their current padding. The
        // insets are returned unchanged so that later listeners still see them.
        downloadTipContainer.setPadding(
            downloadTipContainer.paddingLeft,
            downloadTipContainer.paddingTop,
            downloadTipContainer.paddingRight,
            systemInsets.bottom
        )
        return insets
    }

    override fun getSql(): String {
        return (delegate as PooledQuery).sql
    }

    /**
     * 34 is the double quote. Unescaped runs are flushed in one writeRange each. If ESCAPES has an
     * entry for '\n', "ab\ncd" writes range 0..2, the escape, then range 3..5. Characters past the
     * table's size are written unchanged, and empty text writes just two quotes.
     */
    override fun writeQuoted(text: String) {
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

    override fun onRoomStateChanged(state: ControllerRoomState) {
        // When no room info is present the state change is dropped.
        val roomInfo = (delegate as ScreenActivity).screenViewModel().roomInfo
        (roomInfo.d() as RoomInfo?)?.let { info ->
            info.roomState = state
            roomInfo.k(info)
        }
    }

    override fun writeLong(value: Long) {
        write(value.toString())
    }

    override fun write(text: String) {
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
    override fun bindTo(statement: SqlProgram) {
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

    suspend fun listFiles(): List<File> {
        return emptyList()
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

    suspend fun loadEntries(): List<*> {
        // A null from the source falls back to file entries, which are always empty because
        // listFiles returns an empty list.
        val list = (delegate as ItemSource).invoke(null) as List<*>?
        if (list != null) {
            return list
        }
        return loadFileEntries()
    }

    suspend fun loadFileEntries(): List<FileEntry> {
        return listFiles().map { FileEntry(it) }
    }

    override fun isInfinite(): Boolean {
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
    override fun apply(param: Any?): Any? {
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

    fun onScrollEnd(position: Float) {
        AppLog.info("scroll end $position")
        EventBus.instance.post(ScrollEndEvent(position))
        (delegate as ScreenToolbarFragment).refreshToolbar()
    }

    /**
     * At most one message with this what is queued at a time. A zero delta drops the pending
     * message and resets lastDelta. A repeat of the same non-zero delta does nothing, and a new
     * delta replaces the pending message with a fresh one.
     */
    fun updateScroll(delta: Float) {
        val controller = delegate as ScrollController
        val what = controller.scrollMessage
        val handler = controller.handler
        if (delta == 0.0f) {
            handler.removeMessages(what)
            controller.lastDelta = 0.0f
            return
        }
        if (delta == controller.lastDelta) {
            return
        }
        handler.removeMessages(what)
        handler.sendMessage(Message.obtain(handler, what))
        controller.lastDelta = delta
    }

    /**
     * If set throws, the same exception is delivered through setException instead, so the
     * completer still finishes.
     */
    override fun onSuccess(result: Any?) {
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

    override fun onResolutionUnsupported() {
        val s1 = resString(2131952181)
        val activity = delegate as ScreenActivity
        Toasts.show(activity, s1, 26)
        activity.launch(block = UnsupportedResolutionJob(activity, null) as suspend CoroutineScope.() -> Unit)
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

    override fun onDurationOver() {
        val s1 = resString(2131952428)
        val activity = delegate as ScreenActivity
        Toasts.show(activity, s1, 26)
        activity.launch(block = DurationOverJob(activity, null) as suspend CoroutineScope.() -> Unit)
    }

    // Coordinates are packed as x in the high and y in the low 32 bits
    override fun calculatePosition(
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
    override fun writeChar(chr: Char) {
        (delegate as DataBuffer).writeByte(chr.code)
    }

    override fun getEndVelocity(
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

    override fun onFailure(exception: Throwable) {
        return (delegate as Completer).setException(exception)
    }

    override fun getDurationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): Long {
        return (delegate as WrappedAnimation).getDurationNanos(initialValue, targetValue, initialVelocity)
    }

    override fun supply(): Any? {
        val client = (delegate as SourceSupplier).supply()
        return ClientWrapper(client as Client)
    }

    override fun getHandle(): TaskHandle {
        return delegate as TaskNode
    }

    override fun onPeerConnectionStateChanged(state: PeerConnectionState) {
        (delegate as ScreenActivity).screenViewModel().updatePeerConnectionState(state)
    }

    override fun onImageCancel(request: LoadRequest) {

    }

    override fun getVelocityFromNanos(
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

    /**
     * The crop keeps the bottom strip of the image, as tall as the preview view. A 1000x3000 image
     * with an 800 px preview gives Rect(0, 2200, 1000, 3000).
     */
    override fun onImageLoaded(request: LoadRequest, result: LoadSuccess) {
        val dialog = delegate as PreviewDialog
        dialog.lifecycleScope.launch(block = ShowPreviewJob(
                result,
                Rect(0, result.image.height() - dialog.binding.preview.height, result.image.width(), result.image.height()),
                dialog,
                null
            ) as suspend CoroutineScope.() -> Unit)
    }
}
