package app.dispatch3

import android.media.MediaFormat
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.graphics.vector.VectorPainter
import animation.ExitState
import kotlinx.coroutines.cancel
import credentialexceptions.CredentialClearException
import credentials.ClearCredentialCallback
import descriptors.Descriptor
import drawing.GraphicsLayerScope
import files.PathFactory
import flags.FlagSetter
import frames.FrameInfo
import geometry.OffsetBox
import graphics.GraphicsOwner
import graphics.GraphicsState
import input.InputView
import io.sentry.SentryLevel
import io.sentry.android.replay.video.d_2
import java.io.File
import java.math.BigInteger
import keys.CompositeKey
import lambdas.CallbackHolder
import kotlin.jvm.internal.Lambda as LambdaBase
import layout.ComposeSlot
import layout.SlotStateHolder
import lists.ObjectList
import lists.ObjectListWrapper
import locals.LocalKey
import locals.LocalUpdateManager
import node.ElementNode
import node.LayerNode
import node.NodeUtils
import node.TreeNode
import nodes.NodeBase
import paths.PathUtil
import platform.PlatformHost
import platform.ScopeHolder
import popup.PopupLayout
import runnables.SwitchRunnable
import app.state.AnyState as StateValue
import scroll.ScrollHost
import sessions.Session
import storage.FileProvider
import tasks.ExecutorProvider
import theme.ThemeHolder
import theme.ThemeState
import transition.TransitionState
import views.ViewHolder
import app.wrap.ExecutorHolder

