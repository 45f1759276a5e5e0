package app.recycler.ui

// Library-internal statics of DragLayoutAdapter's companion (Lottie keyframe parsers, Compose slot and
// selection helpers, kotlinx.serialization descriptor builders, WorkManager Data and WorkSpec helpers,
// androidx.fragment result listener, kotlinx.collections.immutable conversions, Guava-style futures;
// the served libraries hold them); the app calls these through the real library APIs. Kept out of the
// build (see out-of-build.txt).


import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import adapters.FutureBridge
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import animatable.AnimatableKeyframes
import animatable.AnimatableValueList
import app.state.Layouts as BoxPolicies
import com.ixsavo.app.ui.view.ScrollRollerView
import com.ixsavo.virtual_key.ui.fragment.VKCollectionEditFragment
import com.ixsavo.widget.view.DragConstraintLayout
import com.ixsavo.widget.view.DragFrameLayout
import composition.AnimationComposition
import app.stacktrace.Logger2 as LogTagConfig
import controls.JoystickPanel
import controls.MousePanel
import derivations.PairDerivation
import derivations.TripleDerivation
import descriptors.BuiltDescriptor
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.PrimitiveKindType
import descriptors.StructureKinds
import effects.LiveDataObserverEffect
import errors.UnmatchedKindError
import events.EventBus
import executors.ImmediateExecutors
import files.TransferType
import fragments.FragmentRegistry
import fragments.ResultLifecycleObserver
import fragments.ResultListenerHolder
import futures.CombinedFuture
import futures.FutureUtils
import gradient.GradientStops
import app.state.Layouts as ComposeHelpers
import immutable.ExtendableList
import immutable.ExtendableListBuilder
import immutable.ExtendableSetBuilder
import immutable.FrozenList
import immutable.FrozenSet
import input.MouseButtonEvent
import io.sentry.vendor.gson.internal.bind.util.a_2
import joystick.JoystickDragCallback
import json.JsonSourceReader
import json.JsonValueReader
import keyframe.KeyframeEntry
import kinds.DescriptorKind
import layout.Direction
import layoutcalc.BoundsDerivation
import app.state.LayoutModifiers
import listeners.ResultListenerAdapter
import lists.ScrollListState
import app.state.CompositionLocals as CompositionLocals
import modifiers.ViewModifier
import app.state.NodeSetters
import orderedset.LinkedOrderedSet
import orderedset.LinkedOrderedSetBuilder
import parser.GradientParser
import parser.KeyframeListParser
import parser.ValueParsers
import primitives.BuiltinSerializers
import primitives.PrimitiveDescriptor
import resolvers.SurfaceResolver
import resolvers.TimeoutResolver
import restarts.RecomposeAction
import app.state.Composer.Companion as ComposerDefaults
import runtime.FloatCell
import app.state.Composer as GroupComposer
import app.state.AnyMutableState as MutableCell
import runtime.NodeApplier
import app.state.AnyState as ReadableCell
import runtime.ScopeHolder
import runtime.SlotEditor
import app.state.Effects as StateFactory
import runtime.UpdaterScope
import scheduling.DelayScheduler
import scheduling.TaskExecutor
import screens.ContentLambdas
import selectable.SelectionConfig
import selectable.SelectionRestart
import selection.DragGestureHandler
import selection.EdgeDerivation
import selection.TargetDerivation
import sequences.MappedSequence
import serializers.ValueSerializer
import statereaders.ListStateReader
import support.LogHelper
import support.MouseDragCallback
import surfaces.DeferredSurface
import text.AnnotatedText
import text.AnnotationRange
import text.IndexedLambda
import text.RangeMath
import text.ResultAction
import text.SpecialAnnotation
import transfer.DownloadKind
import transfer.SendKind
import app.serial.TransferTask
import app.serial.TransferItem
import util.DensityUtils
import vector.SmallVector
import work.WorkData
import work.WorkDataLog
import work.WorkLogger
import workspec.WorkIdentity
import workspec.WorkSpecRecord
import concurrency.ListenableTask
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.ParseException
import java.text.ParsePosition
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

class DragLayoutAdapterLibraryCases {

