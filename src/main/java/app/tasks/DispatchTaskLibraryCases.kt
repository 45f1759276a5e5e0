package app.tasks

import android.content.Context
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsConfiguration
import app.collections.ItemVector
import app.collections.VectorList
import app.core.QueuedEvent
import kotlinx.coroutines.launch
import app.credentials.CredentialCallback
import app.credentials.requests.CredentialRequest
import app.credentials.requests.CredentialResponse
import app.credentials.requests.CredentialState
import app.dispatch.ActionRunner
import app.draw.DrawNode
import app.geometry.PackedOffset
import app.grid.GridItem
import app.grid.GridState
import app.input.InputEvent
import app.input.InputNode
import app.layout.DelegateHolderNode
import app.layout.LayoutUsage
import app.layout.MeasurePass
import app.layout.NodeUtils
import app.layout.PlacementOwner
import app.layout.SemanticsProvider
import app.layout.UiNode
import app.lifecycle.AttachListener
import app.list.ListItem
import app.list.ListState
import app.listeners.TrackerController
import app.listeners.TrackerListener
import app.modifiers.ModifierNode
import app.owner.NodeOwner
import app.platform.AccessibilityHelper
import app.platform.ComposeHostView
import app.platform.ScrollObservation
import app.prefs.PreferenceFile
import app.queue.EventQueueOwner
import app.relay.RelayHolder
import app.relay.RelayTask
import app.runnables.TaskRunnable
import app.semantics.SemanticsEntry
import app.state.AnyState as StateValue
import app.support.ArityLambda
import app.support.ValueRef
import app.dispatch2.HashUtil as LogFormat
import app.ui2.CaptureSettingResponseAdapter
import app.ui2.ScopeHolderAlias
import app.ui2.ScreenHost
import app.device2.ScreenViewModel
import app.units.PackedResult
import app.work.SchedulerUtils
import app.work.WorkManagerCore
import app.work.actions.WorkAction
import app.wrap.ExecutorHolder
import app.wrap.HolderTask
import app.wrappers.TaskWrapper
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor
import ui.compat.UiCallbacks

