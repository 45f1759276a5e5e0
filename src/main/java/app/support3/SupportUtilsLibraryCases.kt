package app.support3

import app.coroutines.CoroutineBase
import app.coroutines.DeferredValue
import app.coroutines.DispatchFailure
import app.coroutines.internal.DispatchSupport
import app.concurrent.AdapterFuture
import app.core3.CryptoText
import app.core3.KeyStoreCrypto
import app.device.model.DeviceSafetyConfig
import app.di.modules.AppContextHolder
import com.google.android.gms.common.internal.ApiExceptionUtil as ApiErrors
import app.files.FileTextReader
import app.font.FontFamilyEntry
import app.fontfile.FontFileUtils
import app.fontinfo.FontMatch
import app.geometry.ConstraintsFactory
import app.input.KeyCodes
import app.io.FileStore
import app.io.LineSink
import app.io.LineSource
import app.layout.ConstraintsUtil
import app.mapping.ComponentContainer
import app.mapping.ImageSourceAsset
import app.mapping.ImageSourceBuffer
import app.mapping.ImageSourceFd
import app.mapping.ImageSourceResource
import app.network.HeaderBlock
import app.network.HttpSnapshot
import app.pixels.PixelMath
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import app.proto.WrappedCodec
import app.sampling.SamplingDecision
import app.shape.PathBuilder
import app.signin.SignInSupport
import app.signin.result.SignInResult
import app.stacktrace.Logger2
import app.support2.StyleSelector
import com.google.android.gms.tasks.Tasks as TaskFactory
import app.tasks.core.TaskHandle
import app.theme.ObjectListHelper
import app.transfer3.DownloadCheckpoint
import app.ui.collection.NodeStack
import app.ui.internal.InternalErrors
import app.ui.modifier.ModifierNode
import app.ui.node.DelegatingNode
import app.ui.node.LayoutNode
import app.ui.node.NodeHandle
import app.ui.node.NodeUtils
import app.ui.relocation.ChildBoundsProvider
import app.ui.relocation.ScrollParentNode
import json.JsonHolder
import json.builtins.SerializerUtils
import androidx.core.math.MathUtils
import future.FutureHelper
import io.sentry.android.core.internal.gestures.c_2
import io.sentry.util.h_2
import android.animation.TimeInterpolator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.ImageDecoder
import android.graphics.Path
import android.graphics.Typeface
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import java.io.File
import java.io.StringWriter
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.P_2
import kotlin.collections.j
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import androidx.core.graphics.PathParser
import java.io.PrintWriter

/**
 * Library-internal members of [SupportUtils], moved here unchanged: they are androidx.core's typeface compat, material (shape paths, motion easing, theme attributes), play-services-auth, okhttp/Coil cache headers, Coil image sources, kotlinx.coroutines, kotlin collection internals, Sentry sampling, Wire codecs and Compose (bring-into-view, text constraints, key codes),
 * which the served jars hold themselves, and no app code calls them. Kept out of the build
 * (a `keep:` line in out-of-build.txt).
 */
internal abstract class SupportUtilsLibraryCases {
    abstract fun register(name: String, callback: (Any?) -> Any?): SupportUtils

    abstract fun current(): Any?

    abstract fun createFromFamilyEntry(
        context: Context,
        entry: FontFamilyEntry,
        resources: Resources,
        style: Int
    ): Typeface?

    abstract fun createFromFontInfo(context: Context, fonts: Array<FontMatch>, style: Int): Typeface?