    companion object {

        private const val TYPE_NULL = 0
        private const val TYPE_BOOLEAN = 1
        private const val TYPE_BYTE = 2
        private const val TYPE_INT = 3
        private const val TYPE_LONG = 4
        private const val TYPE_FLOAT = 5
        private const val TYPE_DOUBLE = 6
        private const val TYPE_STRING = 7
        private const val TYPE_BOOLEAN_ARRAY = 8
        private const val TYPE_BYTE_ARRAY = 9
        private const val TYPE_INT_ARRAY = 10
        private const val TYPE_LONG_ARRAY = 11
        private const val TYPE_FLOAT_ARRAY = 12
        private const val TYPE_DOUBLE_ARRAY = 13
        private const val TYPE_STRING_ARRAY = 14

        private const val STREAM_MAGIC = -21521
        private const val STREAM_VERSION = 1
        private const val MAX_DATA_BYTES = 10240

        // Stands in for null entries inside serialized string arrays.
        private const val NULL_STRING_MARKER = "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d"

        @JvmField
        var appContext: Context? = null

        @JvmStatic
        fun createPrimaryCurves(reader: JsonSourceReader, composition: AnimationComposition): AnimatableKeyframes {
            return AnimatableKeyframes(0, KeyframeListParser.parse(reader, composition, 1.0f, ValueParsers.DEFAULT_PARSER, false))
        }

        @JvmStatic
        fun createSecondaryCurves(reader: JsonValueReader, composition: AnimationComposition, scaled: Boolean): AnimatableValueList {
            return AnimatableValueList(
                2,
                KeyframeListParser.parse(reader, composition, if (scaled) DensityUtils.dpScale() else 1.0f, ValueParsers.SCALE_PARSER, false)
            )
        }

        /**
         * Parses gradient keyframes; when start and end stops have different positions,
         * both are resampled on the merged, de-duplicated set of positions.
         */
        @JvmStatic
        fun createMergedCurves(reader: JsonSourceReader, composition: AnimationComposition, colorCount: Int): AnimatableKeyframes {
            val parser = GradientParser()
            parser.colorCount = colorCount
            val list = KeyframeListParser.parse(reader, composition, 1.0f, parser, false)
            for (i in 0 until list.size) {
                var keyframe = list[i]
                val start = keyframe.startValue as GradientStops?
                val end = keyframe.endValue as GradientStops?
                if (start != null && end != null) {
                    val startPositions = start.positions
                    val endPositions = end.positions
                    // Resampling happens only when the stop counts differ. Arrays of equal length
                    // are kept as they are.
                    if (startPositions.size != endPositions.size) {
                        val total = startPositions.size + endPositions.size
                        val merged = FloatArray(total)
                        System.arraycopy(startPositions, 0, merged, 0, startPositions.size)
                        System.arraycopy(endPositions, 0, merged, startPositions.size, endPositions.size)
                        // Sorting lets duplicates be dropped by comparing each value with the last
                        // one kept. For example, start [0, 1] and end [0, 0.5, 1] merge to [0, 0,
                        // 0.5, 1, 1], and then to [0, 0.5, 1].
                        Arrays.sort(merged)
                        // NaN is unequal to every float, so the first value is always kept.
                        var last = Float.NaN
                        var count = 0
                        for (j in 0 until total) {
                            val value = merged[j]
                            if (value != last) {
                                // Overwriting in place is safe because count never exceeds j.
                                merged[count] = value
                                count++
                                last = merged[j]
                            }
                        }
                        val positions = Arrays.copyOfRange(merged, 0, count)
                        val newStart = start.withPositions(positions)
                        val newEnd = end.withPositions(positions)
                        keyframe = KeyframeEntry(newStart, newEnd)
                    }
                }
                list[i] = keyframe
            }
            return AnimatableKeyframes(1, list)
        }

        @JvmStatic
        fun createTertiaryCurves(reader: JsonValueReader, composition: AnimationComposition): AnimatableKeyframes {
            return AnimatableKeyframes(2, KeyframeListParser.parse(reader, composition, 1.0f, ValueParsers.UNSCALED_PARSER, false))
        }

        @JvmStatic
        fun createQuaternaryCurves(reader: JsonSourceReader, composition: AnimationComposition): AnimatableKeyframes {
            // This is the only variant that passes true for the final flag, and it scales by
            // dpScale.
            return AnimatableKeyframes(3, KeyframeListParser.parse(reader, composition, DensityUtils.dpScale(), ValueParsers.DP_PARSER, true))
        }

        @JvmStatic
        fun advanceUntilIndex(writer: SlotEditor, applier: NodeApplier, index: Int) {
            // Groups are closed one level at a time until index lies strictly inside the current
            // parent group, or both index and parent are the root (0).
            while (true) {
                val parent = writer.parentIndex
                if (index > parent && index < writer.groupEnd || parent == 0 && index == 0) {
                    return
                }
                // The writer must be at the end of the group before closeGroup.
                writer.skipToEnd()
                // When the group being left is a node, the applier moves up as well, so applier
                // and writer stay at the same depth.
                if (writer.isNodeAt(writer.parentIndex)) {
                    applier.moveUp()
                }
                writer.closeGroup()
            }
        }

        @JvmStatic
        fun setFragmentResultListener(fragment: VKCollectionEditFragment, requestKey: String, action: ResultAction) {
            val manager = fragment.getHostManager()
            val listener = ResultListenerAdapter(19, action)
            val lifecycle = fragment.lifecycleRegistry
            // A destroyed lifecycle would never deliver results, so no listener is registered.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return
            }
            val observer = ResultLifecycleObserver(manager, requestKey, listener, lifecycle)
            val holder = ResultListenerHolder(lifecycle, listener, observer)
            val previous = manager.resultListeners.put(requestKey, holder)
            // Only one listener is kept per request key. The replaced holder's observer is
            // detached from its lifecycle so it stops reacting.
            if (previous != null) {
                val previousObserver = previous.observer
                previous.lifecycle.removeObserver(previousObserver)
            }
            if (FragmentRegistry.isLoggable(2)) {
                Log.v(
                    "FragmentManager",
                    "Setting FragmentResultListener with key $requestKey lifecycleOwner $lifecycle and listener $listener"
                )
            }
            // The observer is added only after the holder is stored in the map.
            lifecycle.addObserver(observer)
        }