/**
 * Library-internal cases of [DispatchTask], moved here unchanged out of its `when`: they are the
 * internal lambdas of androidx.credentials (play-services), DataStore, Compose ui (AndroidComposeView, nodes, semantics, measure passes, scroll observation) and WorkManager, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class DispatchTaskLibraryCases(val kind: Int, val target: Any?, val payload: Any?) {
    fun invoke(): Any? {
        var z = false
        when (this.kind) {
            0 -> {
                Log.i("PlayServicesImpl", "During clear credential, signed out successfully!")
                // The callback is not run inline; it is queued on the given executor after the log
                // line.
                val pendingIntentHandler = ActionRunner(12, payload as CredentialCallback)
                (target as Executor).execute(pendingIntentHandler)
                return Unit
            }

            2 -> {
                (target as ExecutorHolder).executor().execute(TaskRunnable(12, target as ExecutorHolder?, payload as UiCallbacks?))
                return Unit
            }

            3 -> {
                (target as ExecutorHolder).executor().execute(TaskRunnable(13, target as ExecutorHolder?, payload as ValueRef?))
                return Unit
            }

            4 -> {
                (target as ExecutorHolder).executor().execute(HolderTask(target as ExecutorHolder?, payload as CredentialRequest?, 1))
                return Unit
            }

            5 -> {
                (target as ExecutorHolder).executor().execute(TaskRunnable(14, target as ExecutorHolder?, payload as CredentialResponse?))
                return Unit
            }

            6 -> {
                (target as RelayHolder).executor().execute(TaskRunnable(16, target as RelayHolder?, payload as UiCallbacks?))
                return Unit
            }

            7 -> {
                (target as RelayHolder).executor().execute(TaskRunnable(17, target as RelayHolder?, payload as ValueRef?))
                return Unit
            }

            8 -> {
                (target as RelayHolder).executor().execute(RelayTask(target as RelayHolder?, payload as CredentialRequest?, 1))
                return Unit
            }

            9 -> {
                (target as RelayHolder).executor().execute(TaskRunnable(18, target as RelayHolder?, payload as CredentialResponse?))
                return Unit
            }

            10 -> {
                (target as RelayHolder).executor().execute(TaskRunnable(19, target as RelayHolder?, payload as CredentialState?))
                return Unit
            }

            11 -> {
                // Mode 0 is Context.MODE_PRIVATE.
                return (target as Context).getSharedPreferences(payload as String?, 0)
            }

            12 -> {
                val context = target as Context
                // For a PreferenceFile named "settings" this gives
                // filesDir/datastore/settings.preferences_pb under the application context.
                return File(
                    context.applicationContext.filesDir,
                    LogFormat.concat("datastore/", (payload as PreferenceFile).name + ".preferences_pb")
                )
            }

            17 -> {
                (target as InputNode).onEvent.invoke(payload as InputEvent)
                return Unit
            }

            18 -> {
                (target as ValueRef).value = (payload as DrawNode).buildDrawResult()
                return Unit
            }

            19 -> {
                (target as EventQueueOwner).queue.post(payload as QueuedEvent?)
                return Unit
            }

            20 -> {
                val laneState = (target as TrackerController).tracker
                val laneTask = payload as TrackerListener
                // Tracking stops only when this removal empties the set. Removing a listener that
                // was never added stops nothing.
                synchronized(laneState.lock) {
                    if (laneState.listeners.remove(laneTask) && laneState.listeners.isEmpty()) {
                        laneState.stopTracking()
                    }
                }
                return Unit
            }

            21 -> {
                (target as NodeOwner).release(payload as ModifierNode)
                return Unit
            }

            22 -> {
                val manager = target as WorkManagerCore
                val database = manager.workDatabase
                val action = WorkAction(3, manager, payload as UUID)
                // The action runs through the work database before the schedulers are asked to
                // pick up the change.
                database.u(TaskWrapper(14, action))
                SchedulerUtils.schedule(
                    manager.configuration,
                    manager.workDatabase,
                    manager.schedulers
                )
                return Unit
            }

            23 -> {
                val chain = (target as UiNode).nodes
                // only walk the chain when some node carries the semantics kind (bit 8)
                if ((chain.tail.childKindSet and 8) != 0) {
                    // Walks the chain from the head and visits every node that carries bit 8.
                    var chainNode = chain.head
                    while (chainNode != null) {
                        if ((chainNode.kindSet and 8) != 0) {
                            var currentNode: ModifierNode? = chainNode
                            // The stack is allocated only when a delegate holder has two or more
                            // matching delegates. The first has capacity 16.
                            var stack: ItemVector<ModifierNode>? = null
                            while (currentNode != null) {
                                if (currentNode is SemanticsProvider) {
                                    val provider = currentNode
                                    val mergesDescendants = provider.mergesDescendants()
                                    val ref = payload as ValueRef
                                    if (mergesDescendants) {
                                        // A merging provider replaces the reference with a new
                                        // configuration, so later providers fill that one.
                                        val configuration = SemanticsConfiguration()
                                        ref.value = configuration
                                        configuration.v = true
                                    }
                                    if (provider.clearsDescendants()) {
                                        (ref.value as SemanticsConfiguration).i = true
                                    }
                                    provider.fillSemantics(ref.value as SemanticsConfiguration)
                                } else if ((currentNode.kindSet and 8) != 0 && currentNode is DelegateHolderNode) {
                                    var child = currentNode.delegate
                                    var count = 0
                                    while (child != null) {
                                        if ((child.kindSet and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                currentNode = child
                                            } else {
                                                if (stack == null) {
                                                    stack = ItemVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (currentNode != null) {
                                                    stack.add(currentNode)
                                                    currentNode = null
                                                }
                                                stack.add(child)
                                            }
                                        }
                                        child = child.next
                                    }
                                    // Exactly one matching delegate is followed directly without
                                    // touching the stack.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // When nothing is left to follow, the next pending node comes from
                                // the stack; null ends this node's walk.
                                currentNode = NodeUtils.popOrNull(stack)
                            }
                        }
                        chainNode = chainNode.child
                    }
                }
                return Unit
            }

            24 -> {
                val measurePass = target as MeasurePass
                val delegate = measurePass.layoutDelegate
                // Every child is set to Int.MAX_VALUE before placement. Any child still at that
                // value afterwards was not placed in this pass.
                delegate.nextPlaceOrder = 0
                val children = delegate.node.childrenVector()
                val array = children.content
                val size = children.size
                for (index in 0 until size) {
                    val childPass = (array[index] as UiNode).layoutDelegate().measurePass!!
                    childPass.previousPlaceOrder = childPass.placeOrder
                    childPass.placeOrder = Int.MAX_VALUE
                    // InLayoutBlock usage is cleared here, and placement marks it again only for
                    // children it reaches.
                    if (childPass.usage == LayoutUsage.InLayoutBlock) {
                        childPass.usage = LayoutUsage.NotUsed
                    }
                }
                val delegate2 = measurePass.layoutDelegate
                val children2 = delegate2.node.childrenVector()
                val array2 = children2.content
                val size2 = children2.size
                for (index in 0 until size2) {
                    val childPass = (array2[index] as UiNode).layoutDelegate().measurePass!!
                    childPass.alignment.usedInLayout = false
                }
                val lookahead = measurePass.outerCoordinator().lookahead
                val root = delegate2.node
                // Children see placingForAlignment only during placeChildren. It is cleared again
                // right after.
                if (lookahead != null) {
                    val placingForAlignment = lookahead.placingForAlignment
                    val list = root.childrenList() as VectorList<*>
                    val count = (list.vector as ItemVector<*>).size
                    for (index in 0 until count) {
                        val childLookahead = (list.get(index) as UiNode).nodes.innerCoordinator.findLookahead()
                        if (childLookahead != null) {
                            childLookahead.placingForAlignment = placingForAlignment
                        }
                    }
                }
                (payload as PlacementOwner).placementResult().placeChildren()
                if (measurePass.outerCoordinator().lookahead != null) {
                    val list = root.childrenList() as VectorList<*>
                    val count = (list.vector as ItemVector<*>).size
                    for (index in 0 until count) {
                        val childLookahead = (list.get(index) as UiNode).nodes.innerCoordinator.findLookahead()
                        if (childLookahead != null) {
                            childLookahead.placingForAlignment = false
                        }
                    }
                }
                val all = root.childrenVector()
                val array3 = all.content
                val size3 = all.size
                for (index in 0 until size3) {
                    val childPass = (array3[index] as UiNode).layoutDelegate().measurePass!!
                    val previousOrder = childPass.previousPlaceOrder
                    val placeOrder = childPass.placeOrder
                    // A child is marked not placed only if it was placed last pass and skipped
                    // this one. A child skipped in both passes is left alone.
                    if (previousOrder != placeOrder && placeOrder == Int.MAX_VALUE) {
                        childPass.markNotPlaced(true)
                    }
                }
                val all2 = root.childrenVector()
                val array4 = all2.content
                val size4 = all2.size
                var i = 0
                while (i < size4) {
                    val childPass = (array4[i] as UiNode).layoutDelegate().measurePass!!
                    val alignment = childPass.alignment
                    // This pass's flag is saved so the next pass can compare it after resetting
                    // usedInLayout.
                    alignment.previouslyUsedInLayout = alignment.usedInLayout
                    i += 1
                }
                return Unit
            }

            25 -> {
                return AndroidComposeView.c(target as AndroidComposeView, payload as KeyEvent?)
            }

            26 -> {
                return AndroidComposeView.b(payload as MotionEvent?, target as AndroidComposeView?)
            }

            27 -> {
                val observation = target as ScrollObservation
                val setter = observation.horizontalRange
                val adapter = observation.verticalRange
                val previousXDelta = observation.oldHorizontalValue
                val previousYDelta = observation.oldVerticalValue
                // The delta is zero when a range or its previous value is missing. So the first
                // call only records values.
                val x = if (setter != null && previousXDelta != null) (setter.value.invoke() as Number).toFloat() - previousXDelta else 0.0f
                val y = if (adapter != null && previousYDelta != null) (adapter.value.invoke() as Number).toFloat() - previousYDelta else 0.0f
                if (x != 0.0f || y != 0.0f) {
                    val view = observation.nodeId
                    val helper = payload as AccessibilityHelper
                    val id = helper.toVirtualId(view)
                    val nodeId = helper.currentNodes().get(helper.firstSelectedId) as SemanticsEntry?
                    if (nodeId != null) {
                        // A failure on one selection is ignored so the other selection and the
                        // scroll event are still handled.
                        try {
                            val node = helper.firstSelectionInfo
                            if (node != null) {
                                node.update(helper.infoFor(nodeId))
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                    val nodeId2 = helper.currentNodes().get(helper.secondSelectedId) as SemanticsEntry?
                    if (nodeId2 != null) {
                        try {
                            val node2 = helper.secondSelectionInfo
                            if (node2 != null) {
                                node2.update(helper.infoFor(nodeId2))
                            }
                        } catch (ignored2: IllegalStateException) {
                        }
                    }
                    helper.view.invalidate()
                    val nodeId3 = helper.currentNodes().get(id) as SemanticsEntry?
                    if (nodeId3 != null) {
                        val orientation = nodeId3.semanticsNode
                        if (orientation != null) {
                            val change = orientation.layoutNode
                            if (change != null) {
                                // Ranges are recorded and the event sent only when the scrolled
                                // node is currently known and has a layout node.
                                if (setter != null) {
                                    helper.horizontalRanges.put(id, setter)
                                }
                                if (adapter != null) {
                                    helper.verticalRanges.put(id, adapter)
                                }
                                helper.sendScrollChanged(change)
                            }
                        }
                    }
                }
                // Stored after the comparison, so the next delta is measured from this call's
                // values.
                if (setter != null) {
                    observation.oldHorizontalValue = (setter.value.invoke() as Float)
                }
                if (adapter != null) {
                    observation.oldVerticalValue = (adapter.value.invoke() as Float)
                }
                return Unit
            }

            else -> {
                (target as ComposeHostView).removeOnAttachStateChangeListener(payload as AttachListener)
                return Unit
            }
        }
        }
}