    open fun createFromFontInfoWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Copies the font resource into a temporary file and creates a [Typeface] from it.
     * The temporary file is always deleted afterwards.
     */
    open fun createFromResourceFile(
        context: Context,
        resources: Resources,
        id: Int,
        path: String,
        style: Int
    ): Typeface? {
        // Returns null without copying anything when no temporary file can be created.
        val file = FontFileUtils.createTempFile(context) ?: return null
        try {
            if (!FontFileUtils.copyToFile(file, resources, id)) {
                return null
            }
            // The finally block runs after createFromFile returns, so the temporary file is
            // deleted on the success path too, not only on failure.
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    /**
     * Picks the font closest to the requested style: bold maps to weight 700, otherwise 400,
     * and a matching italic flag is preferred.
     */
    open fun findBestMatch(fonts: Array<FontMatch>, style: Int): FontMatch? {
        StyleSelector(15)
        // Bit 1 of style selects bold and bit 2 selects italic.
        val targetWeight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: FontMatch? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Weight distance counts double and an italic mismatch adds 1, so weight always
            // dominates. For a bold italic request, weight 700 upright scores 1 and weight 600
            // italic scores 200.
            val score = Math.abs(font.weight - targetWeight) * 2 + (if (font.italic == italic) 0 else 1)
            // The strict comparison keeps the earliest font on ties. An empty array returns null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    abstract fun buildPath(path: PathBuilder, size: Float, progress: Float)

    companion object {
        /**
         * Parses and validates easing control point values from array of String.
         */
        @JvmStatic
        fun parseControlPoint(pointsArray: Array<String>, index: Int): Float {
            // A non-numeric entry throws NumberFormatException from toFloat.
            val point = pointsArray[index].toFloat()
            // Both bounds are inclusive, so 0 and 1 are accepted.
            require(!(point < 0 || point > 1)) { "Motion easing control point value must be between 0 and 1; instead got: $point" }
            return point
        }

        /**
         * Parses the result of a sign in intent into a task.
         *
         * If an account was obtained and the status is successful, the task completes with
         * that account. Otherwise, it fails with an error built from the status.
         */
        @JvmStatic
        fun getSignInResult(data: Intent?): TaskHandle {
            val logger = SignInSupport.logger
            val failureStatus = Status.Y
            val result: SignInResult
            if (data == null) {
                // A missing intent is treated as a failure with the default failure status.
                result = SignInResult(null, failureStatus)
            } else {
                val status = data.getParcelableExtra<Status>("googleSignInStatus")
                val account = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                // When an account is present, the status extra is ignored and the result uses
                // Status.w. Without an account, the stored status is used, or the failure status
                // if none was stored.
                result = if (account == null) SignInResult(null, status ?: failureStatus)
                else SignInResult(account, Status.w)
            }
            val status = result.status
            // Success needs both a status for which c() holds and a non-null account. Anything
            // else becomes a failed task built from the status.
            if (status.c()) {
                val account = result.account
                if (account != null) {
                    return TaskFactory.forResult(account)
                }
            }
            return TaskFactory.forException(ApiErrors.fromStatus(status))
        }

        /**
         * Determines whether the given method is public or not.
         */
        @JvmStatic
        fun isPublicMethod(method: Method): Boolean {
            return Modifier.isPublic(method.modifiers)
        }

        @JvmStatic
        fun isValidUnitValue(value: Double?, defaultValue: Boolean): Boolean {
            // Null means no value was given, and the caller's default decides. Otherwise the value
            // must be a number in the inclusive range 0 to 1.
            if (value == null) {
                return defaultValue
            }
            return !value.isNaN() && value >= 0 && value <= 1
        }

        /**
         * Reads a stored response: code, two timestamps, the header count and the
         * `name:value` header lines.
         */
        @JvmStatic
        fun readHeaders(source: LineSource): HttpSnapshot {
            // The field order must match writeHeaders: code, two timestamps, value count, then one
            // line per value.
            val major = source.readLineStrict(Long.MAX_VALUE).toInt()
            val proto = source.readLineStrict(Long.MAX_VALUE).toLong()
            val encoding = source.readLineStrict(Long.MAX_VALUE).toLong()
            val headers: MutableMap<String, MutableList<String>> = mutableMapOf()
            // The count is the number of header lines, one per value, not the number of distinct
            // names.
            val count = source.readLineStrict(Long.MAX_VALUE).toInt()
            for (i in 0 until count) {
                val line = source.readLineStrict(Long.MAX_VALUE)
                val field = line.indexOf(':')
                // A line without a colon aborts the whole read with IllegalArgumentException.
                require(field != -1) { "Unexpected header: $line" }
                // The name is trimmed and lowercased with Locale.ROOT so lookups don't depend on
                // case or the device locale. The value is kept as written, including any leading
                // space.
                val name = line.substring(0, field).trim()
                val value = line.substring(field + 1)
                // Repeated names collect their values in file order under one key.
                headers.getOrPut(name.lowercase(Locale.ROOT)) { mutableListOf() }.add(value)
            }
            return HttpSnapshot(major, proto, encoding, HeaderBlock(P_2.j(headers)), null, null)
        }

        @JvmStatic
        fun clearRange(fromIndex: Int, toIndex: Int, arr: Array<Any?>) {
            // toIndex is exclusive, and an empty range leaves the array unchanged.
            for (i in fromIndex until toIndex) {
                arr[i] = null
            }
        }

        /**
         * Returns the integer value of the passed-in `attr` resource, or `defaultValue`
         * if it does not resolve to one.
         */
        @JvmStatic
        fun resolveThemeInt(context: Context, attributeResId: Int, defaultValue: Int): Int {
            val tv = ObjectListHelper.resolveAttribute(context, attributeResId)
            // Only decimal integer attributes count. Hex integers, references and unresolved
            // attributes all give defaultValue.
            return if (tv?.type == TypedValue.TYPE_INT_DEC) tv.data else defaultValue
        }

        @JvmStatic
        fun resolveThemeInterpolator(
            context: Context,
            attrRes: Int,
            defaultInterpolator: Interpolator
        ): TimeInterpolator {
            val tv = TypedValue()
            // An attribute that does not resolve falls back to the default. A resolved attribute
            // of any type other than string throws below.
            if (!context.theme.resolveAttribute(attrRes, tv, /* resolveRefs= */true)) {
                return defaultInterpolator
            } else if (tv.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
                )
            }
            val easingType = tv.string.toString()
            // A string that is neither a cubic-bezier nor a path call is loaded as an interpolator
            // resource through tv.resourceId.
            return if (isFunctionCall(easingType, "cubic-bezier")
                || isFunctionCall(easingType, "path")
            ) {
                if (isFunctionCall(easingType, "cubic-bezier")) {
                    // 13 is the length of "cubic-bezier(", and the final character drops the
                    // closing parenthesis. "cubic-bezier(0.4,0,0.2,1)" splits into "0.4", "0",
                    // "0.2" and "1".
                    val controlPoints = easingType.substring(13, easingType.length - 1).split(",".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()

                    // Trailing empty pieces were already dropped, so a trailing comma alone does
                    // not change the count.
                    if (controlPoints.size != 4) {
                        throw IllegalArgumentException(
                            "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${controlPoints.size}"
                        )
                    }

                    val x1 = parseControlPoint(controlPoints, 0)
                    val y1 = parseControlPoint(controlPoints, 1)
                    val x2 = parseControlPoint(controlPoints, 2)
                    val y2 = parseControlPoint(controlPoints, 3)
                    PathInterpolator(x1, y1, x2, y2)
                } else if (isFunctionCall(easingType, "path")) {
                    // 5 is the length of "path(", and the closing parenthesis is removed as above.
                    val pathData = easingType.substring(5, easingType.length - 1)
                    val path = Path()
                    val nodes = PathParser.createNodesFromPathData(pathData)
                    try {
                        PathParser.nodesToPath(nodes, path)
                    } catch (e: RuntimeException) {
                        // Parse failures are rethrown with the path data in the message.
                        throw RuntimeException("Error in parsing $pathData", e)
                    }
                    PathInterpolator(path)
                } else {
                    throw IllegalArgumentException("Invalid motion easing type: $easingType")
                }
            } else {
                AnimationUtils.loadInterpolator(context, tv.resourceId)
            }
        }

        /**
         * Starts [block] on [receiver] through the dispatcher; a failure is reported to
         * [completion] and rethrown.
         */
        @JvmStatic
        fun launchCancellable(
            block: suspend CoroutineBase.() -> Any?,
            receiver: CoroutineBase,
            completion: CoroutineBase
        ) {
            try {
                // The coroutine is created unintercepted and then intercepted, so its first step
                // runs through the dispatcher rather than inline.
                val continuation = block.createCoroutineUnintercepted(receiver, completion).intercepted()
                DispatchSupport.resumeCancellableWith(continuation, Result.success(Unit))
            } catch (e: Throwable) {
                // A DispatchFailure is unwrapped so completion and the caller both see the
                // original cause.
                val cause = if (e is DispatchFailure) e.originalCause else e
                // The failure is reported to completion before it is rethrown, so the completion
                // sees it even if the caller lets it escape.
                completion.resumeWith(Result.failure(cause))
                throw cause
            }
        }

        /**
         * Get the Id of a system-defined animation style resource.
         *
         * @param context The Context to resolve the attribute from.
         * @param attr The attribute that contains the Id of the animation style resource.
         */
        @JvmStatic
        fun resolveResourceId(context: Context, attr: Int): Int {
            val a = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // -1 is returned when the attribute holds no resource id.
            val animId = a.getResourceId(0, -1)
            // The typed array is recycled before returning, and the id is read first.
            a.recycle()
            return animId
        }

        /**
         * Returns an appropriate [ImageDecoder.Source] for the given [ComponentContainer],
         * or null if it could not be created.
         */
        @JvmStatic
        fun createImageSource(
            image: ComponentContainer,
            context: AppContextHolder,
            allowDirect: Boolean
        ): ImageDecoder.Source? {
            // A direct file source is used only for the default file store. Files from other
            // stores fall through to the metadata checks.
            if (image.fileSystem() === FileStore.DEFAULT) {
                val file = image.fileOrNull()
                if (file != null) {
                    return ImageDecoder.createSource(file.toFile())
                }
            }
            val metadata = image.metadata()
            if (metadata is ImageSourceAsset) {
                return ImageDecoder.createSource(context.appContext.assets, metadata.fileName)
            }
            // File-descriptor sources are used only on API 29 and above. On older versions this
            // case falls through and ends in null.
            if (metadata is ImageSourceFd && Build.VERSION.SDK_INT >= 29) {
                try {
                    val fd = metadata.descriptor
                    // The descriptor is seeked to startOffset before it is handed over, so reading
                    // starts at that offset. A seek failure yields null.
                    Os.lseek(fd.fileDescriptor, fd.startOffset, OsConstants.SEEK_SET)
                    return ImageDecoder.createSource(Callable { fd })
                } catch (e: ErrnoException) {
                    return null
                }
            }
            if (metadata is ImageSourceResource) {
                // Resources are used only when they belong to this app's own package. A resource
                // from another package falls through and ends in null.
                if (metadata.packageName == context.appContext.packageName) {
                    return ImageDecoder.createSource(context.appContext.resources, metadata.resId)
                }
            }
            if (metadata is ImageSourceBuffer &&
                (Build.VERSION.SDK_INT >= 30 || !allowDirect || metadata.buffer.isDirect)
            ) {
                return ImageDecoder.createSource(metadata.buffer)
            }
            return null
        }

        @JvmStatic
        inline fun guardReflection(errorMessage: String, block: () -> Boolean): Boolean {
            return try {
                // A false result is logged and returned unchanged. Only the three reflection
                // lookup exceptions are turned into false, and any other exception propagates.
                block().also { success ->
                    if (!success) {
                        Log.e("ReflectionGuard", errorMessage)
                    }
                }
            } catch (e: ClassNotFoundException) {
                Log.e("ReflectionGuard", "ClassNotFound: $errorMessage")
                false
            } catch (e: NoSuchMethodException) {
                Log.e("ReflectionGuard", "NoSuchMethod: $errorMessage")
                false
            } catch (e: NoSuchFieldException) {
                Log.e("ReflectionGuard", "NoSuchField: $errorMessage")
                false
            }
        }

        /**
         * Writes the code, both timestamps, the number of header values and then every
         * header as a `name:value` line to `sink`.
         */
        @JvmStatic
        fun writeHeaders(
            response: HttpSnapshot,
            sink: LineSink
        ) {
            // Each field is followed by a newline byte (10), which is the line terminator
            // readHeaders reads up to.
            sink.writeNumber(response.code.toLong())
            sink.writeByte(10)
            sink.writeNumber(response.sentAtMillis)
            sink.writeByte(10)
            sink.writeNumber(response.receivedAtMillis)
            sink.writeByte(10)
            val entries = response.headers.data.entries
            // The count is the total number of values across all names, because each value is
            // written as its own line.
            var valueCount = 0
            for (entry in entries) {
                valueCount += entry.value.size
            }
            sink.writeNumber(valueCount.toLong())
            sink.writeByte(10)
            for (entry in entries) {
                for (value in entry.value) {
                    sink.writeText(entry.key)
                    sink.writeText(":")
                    sink.writeText(value)
                    sink.writeByte(10)
                }
            }
        }

        @JvmStatic
        fun arrayRangeEquals(a: Array<*>, aFromIndex: Int, length: Int, list: List<*>): Boolean {
            // The length check runs first. After it, the array must hold length elements from
            // aFromIndex, or indexing throws.
            if (length != list.size) {
                return false
            }
            for (i in 0 until length) {
                if (a[aFromIndex + i] != list[i]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun arrayRangeToString(a: Array<*>, aFromIndex: Int, length: Int, self: j<*>?): String {
            // The capacity is an estimate of the brackets plus about three characters per element.
            // For example, 4 elements start at capacity 14.
            val result = StringBuilder(2 + length * 3)
            result.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    result.append(", ")
                }
                val element = a[aFromIndex + i]
                // An element that is the collection itself prints as "(this Collection)" instead
                // of recursing into its own toString.
                if (element === self) {
                    result.append("(this Collection)")
                } else {
                    result.append(element)
                }
            }
            return result.append("]").toString()
        }

        @JvmStatic
        fun asFuture(deferred: DeferredValue): AdapterFuture {
            val future = FutureHelper.toFuture(c_2(8, deferred))
            return future
        }

        /**
         * Returns [decision] unchanged when it already has a sample rand, otherwise a copy
         * with a backfilled one.
         */
        @JvmStatic
        fun withSampleRand(decision: SamplingDecision): SamplingDecision {
            // An existing sample rand is kept so the sampling decision stays consistent wherever
            // it is propagated.
            if (decision.sampleRand != null) {
                return decision
            }
            val sampleRand = backfillSampleRand(null, decision.sampleRate, decision.sampled)
            // All other fields are copied unchanged into the new decision.
            return SamplingDecision(
                decision.sampled,
                decision.sampleRate,
                sampleRand,
                decision.profileSampled,
                decision.profileSampleRate
            )
        }

        /**
         * Keeps an existing sample rand; otherwise draws one that lies below the sample rate
         * when sampled and at or above it when not.
         */
        @JvmStatic
        fun backfillSampleRand(sampleRand: Double?, sampleRate: Double?, sampled: Boolean?): Double? {
            // A rand that is already set wins over drawing a new one.
            if (sampleRand != null) {
                return sampleRand
            }
            val random = h_2.a().c()
            if (sampleRate != null && sampled != null) {
                // Scaling keeps the result consistent with the decision. With rate 0.25 and a draw
                // of 0.5, a sampled result is 0.125, below the rate. An unsampled result is 0.625,
                // at or above the rate.
                if (sampled) {
                    return sampleRate * random
                }
                return (1.0 - sampleRate) * random + sampleRate
            }
            // Without both a rate and a decision, the raw draw is returned.
            return random
        }

        /**
         * Finds the nearest ancestor scroll parent of [handle] and asks it to bring the
         * child into view.
         */
        @JvmStatic
        suspend fun requestParentScroll(handle: NodeHandle, boundsProvider: () -> Any?) {
            val start = handle as ModifierNode
            val attached = start.node.isAttached
            // A detached node returns without searching or scrolling.
            if (!attached) {
                return
            }
            if (!attached) {
                InternalErrors.illegalState("visitAncestors called on an unattached node")
            }
            // Ancestor walk over nodes of the scroll-parent kind (0x80000), including delegates.
            var current: ModifierNode? = start.node.parent
            var layoutNode: LayoutNode? = NodeUtils.requireLayoutNode(handle)
            var found: ScrollParentNode? = null
            search@ while (layoutNode != null) {
                // Layout nodes whose aggregate kind set lacks the bit are skipped whole, without
                // visiting their modifier nodes.
                if ((layoutNode.nodes.head.aggregateChildKindSet and 0x80000) != 0) {
                    while (current != null) {
                        if ((current.kindSet and 0x80000) != 0) {
                            var candidate: ModifierNode? = current
                            var stack: NodeStack? = null
                            while (candidate != null) {
                                if (candidate is ScrollParentNode) {
                                    found = candidate
                                    break@search
                                }
                                // Delegates are searched depth-first. A single matching delegate
                                // replaces the candidate without touching the stack, and the stack
                                // is allocated only when several match.
                                if ((candidate.kindSet and 0x80000) != 0 && candidate is DelegatingNode) {
                                    var delegateNode: ModifierNode? = candidate.delegate
                                    var count = 0
                                    while (delegateNode != null) {
                                        if ((delegateNode.kindSet and 0x80000) != 0) {
                                            count++
                                            if (count == 1) {
                                                candidate = delegateNode
                                            } else {
                                                if (stack == null) {
                                                    stack = NodeStack(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (candidate != null) {
                                                    stack.add(candidate)
                                                    candidate = null
                                                }
                                                stack.add(delegateNode)
                                            }
                                        }
                                        delegateNode = delegateNode.child
                                    }
                                    // With exactly one matching delegate, the loop continues with
                                    // it as the candidate instead of popping.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                candidate = NodeUtils.pop(stack)
                            }
                        }
                        // The walk goes from the node toward the head of the chain, so the nearest
                        // ancestor is found first.
                        current = current.parent
                    }
                }
                layoutNode = layoutNode.parentNode()
                // After finishing one layout node, the walk continues from the tail of the parent
                // layout node's chain.
                current = layoutNode?.nodes?.tail
            }
            // Without any scroll parent up to the root, nothing is scrolled.
            val scrollParent = found ?: return
            val coordinator = NodeUtils.requireCoordinator(handle)
            scrollParent.bringChildIntoView(coordinator, ChildBoundsProvider(0, boundsProvider, coordinator))
        }

        @JvmStatic
        fun wrapCodec(delegate: ProtoAdapter<*>, typeUrl: String): WrappedCodec {
            val encoding = FieldEncoding.VARINT
            val syntax = Syntax.PROTO_2
            val payload = delegate.payload
            val type = delegate.type
            return WrappedCodec(delegate, type, payload)
        }

        @JvmStatic
        fun returnsKotlinType(method: Method, clazz: KClass<*>): Boolean {
            return returnsType(method, clazz.java)
        }

        @JvmStatic
        fun returnsType(method: Method, clazz: Class<*>): Boolean {
            return method.returnType.equals(clazz)
        }

        /**
         * Limits the width to the maximum when wrapping or one of the overflow modes 2, 4, 5
         * applies and the width is bounded; otherwise the intrinsic width is clamped into range.
         */
        @JvmStatic
        fun fitTextConstraints(
            constraints: Long,
            softWrap: Boolean,
            overflow: Int,
            maxIntrinsicWidth: Float
        ): Long {
            // The maximum width is used only when the width is bounded and wrapping or overflow
            // mode 2, 4 or 5 applies. Otherwise the width is unbounded.
            val maxWidth = if ((softWrap || overflow == 2 || overflow == 4 || overflow == 5) &&
                ConstraintsUtil.hasBoundedWidth(constraints)
            ) {
                ConstraintsUtil.maxWidth(constraints)
            } else {
                Int.MAX_VALUE
            }
            // For a fixed width (min equals the chosen max), that width is used directly. With min
            // 0, max 200 and wrapping, an intrinsic width of 150.3 rounds up to 151, which is
            // already inside 0..200.
            val width = if (ConstraintsUtil.minWidth(constraints) != maxWidth) {
                MathUtils.clamp(
                    PixelMath.ceilToInt(maxIntrinsicWidth),
                    ConstraintsUtil.minWidth(constraints),
                    maxWidth
                )
            } else {
                maxWidth
            }
            // The result has a minimum width of 0, a width limited to the computed value, and
            // keeps only the incoming maximum height.
            return ConstraintsFactory.create(0, width, 0, ConstraintsUtil.maxHeight(constraints))
        }

        @JvmStatic
        fun getKey(event: KeyEvent): Long {
            return KeyCodes.toKey(event.keyCode)
        }
    }
}