        @JvmStatic
        fun collectWithTimeout(surfaces: List<*>, executor: TaskExecutor, scheduler: DelayScheduler): ListenableTask {
            val futures = ArrayList<Any?>()
            val iterator = surfaces.iterator()
            while (iterator.hasNext()) {
                // Every element must be a DeferredSurface, or the cast throws. Each future is
                // wrapped with nonCancelling before combining.
                futures.add(FutureUtils.nonCancelling((iterator.next() as DeferredSurface).getSurfaceFuture()))
            }
            val combined = CombinedFuture(ArrayList(futures), false, ImmediateExecutors.get())
            // A 5000 timeout value is applied to the combined future, and SurfaceResolver then
            // consumes the timed future.
            val timed = FutureBridge.create(TimeoutResolver(5000L, combined, scheduler))
            return FutureBridge.create(SurfaceResolver(timed, executor, surfaces, 3))
        }

        @JvmStatic
        fun toPayload(data: WorkData): ByteArray {
            // The stream layout is a 16-bit magic number, a 16-bit version, an int entry count,
            // then for each entry a type byte, the value, and the key in modified UTF-8. readValue
            // must mirror this order exactly.
            return try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                DataOutputStream(byteArrayOutputStream).use { dataOutputStream ->
                    dataOutputStream.writeShort(STREAM_MAGIC)
                    dataOutputStream.writeShort(STREAM_VERSION)
                    dataOutputStream.writeInt(data.values.size)
                    for (entry in data.values.entries) {
                        writeValue(dataOutputStream, entry.key, entry.value)
                    }
                    dataOutputStream.flush()
                    // The limit is checked only after the whole map has been written. The
                    // IllegalStateException is not caught here, so an oversized payload propagates
                    // to the caller.
                    if (dataOutputStream.size() > MAX_DATA_BYTES) {
                        throw IllegalStateException("Data cannot occupy more than 10240 bytes when serialized")
                    }
                    byteArrayOutputStream.toByteArray()
                }
            } catch (e: IOException) {
                WorkLogger.get().error(WorkDataLog.TAG, "Error in Data#toByteArray: ", e)
                // Any IOException produces an empty array rather than an exception. This includes
                // writeUTF rejecting a string longer than 65535 encoded bytes.
                ByteArray(0)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeValue(dos: DataOutputStream, key: String, value: Any?) {
            when (value) {
                null -> dos.writeByte(TYPE_NULL)
                is Boolean -> {
                    dos.writeByte(TYPE_BOOLEAN)
                    dos.writeBoolean(value)
                }
                is Byte -> {
                    dos.writeByte(TYPE_BYTE)
                    dos.writeByte(value.toInt())
                }
                is Int -> {
                    dos.writeByte(TYPE_INT)
                    dos.writeInt(value)
                }
                is Long -> {
                    dos.writeByte(TYPE_LONG)
                    dos.writeLong(value)
                }
                is Float -> {
                    dos.writeByte(TYPE_FLOAT)
                    dos.writeFloat(value)
                }
                is Double -> {
                    dos.writeByte(TYPE_DOUBLE)
                    dos.writeDouble(value)
                }
                is String -> {
                    dos.writeByte(TYPE_STRING)
                    dos.writeUTF(value)
                }
                else -> {
                    // Only boxed object arrays are accepted. Primitive arrays such as IntArray are
                    // not Array<*> and are rejected by this check.
                    if (value !is Array<*>) {
                        throw IllegalArgumentException("Unsupported value type " + value::class.qualifiedName)
                    }
                    val arrayClass = value::class
                    // The match is on the runtime array class. An Array<Any?> holding only Ints
                    // therefore fails with "Unsupported value type" rather than being stored as an
                    // int array.
                    val type = when {
                        arrayClass == Array<Boolean>::class -> TYPE_BOOLEAN_ARRAY
                        arrayClass == Array<Byte>::class -> TYPE_BYTE_ARRAY
                        arrayClass == Array<Int>::class -> TYPE_INT_ARRAY
                        arrayClass == Array<Long>::class -> TYPE_LONG_ARRAY
                        arrayClass == Array<Float>::class -> TYPE_FLOAT_ARRAY
                        arrayClass == Array<Double>::class -> TYPE_DOUBLE_ARRAY
                        arrayClass == Array<String>::class -> TYPE_STRING_ARRAY
                        else -> throw IllegalArgumentException("Unsupported value type " + value::class.simpleName)
                    }
                    dos.writeByte(type)
                    dos.writeInt(value.size)
                    for (element in value) {
                        when (type) {
                            // Null elements are written as the type's zero value (false, 0, 0.0).
                            // On read they come back as that value, not as null.
                            TYPE_BOOLEAN_ARRAY -> dos.writeBoolean((element as? Boolean) ?: false)
                            TYPE_BYTE_ARRAY -> dos.writeByte((element as? Byte)?.toInt() ?: 0)
                            TYPE_INT_ARRAY -> dos.writeInt((element as? Int) ?: 0)
                            TYPE_LONG_ARRAY -> dos.writeLong((element as? Long) ?: 0L)
                            TYPE_FLOAT_ARRAY -> dos.writeFloat((element as? Float) ?: 0.0f)
                            TYPE_DOUBLE_ARRAY -> dos.writeDouble((element as? Double) ?: 0.0)
                            // Null strings are written as the marker, which readValue turns back
                            // into null.
                            TYPE_STRING_ARRAY -> dos.writeUTF((element as? String) ?: NULL_STRING_MARKER)
                        }
                    }
                }
            }
            // The key is written after the value, not before it.
            dos.writeUTF(key)
        }

        @JvmStatic
        fun <T> Iterable<T>.toImmutableList(): FrozenList<T> {
            // Existing immutable lists are returned as they are. A builder is built, a Collection
            // is added in one call, and any other Iterable is copied element by element.
            val frozen = this as? FrozenList<T>
            if (frozen != null) {
                return frozen
            }
            val extendable = this as? ExtendableList<T>
            if (extendable != null) {
                return extendable
            }
            val builder = this as? ExtendableListBuilder<T>
            val built = if (builder != null) (builder as vector.VectorBuilder<T>).build() else null
            if (built != null) {
                return built
            }
            val empty = SmallVector.EMPTY
            if (this is Collection<*>) {
                return empty.addAllElements(this as Collection<T>)
            }
            val vectorBuilder = empty.newBuilder()
            vectorBuilder.addAll(this)
            return vectorBuilder.build()
        }

        @JvmStatic
        fun <T, R> MappedSequence<T, R>.toExtendableList(): ExtendableList<R> {
            val builder = SmallVector.EMPTY.newBuilder()
            val iterator = source.iterator()
            while (iterator.hasNext()) {
                builder.add(transform.invoke(iterator.next()))
            }
            return builder.build()
        }

        @JvmStatic
        fun <T> Set<T>.toImmutableSetOf(): FrozenSet<T> {
            val frozen = this as? FrozenSet<T>
            if (frozen != null) {
                return frozen
            }
            // A set builder is built directly instead of being copied.
            val setBuilder = this as? ExtendableSetBuilder<T>
            val built = if (setBuilder != null) (setBuilder as LinkedOrderedSetBuilder<T>).build() else null
            if (built != null) {
                return built
            }
            val empty = LinkedOrderedSet.EMPTY
            if (this is Collection<*>) {
                val collection = this as Collection<T>
                // An empty collection returns the shared EMPTY set rather than a new one.
                if (collection.isEmpty()) {
                    return empty
                }
                val builder = LinkedOrderedSetBuilder(empty)
                builder.addAll(collection)
                return builder.build()
            }
            val builder = LinkedOrderedSetBuilder(empty)
            builder.addAll(this)
            return builder.build()
        }

        @JvmStatic
        fun TransferTask.toTransferItem(): TransferItem {
            val taskId = id
            val taskKind = kind
            val isDownload = taskKind is DownloadKind
            val type: TransferType
            if (isDownload) {
                type = if ((taskKind as DownloadKind).isDirectory) TransferType.DOWNLOAD_DIRECTORY else TransferType.DOWNLOAD_SINGLE_FILE
            } else {
                // Only DownloadKind and SendKind are handled. Any other kind throws
                // UnmatchedKindError.
                if (taskKind !is SendKind) {
                    throw UnmatchedKindError(0)
                }
                // Sends are always single files, while downloads distinguish directories.
                type = TransferType.SEND_SINGLE_FILE
            }
            // The extension keeps only the text after the last dot. "a.tar.gz" gives ".gz", and a
            // name with no dot gives ".".
            val extension = "." + name.substringAfterLast('.', "")
            val path: String
            if (isDownload) {
                path = (taskKind as DownloadKind).targetPath
            } else {
                if (taskKind !is SendKind) {
                    throw UnmatchedKindError(0)
                }
                path = taskKind.sourcePath
            }
            val taskProgress = progress
            val status = taskProgress.status
            val createdAt = taskProgress.createdAt
            val completed = taskProgress.completed
            // The fraction is scaled, truncated and clamped. For example, 0.999 gives 99, 1.2
            // gives 100, and -0.1 gives 0.
            val percent = (taskProgress.fraction * 100).toInt().coerceIn(0, 100)
            val errorCode = taskProgress.errorCode
            val transferredBytes = taskProgress.transferredBytes
            val totalBytes = taskProgress.totalBytes
            val size: Long
            if (isDownload) {
                size = (taskKind as DownloadKind).size
            } else {
                if (taskKind !is SendKind) {
                    throw UnmatchedKindError(0)
                }
                size = taskKind.size
            }
            val boxedCreatedAt: Long? = createdAt
            return TransferItem(
                taskId, name, type, extension, path, status, completed, boxedCreatedAt,
                percent, errorCode, transferredBytes, totalBytes, size
            )
        }

        @JvmStatic
        fun selectionGestureLayer(
            state: ScrollListState,
            modifier: ViewModifier?,
            config: SelectionConfig,
            composer: GroupComposer,
            changed: Int
        ) {
            composer.beginRestartGroup(-1926820110)
            // Each parameter owns a 3-bit slot in changed and dirty: state uses 0xe, modifier
            // 0x70, config 0x380, and the fourth slot 0x1c00. Within a slot, 4 means changed and 2
            // means unchanged. The modifier slot is always forced to 0x30, so the modifier never
            // triggers recomposition here.
            var dirty = (if ((changed and 0xe) == 0) ((if (composer.hasChanged(state)) 4 else 2) or changed) else changed) or 0x30
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.hasChanged(config)) 256 else 128)
            }
            val dirtyFlags = if ((changed and 0x1c00) == 0) dirty or (if (composer.hasInstanceChanged(null)) 2048 else 1024) else dirty
            val appliedModifier: ViewModifier?
            if ((dirtyFlags and 0x16db) == 1170 && composer.isSkipping()) {
                composer.skipRemainder()
                appliedModifier = modifier
            } else {
                appliedModifier = ViewModifier.EMPTY
                val orientation = Direction.Vertical
                val selectionMode = config.selectionMode
                composer.beginReplaceGroup(-1953890982)
                composer.beginReplaceGroup(773894976)
                composer.beginReplaceGroup(-492369756)
                // Every remembered value below follows the same pattern: read the slot, and create
                // the value only if it still holds the EMPTY sentinel. The group keys and the
                // order of these blocks must stay fixed, or a later composition reads another
                // block's value and the cast fails.
                var scopeSlot = composer.readRemembered()
                val empty = ComposerDefaults.EMPTY
                if (scopeSlot === empty) {
                    val holder = ScopeHolder(StateFactory.createScope(EmptyCoroutineContext, composer))
                    composer.writeRemembered(holder)
                    scopeSlot = holder
                }
                composer.finishGroup(false)
                val coroutineScope = (scopeSlot as ScopeHolder).scope
                composer.finishGroup(false)
                val latestOnSelected = StateFactory.rememberLatest(config.onItemSelected, composer)
                val latestOnDeselected = StateFactory.rememberLatest(config.onItemDeselected, composer)
                val latestSelectedKeys = StateFactory.rememberLatest(config.selectedKeys, composer)
                val latestMode = StateFactory.rememberLatest(selectionMode, composer)
                val latestOrientation = StateFactory.rememberLatest(orientation, composer)

                composer.beginReplaceGroup(-1012742591)
                var visibleSlot = composer.readRemembered()
                if (visibleSlot === empty) {
                    visibleSlot = StateFactory.derived(ListStateReader(state, 3))
                    composer.writeRemembered(visibleSlot)
                }
                val visibleItemsCell = visibleSlot as ReadableCell
                composer.finishGroup(false)

                composer.beginReplaceGroup(-1012742506)
                var draggingSlot = composer.readRemembered()
                if (draggingSlot === empty) {
                    draggingSlot = StateFactory.mutable(java.lang.Boolean.FALSE)
                    composer.writeRemembered(draggingSlot)
                }
                val isDragging = draggingSlot as MutableCell
                composer.finishGroup(false)

                composer.beginReplaceGroup(-1012742450)
                var offsetSlot = composer.readRemembered()
                if (offsetSlot === empty) {
                    offsetSlot = FloatCell(0.0f)
                    composer.writeRemembered(offsetSlot)
                }
                val dragOffset = offsetSlot as FloatCell
                composer.finishGroup(false)

                composer.beginReplaceGroup(-1012742380)
                var layoutSlot = composer.readRemembered()
                if (layoutSlot === empty) {
                    layoutSlot = StateFactory.derived(ListStateReader(state, 2))
                    composer.writeRemembered(layoutSlot)
                }
                val layoutInfoCell = layoutSlot as ReadableCell
                composer.finishGroup(false)

                composer.beginReplaceGroup(-1012742062)
                var viewportSlot = composer.readRemembered()
                if (viewportSlot === empty) {
                    viewportSlot = StateFactory.derived(ListStateReader(state))
                    composer.writeRemembered(viewportSlot)
                }
                val viewportCell = viewportSlot as ReadableCell
                composer.finishGroup(false)

                composer.beginReplaceGroup(-1012741464)
                var boundsSlot = composer.readRemembered()
                if (boundsSlot === empty) {
                    boundsSlot = StateFactory.derived(PairDerivation(15, layoutInfoCell, state))
                    composer.writeRemembered(boundsSlot)
                }
                val itemBoundsCell = boundsSlot as ReadableCell
                composer.finishGroup(false)

                composer.beginReplaceGroup(-1012740343)
                var hitSlot = composer.readRemembered()
                if (hitSlot === empty) {
                    // Derived cells are created once and capture the other cells, not their
                    // values, so later changes flow through the cells without rebuilding them.
                    val derivedCell = StateFactory.derived(
                        BoundsDerivation(state, layoutInfoCell, viewportCell, itemBoundsCell, latestOrientation, 1)
                    )
                    composer.writeRemembered(derivedCell)
                    hitSlot = derivedCell
                }
                val hitItemCell = hitSlot as ReadableCell
                composer.finishGroup(false)

                composer.beginReplaceGroup(-1012739449)
                var edgeSlot = composer.readRemembered()
                if (edgeSlot === empty) {
                    edgeSlot = StateFactory.derived(EdgeDerivation(hitItemCell, latestOnSelected, latestOnDeselected, 0))
                    composer.writeRemembered(edgeSlot)
                }
                val edgeCell = edgeSlot as ReadableCell
                composer.finishGroup(false)

                composer.beginReplaceGroup(-1012738657)
                var targetSlot = composer.readRemembered()
                if (targetSlot === empty) {
                    val derivation = TargetDerivation(
                        state, layoutInfoCell, viewportCell, latestOrientation, hitItemCell, latestOnSelected, visibleItemsCell
                    )
                    targetSlot = StateFactory.derived(derivation)
                    composer.writeRemembered(targetSlot)
                }
                val targetCell = targetSlot as ReadableCell
                composer.finishGroup(false)

                composer.beginReplaceGroup(-1012737989)
                var scrollSlot = composer.readRemembered()
                if (scrollSlot === empty) {
                    scrollSlot = StateFactory.derived(TripleDerivation(state, isDragging, latestSelectedKeys, 5))
                    composer.writeRemembered(scrollSlot)
                }
                val scrollCell = scrollSlot as ReadableCell
                composer.finishGroup(false)

                composer.beginReplaceGroup(-1012737832)
                var handlerSlot = composer.readRemembered()
                if (handlerSlot === empty) {
                    val gestureHandler = DragGestureHandler(
                        edgeCell, targetCell, scrollCell, isDragging, dragOffset, latestMode, layoutInfoCell,
                        hitItemCell, latestOnSelected, visibleItemsCell, latestOrientation, viewportCell, state, coroutineScope
                    )
                    composer.writeRemembered(gestureHandler)
                    handlerSlot = gestureHandler
                }
                val handler = handlerSlot as DragGestureHandler
                composer.finishGroup(false)
                composer.finishGroup(false)
                // Shifting by 3 moves each caller slot up one 3-bit position, to match the
                // callee's parameter order. The first slot is fixed at 6.
                val shifted = dirtyFlags shl 3
                DescriptorKind.renderGestureLayer(
                    handler, config, composer,
                    (shifted and 0xe000) or ((shifted and 0x380) or 6 or (shifted and 0x1c00))
                )
            }
            val scope = composer.finishRestartGroup()
            if (scope != null) {
                // The restart block re-invokes this function with the same arguments when the
                // scope is invalidated. When the body was skipped, the caller's modifier is kept;
                // otherwise EMPTY is stored.
                scope.block = RecomposeAction(state, appliedModifier, config, changed, 2)
            }
        }

        /** Packs [value] into the upper 32 bits; the lower half is zero. */
        @JvmStatic
        fun packUpper(value: Int): Long {
            // The int is sign-extended and then shifted. For example, 1 gives 4294967296
            // (0x1_0000_0000), and -1 gives 0xFFFFFFFF00000000.
            return (value.toLong() shl 32) or (0L and 0xffffffffL)
        }

        @JvmStatic
        fun selectionContainer(
            state: ScrollListState,
            modifier: ViewModifier?,
            config: SelectionConfig,
            composer: GroupComposer,
            changed: Int
        ) {
            var currentModifier = modifier
            val content = ContentLambdas.LIST_CONTENT
            composer.beginRestartGroup(596430371)
            // This composable has five slots, and the modifier and fourth slots are forced (0x30,
            // 0xc00). 9362 is 2 in each of the five slots (2 + 16 + 128 + 1024 + 8192), meaning
            // nothing changed.
            val dirty = (if (composer.hasChanged(state)) 4 else 2) or changed or 0x30 or
                (if (composer.hasChanged(config)) 256 else 128) or 0xc00
            if ((0xb6db and dirty) == 9362 && composer.isSkipping()) {
                composer.skipRemainder()
            } else {
                currentModifier = ViewModifier.EMPTY
                if (!config.enabled) {
                    composer.beginReplaceGroup(-1680688310)
                    content.invoke(composer, 6)
                    composer.finishGroup(false)
                } else {
                    composer.beginReplaceGroup(-1680688291)
                    composer.beginReplaceGroup(733328855)
                    val measurePolicy = BoxPolicies.rememberDefault(composer)
                    composer.beginReplaceGroup(-1323940314)
                    val hashCode = java.lang.Long.hashCode(composer.compoundKey)
                    val locals = composer.currentLocals()
                    val constructor = NodeSetters.CONSTRUCTOR
                    val materialized = LayoutModifiers.materialize(currentModifier)
                    composer.beginNode()
                    if (composer.isInserting) {
                        composer.emitNode(constructor)
                    } else {
                        composer.reuseNode()
                    }
                    StateFactory.setNode(composer, measurePolicy, NodeSetters.SET_MEASURE_POLICY)
                    StateFactory.setNode(composer, locals, NodeSetters.SET_LOCALS)
                    val setHash = NodeSetters.SET_HASH
                    // The hash is written when the node is new or when the stored value differs,
                    // so an unchanged compound key causes no update.
                    if (composer.isInserting || composer.readRemembered() != hashCode) {
                        ComposeHelpers.applyHash(hashCode, composer, hashCode, setHash)
                    }
                    materialized.render(UpdaterScope(composer), composer, 0)
                    composer.beginReplaceGroup(2058660585)
                    content.invoke(composer, 6)
                    // Masking with 0x1f8e keeps the state, config and fourth slots and drops the
                    // modifier slot. The callee forces its own modifier bits anyway.
                    selectionGestureLayer(state, null, config, composer, dirty and 0x1f8e)
                    composer.finishGroup(false)
                    // finishGroup(true) closes the node group opened by beginNode. The surrounding
                    // calls close the replace groups in reverse order of opening.
                    composer.finishGroup(true)
                    composer.finishGroup(false)
                    composer.finishGroup(false)
                    composer.finishGroup(false)
                }
            }
            val appliedModifier = currentModifier
            val scope = composer.finishRestartGroup()
            if (scope != null) {
                scope.block = SelectionRestart(state, appliedModifier, config, changed, 0)
            }
        }

        @JvmStatic
        fun createPrimitiveDescriptor(serialName: String, kind: PrimitiveKindType): PrimitiveDescriptor {
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            // A name equal to any built-in serializer's descriptor name is rejected, so names
            // cannot shadow built-ins.
            for (value in BuiltinSerializers.MAP.values) {
                val serializer = value as ValueSerializer
                if (serialName == serializer.descriptor.descriptorName()) {
                    throw IllegalArgumentException(
                        (
                            "\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " +
                                serialName + " there already exists " + serializer::class.qualifiedName +
                                ".\n                Please refer to SerialDescriptor documentation for additional information.\n            "
                            ).trimIndent()
                    )
                }
            }
            return PrimitiveDescriptor(serialName, kind)
        }

        @JvmStatic
        fun buildClassDescriptor(
            serialName: String,
            typeParameters: Array<Descriptor>,
            builderAction: (DescriptorBuilder) -> Unit
        ): BuiltDescriptor {
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            val builder = DescriptorBuilder(serialName)
            builderAction.invoke(builder)
            // The element count is read after builderAction runs, so it includes every element the
            // action added.
            return BuiltDescriptor(serialName, StructureKinds.CLASS, builder.elementNames.size, typeParameters.toList(), builder)
        }

        @JvmStatic
        fun buildDescriptor(
            serialName: String,
            kind: DescriptorKind,
            typeParameters: Array<Descriptor>,
            builder: (DescriptorBuilder) -> Unit
        ): BuiltDescriptor {
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            // CLASS descriptors must come from buildClassDescriptor.
            if (kind == StructureKinds.CLASS) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            val descriptorBuilder = DescriptorBuilder(serialName)
            builder.invoke(descriptorBuilder)
            return BuiltDescriptor(serialName, kind, descriptorBuilder.elementNames.size, typeParameters.toList(), descriptorBuilder)
        }

        @JvmStatic
        fun buildDescriptorWithDefaults(serialName: String, kind: DescriptorKind, typeParameters: Array<Descriptor>): BuiltDescriptor {
            return buildDescriptor(serialName, kind, typeParameters, IndexedLambda(20))
        }

        @JvmStatic
        fun Int.clampInt(min: Int, max: Int): Int {
            return when {
                // min is tested first. When min > max, a value below min yields min; for example,
                // 5.clampInt(10, 3) returns 10.
                this < min -> min
                this > max -> max
                else -> this
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readValue(dis: DataInputStream, valueType: Byte): Serializable? {
            // The type byte must match the tags used in writeValue. Any other value, including a
            // corrupted byte, ends in IllegalStateException.
            when (valueType.toInt()) {
                TYPE_NULL -> return null
                TYPE_BOOLEAN -> return dis.readBoolean()
                TYPE_BYTE -> return dis.readByte()
                TYPE_INT -> return dis.readInt()
                TYPE_LONG -> return dis.readLong()
                TYPE_FLOAT -> return dis.readFloat()
                TYPE_DOUBLE -> return dis.readDouble()
                TYPE_STRING -> return dis.readUTF()
                TYPE_BOOLEAN_ARRAY -> {
                    // Each array is prefixed by its element count as an int, and the elements are
                    // read one by one in that order.
                    val size = dis.readInt()
                    return Array(size) { dis.readBoolean() }
                }
                TYPE_BYTE_ARRAY -> {
                    val size = dis.readInt()
                    return Array(size) { dis.readByte() }
                }
                TYPE_INT_ARRAY -> {
                    val size = dis.readInt()
                    return Array(size) { dis.readInt() }
                }
                TYPE_LONG_ARRAY -> {
                    val size = dis.readInt()
                    return Array(size) { dis.readLong() }
                }
                TYPE_FLOAT_ARRAY -> {
                    val size = dis.readInt()
                    return Array(size) { dis.readFloat() }
                }
                TYPE_DOUBLE_ARRAY -> {
                    val size = dis.readInt()
                    return Array(size) { dis.readDouble() }
                }
                TYPE_STRING_ARRAY -> {
                    val size = dis.readInt()
                    return Array<String?>(size) {
                        val text = dis.readUTF()
                        // Any element equal to the marker reads back as null, whether or not it
                        // was null when written.
                        if (text == NULL_STRING_MARKER) null else text
                    }
                }
                else -> throw IllegalStateException("Unsupported type $valueType")
            }
        }

        @JvmStatic
        fun WorkSpecRecord.toWorkIdentity(): WorkIdentity {
            return WorkIdentity(id, generation)
        }

        @JvmStatic
        fun nowDate(): Date {
            return Calendar.getInstance(a_2.a).time
        }

        @JvmStatic
        fun Long.dateFromMillis(): Date {
            val calendar = Calendar.getInstance(a_2.a)
            calendar.timeInMillis = this
            return calendar.time
        }

        @JvmStatic
        fun String.parseIsoDate(): Date {
            return try {
                // Parsing starts at the first character. Only ParseException is mapped to
                // IllegalArgumentException.
                a_2.c(this, ParsePosition(0))
            } catch (e: ParseException) {
                throw IllegalArgumentException("timestamp is not ISO format $this")
            }
        }

        @JvmStatic
        fun String.parseMillisDate(): Date {
            return try {
                // The input is seconds with optional fractions. Digits beyond milliseconds are
                // truncated toward zero: "1.5" gives 1500 ms, "1.2345" gives 1234 ms, and
                // "-1.0009" gives -1000 ms.
                BigDecimal(this).setScale(3, RoundingMode.DOWN).movePointRight(3).toLong().dateFromMillis()
            } catch (e: NumberFormatException) {
                // Only NumberFormatException is translated, so a non-numeric string becomes
                // IllegalArgumentException.
                throw IllegalArgumentException("timestamp is not millis format $this")
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> KClass<T>.javaClassOf(): Class<T> {
            return (this as ClassBasedDeclarationContainer).jClass as Class<T>
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        fun <T : Any> KClass<T>.javaObjectClassOf(): Class<T> {
            val jClass = (this as ClassBasedDeclarationContainer).jClass
            // Primitive classes map to their wrapper classes; for example, Int::class gives
            // java.lang.Integer. Non-primitive classes are returned unchanged.
            if (jClass.isPrimitive) {
                when (jClass.name) {
                    "double" -> return java.lang.Double::class.java as Class<T>
                    "int" -> return java.lang.Integer::class.java as Class<T>
                    "byte" -> return java.lang.Byte::class.java as Class<T>
                    "char" -> return java.lang.Character::class.java as Class<T>
                    "long" -> return java.lang.Long::class.java as Class<T>
                    "void" -> return java.lang.Void::class.java as Class<T>
                    "boolean" -> return java.lang.Boolean::class.java as Class<T>
                    "float" -> return java.lang.Float::class.java as Class<T>
                    "short" -> return java.lang.Short::class.java as Class<T>
                }
            }
            return jClass as Class<T>
        }

        @JvmStatic
        fun Class<*>.kotlinClassOf(): KClass<*> {
            return Reflection.getOrCreateKotlinClass(this)
        }

        /** Formats the date as ISO 8601 with milliseconds, e.g. 2020-01-01T00:00:00.000Z. */
        @JvmStatic
        fun Date.formatIsoDate(): String {
            val timeZone = a_2.a
            val calendar: Calendar = GregorianCalendar(timeZone, Locale.US)
            calendar.time = this
            // The capacity covers the 23 characters of "yyyy-MM-ddTHH:mm:ss.SSS", plus 1 for 'Z'
            // or 6 for "+hh:mm". It uses rawOffset, while the suffix below uses the offset at this
            // instant.
            val zoneLength = if (timeZone.rawOffset == 0) 1 else 6
            val builder = StringBuilder(23 + zoneLength)
            a_2.b(builder, calendar.get(Calendar.YEAR), 4)
            builder.append('-')
            // Calendar months are 0-based, hence the +1.
            a_2.b(builder, calendar.get(Calendar.MONTH) + 1, 2)
            builder.append('-')
            a_2.b(builder, calendar.get(Calendar.DAY_OF_MONTH), 2)
            builder.append('T')
            a_2.b(builder, calendar.get(Calendar.HOUR_OF_DAY), 2)
            builder.append(':')
            a_2.b(builder, calendar.get(Calendar.MINUTE), 2)
            builder.append(':')
            a_2.b(builder, calendar.get(Calendar.SECOND), 2)
            builder.append('.')
            a_2.b(builder, calendar.get(Calendar.MILLISECOND), 3)
            val offset = timeZone.getOffset(calendar.timeInMillis)
            if (offset != 0) {
                // abs is applied after the division, so the sign comes only from offset. For
                // example, 19800000 ms is 330 minutes, giving "+05:30", and -19800000 gives
                // "-05:30".
                val offsetMinutes = offset / 60000
                val hours = Math.abs(offsetMinutes / 60)
                val minutes = Math.abs(offsetMinutes % 60)
                builder.append(if (offset >= 0) '+' else '-')
                a_2.b(builder, hours, 2)
                builder.append(':')
                a_2.b(builder, minutes, 2)
            } else {
                builder.append('Z')
            }
            return builder.toString()
        }

        @JvmStatic
        fun hasSpecialAnnotation(text: AnnotatedText): Boolean {
            val length = text.text.length
            val annotations = text.annotations
            if (annotations != null) {
                val size = annotations.size
                for (i in 0 until size) {
                    val range = annotations[i] as AnnotationRange
                    // The check returns true as soon as one SpecialAnnotation range intersects 0
                    // up to the text length.
                    if (range.item is SpecialAnnotation && RangeMath.intersects(0, length, range.start, range.end)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun MotionEvent.hasSource(source: Int): Boolean {
            // The infix `and` binds tighter than ==, so this is true only when every bit of source
            // is present in the event's source.
            return this.source and source == source
        }

        @JvmStatic
        fun observeAsCell(liveData: LiveData<*>, composer: GroupComposer): MutableCell {
            return observeAsCellWithInitial(liveData, liveData.value, composer, 0)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun observeAsCellWithInitial(liveData: LiveData<*>, initial: Any?, composer: GroupComposer, changed: Int): MutableCell {
            val lifecycleOwner = composer.readLocal(CompositionLocals.LIFECYCLE_OWNER) as LifecycleOwner
            var stateSlot = composer.readRemembered()
            val empty = ComposerDefaults.EMPTY
            if (stateSlot === empty) {
                // The cell is created once, on first composition. The initial argument is used
                // only if the LiveData has never been set; later values reach the cell through the
                // observer effect.
                stateSlot = StateFactory.mutable(if (liveData.isInitialized) liveData.value else initial)
                composer.writeRemembered(stateSlot)
            }
            val state = stateSlot as MutableCell
            // `or` is used instead of `||` so both hasInstanceChanged calls always run. Each call
            // consumes its own remembered slot, and short-circuiting would shift the slot order on
            // later compositions.
            val inputsChanged = composer.hasInstanceChanged(liveData) or composer.hasInstanceChanged(lifecycleOwner)
            var effect = composer.readRemembered()
            // The effect is rebuilt when either the LiveData or the lifecycle owner instance
            // changes, so the observer always targets the current pair.
            if (inputsChanged || effect === empty) {
                effect = LiveDataObserverEffect(liveData, lifecycleOwner, state, 7)
                composer.writeRemembered(effect)
            }
            StateFactory.disposableEffect(liveData, lifecycleOwner, effect as Function1<Any?, Any?>, composer)
            return state
        }

    }
}