/**
 * Library-internal cases of [SwitchFunction0], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose ui/foundation/animation (text input, popups, graphics layers, vector painters, composition slots, modifier locals, layout nodes), androidx.credentials, DataStore and kotlinx.serialization, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class SwitchFunction0LibraryCases(@JvmField val id: Int, @JvmField val target: Any?) {
    fun invoke(): Any? {
        return when (id) {
            0 -> {
                val dispatcher = target as PositionedDispatcher
                // Cleared before dispatching, so the pending field is already empty even if
                // dispatch() throws.
                dispatcher.pendingDispatch = null
                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.dispatch()
                } finally {
                    Trace.endSection()
                }
                Unit
            }
            1 -> {
                val exception = CredentialClearException(
                    "androidx.credentials.TYPE_CLEAR_CREDENTIAL_UNSUPPORTED_EXCEPTION",
                    "Your device doesn't support credential manager"
                )
                (target as ClearCredentialCallback).onError(exception)
                Unit
            }
            2 -> {
                val systemService = ((target as ViewHolder).view as View).context.getSystemService("input_method")
                systemService as InputMethodManager
            }
            3 -> BaseInputConnection((target as InputView).view, false)
            4 -> {
                val holder = target as ExecutorHolder
                holder.getExecutor().execute(SwitchRunnable(16, holder))
                Unit
            }
            5 -> {
                val provider = target as ExecutorProvider
                provider.executor().execute(SwitchRunnable(18, provider))
                Unit
            }
            6 -> {
                val popup = target as PopupLayout
                val coordinates = PopupLayout.parentCoordinates(popup)
                val attached = if (coordinates != null && coordinates.isAttached()) coordinates else null
                // True only when the parent coordinates exist and are attached and the popup
                // content size is known.
                attached != null && popup.popupContentSize != null
            }
            7 -> {
                val file = (target as FileProvider).invoke() as File
                val name = file.name
                // substringAfterLast returns "" when the name has no dot, so a file without an
                // extension is rejected too.
                if (name.substringAfterLast('.', "") != "preferences_pb") {
                    val message = "File extension for file: " + file +
                        " does not match required extension for Preferences file: preferences_pb"
                    throw IllegalStateException(message.toString())
                }
                val separator = PathUtil.separator
                val absoluteFile = file.absoluteFile
                PathFactory.fromFile(absoluteFile)
            }
            8 -> {
                val packedValue = ((target as StateValue).value as OffsetBox).packedValue
                OffsetBox(packedValue)
            }
            10 -> {
                val owner = target as GraphicsOwner
                var graphicsState = owner.graphicsState
                // Created once and stored on the owner, so later calls reuse the same state.
                if (graphicsState == null) {
                    graphicsState = GraphicsState()
                    owner.graphicsState = graphicsState
                }
                // A state without a context is released and then given the owner's graphics
                // context.
                if (graphicsState.context == null) {
                    val graphicsContext = NodeUtils.requireOwner(owner).graphicsContext
                    graphicsState.release()
                    graphicsState.context = graphicsContext
                }
                graphicsState
            }
            11 -> {
                val key = target as CompositeKey
                // Packs three ints as high * 2^64 + mid * 2^32 + low; high 1, mid 2, low 3 gives
                // 18446744082299486211.
                BigInteger.valueOf(key.high.toLong()).shiftLeft(32).or(BigInteger.valueOf(key.mid.toLong())).shiftLeft(32)
                    .or(BigInteger.valueOf(key.low.toLong()))
            }
            13 -> {
                val state = target as TransitionState
                val current = state.currentState()
                val postExit = ExitState.PostExit
                // True only when both the current and the target state are PostExit.
                current == postExit && state.targetState.value == postExit
            }
            15 -> {
                val painter = target as VectorPainter
                val lastValue = painter.l0
                val counter = painter.i0
                // Bumps the counter only while it still equals l0, so repeated calls before l0
                // changes raise it by one.
                if (lastValue == counter.intValue) {
                    counter.intValue = counter.intValue + 1
                }
                Unit
            }
            17 -> arrayOfNulls<FrameInfo>((target as Array<Descriptor>).size)
            18 -> {
                val encoder = target as d_2
                val config = encoder.b
                val options = encoder.a
                var bitRate = config.e
                try {
                    val videoCapabilities = encoder.d.codecInfo
                        .getCapabilitiesForType("video/avc").videoCapabilities
                    // The bitrate is clamped into the encoder's supported range; if the capability
                    // lookup throws, the bitrate from config is used unchanged.
                    if (!videoCapabilities.bitrateRange.contains(bitRate)) {
                        options.logger
                            .f(
                                SentryLevel.DEBUG,
                                "Encoder doesn't support the provided bitRate: " + bitRate +
                                    ", the value will be clamped to the closest one"
                            )
                        bitRate = videoCapabilities.bitrateRange.clamp(bitRate)
                    }
                } catch (e: Throwable) {
                    options.logger.o(SentryLevel.DEBUG, "Could not retrieve MediaCodec info", e)
                }
                // config.b is the width and config.c the height.
                val format = MediaFormat.createVideoFormat("video/avc", config.b, config.c)
                // surface input color format
                format.setInteger("color-format", 2130708361)
                format.setInteger("bitrate", bitRate)
                format.setFloat("frame-rate", config.d)
                // The key-frame interval is in seconds.
                format.setInteger("i-frame-interval", 6)
                format
            }
            21 -> {
                val slot = target as ComposeSlot
                // The composition is released only while the slot is inactive, and it may be null.
                if (!(slot.activeState.value as Boolean)) {
                    slot.composition?.release()
                }
                Unit
            }
            22 -> {
                val manager = (target as SlotStateHolder).manager()
                val root = manager.root
                val childCount = ((root.children() as ObjectListWrapper).list as ObjectList).size
                // Slots are marked and the root remeasured only when the root's child count
                // differs from lastChildCount.
                if (manager.lastChildCount != childCount) {
                    val slots = manager.slots
                    val values = slots.values
                    val metadata = slots.metadata
                    // Index of the last metadata word scanned; with fewer than two words nothing
                    // is scanned.
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            // the group of eight slots holds at least one full slot
                            if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // 8 slots for every group except the last, which has 7: for group
                                // 2 and lastGroup 2, (0).inv() ushr 31 is 1.
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // A byte below 128 has its high bit clear and marks a full
                                    // slot; slot index is group * 8 + slot.
                                    if ((word and 0xffL) < 128L) {
                                        (values[(group shl 3) + slot] as ComposeSlot).needsUpdate = true
                                    }
                                    word = word shr 8
                                }
                                // Only the last group is partial, so the scan ends after it.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // Lookahead roots get a lookahead remeasure, others a plain one, and neither
                    // is requested twice while pending.
                    if (root.lookaheadRoot != null) {
                        if (!root.isLookaheadMeasurePending()) {
                            TreeNode.requestLookaheadRemeasure(root, false, 7)
                        }
                    } else if (!root.isMeasurePending()) {
                        TreeNode.requestRemeasure(root, false, 7)
                    }
                }
                Unit
            }
            23 -> {
                val manager = target as LocalUpdateManager
                manager.scheduled = false
                // A set, so a consumer reached through several nodes or keys gets onUpdated only
                // once.
                val consumers = HashSet<ElementNode>()
                val insertedNodes = manager.insertedNodes
                val insertedItems = insertedNodes.items
                val insertedCount = insertedNodes.size
                for (index in 0 until insertedCount) {
                    val node = insertedItems[index] as TreeNode
                    // insertedKeys lines up with insertedNodes by index, which is why both are
                    // cleared together.
                    val key = manager.insertedKeys.items[index] as LocalKey
                    val head: NodeBase = node.nodes.head
                    if (head.isAttached) {
                        LocalUpdateManager.collectConsumers(head, key, consumers)
                    }
                }
                insertedNodes.clear()
                manager.insertedKeys.clear()
                val removedNodes = manager.removedNodes
                val removedItems = removedNodes.items
                val removedCount = removedNodes.size
                for (index in 0 until removedCount) {
                    val node: NodeBase = removedItems[index] as ElementNode
                    val key = manager.removedKeys.items[index] as LocalKey
                    if (node.isAttached) {
                        LocalUpdateManager.collectConsumers(node, key, consumers)
                    }
                }
                removedNodes.clear()
                manager.removedKeys.clear()
                for (consumer in consumers) {
                    consumer.onUpdated()
                }
                Unit
            }
            24 -> {
                val delegate = (target as TreeNode).layoutDelegate()
                delegate.measurePass.needsChildUpdate = true
                // lookaheadPass may be null.
                delegate.lookaheadPass?.needsChildUpdate = true
                Unit
            }
            25 -> {
                val scope = LayerNode.sharedScope
                (target as Function1<GraphicsLayerScope, Any?>).invoke(scope)
                // The outline is recomputed after the block runs, so it reflects the shape and
                // size the block set on the shared scope.
                scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)
                Unit
            }
            else -> throw IllegalArgumentException()
        }
        }
}
