package app.ui.dialog

// Library-internal cases of ActionReference (kind 10: Compose focus invalidation, 16: Compose
// FocusRequester.requestFocus, 21 and the last branch: Compose content capture, 27: Room's
// RoomDatabase.close; the served Compose and Room hold them); no app code constructs these kinds.
// Kept out of the build (see out-of-build.txt).

import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import worker.AnalyticsKey
import worker.AnalyticsScreen
import analytics.Analytics
import app.bridge3.DatabaseCore
import app.bridge3.SyncTriggersTask
import app.capture.CaptureSessions
import app.check.Checks
import app.cloud.ControllerState
import app.contentcapture.ContentCaptureActionHolder
import kotlinx.coroutines.cancel
import app.focus.FocusHolder
import app.focus.FocusNode
import app.focus.FocusStatus
import app.focus.FocusTarget
import app.holder.ContentCaptureHolder
import app.layout.NodeLookup
import app.node.LayoutNodeBase
import app.notification2.NotificationPermissionManager
import app.toolbar.ToastPopup
import app.allavio.DispatchLambda
import app.prompt.NotificationPermissionPrompt
import app.reflect.FunctionReferenceBase
import app.request.FocusRequestOwner
import app.runner.BlockingRunner
import app.settings.ui.ScanLoginExit
import app.stacktrace.Logger2
import app.ui.callbacks.ViewControlSaveCoroutine
import app.ui4.WebViewState
import app.viewcompat.ViewCaptureCompat
import com.ixsavo.account.ui.activity.ScanLoginActivity
import com.ixsavo.app.ui.activity.ContactActivity
import com.ixsavo.app.ui.activity.OpenSourceActivity
import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity
import com.ixsavo.device.ui.fragment.DeviceManageDetailFragment
import com.ixsavo.scan.ui.ScanCodeActivity
import com.ixsavo.virtual_key.ui.dialog.PelraRixImportDialog
import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment
import com.ixsavo.web.ui.bridge.BridgeWebActivity
import com.ixsavo.widget.dialog.AdaptiveFullScreenDialog
import com.ixsavo.widget.dialog.MessageDialog
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.resString

class ActionReferenceLibraryCases(
    i: Int,
    rcvr: Any?,
    ownerClass: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceBase(i, flags, ownerClass, rcvr, name, signature),
    Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            10 -> {
                // Flushes pending focus changes to event nodes, then empties both sets and clears
                // the scheduled flag.
                val focusHolder = receiver as FocusHolder
                val focusOwner = focusHolder.owner
                val activeTarget = focusOwner.activeTarget
                val targetNodes = focusHolder.targetNodes
                val eventNodes = focusHolder.eventNodes
                if (activeTarget == null) {
                    // No focused target: every pending event node becomes inactive
                    val nodeSet = eventNodes.elements
                    val metadata = eventNodes.metadata
                    val n = metadata.size - 2
                    if (n >= 0) {
                        var i1 = 0
                        while (true) {
                            var s = metadata[i1]
                            // A group of eight metadata bytes is skipped when every byte has its
                            // top bit set and its lowest bit clear, so no slot in it is occupied.
                            if (((s.inv() shl 7) and s and -9187201950435737472L) != -9187201950435737472L) {
                                // Every group scans 8 slots except the last one (i1 == n), which
                                // scans 7. For example, n = 1 scans 8 slots and then 7.
                                val n2 = 8 - ((i1 - n).inv() ushr 31)
                                for (j in 0 until n2) {
                                    // A metadata byte below 128 marks an occupied slot. Shifting
                                    // by 8 moves on to the next slot's byte.
                                    if ((s and 255) < 128L) (nodeSet[(i1 shl 3) + j] as FocusNode).onFocusChanged(
                                        FocusStatus.Inactive
                                    )
                                    s = s shr 8
                                }
                                // A shorter group is the last one, so the scan ends here.
                                if (n2 != 8) break
                            }
                            if (i1 == n) break
                            i1++
                        }
                    }
                } else if (activeTarget.attached) {
                    // A target still waiting in targetNodes is invalidated before its state is
                    // read.
                    if (targetNodes.contains(activeTarget)) {
                        activeTarget.invalidateFocus()
                    }
                    val state = activeTarget.currentState()
                    // The ancestor walk needs an attached node, and Checks.fail reports it
                    // otherwise.
                    if (!activeTarget.node.attached) {
                        Checks.fail("visitAncestors called on an unattached node")
                    }
                    var i = 0
                    var layoutNodeBase: LayoutNodeBase? = activeTarget.node
                    var layoutNode = NodeLookup.requireLayoutNode(activeTarget)
                    while (layoutNode != null) {
                        // 5120 is 1024 | 4096. A layout node's chain is walked only when its
                        // head's aggregate kind set holds either bit.
                        if ((layoutNode.nodes.head.aggregateChildKindSet and 5120) != 0) while (layoutNodeBase != null) {
                            val kindSet = layoutNodeBase.kindSet
                            if ((kindSet and 5120) != 0) {
                                // i counts nodes of kind 1024 passed so far. Event nodes reached
                                // while i is at most 1 get the target's own state, and those
                                // higher up get ActiveParent.
                                if ((kindSet and 1024) != 0) {
                                    i++
                                }
                                if (layoutNodeBase is FocusNode) if (eventNodes.contains(layoutNodeBase)) {
                                    if (i <= 1) (layoutNodeBase as FocusNode).onFocusChanged(state)
                                    else (layoutNodeBase as FocusNode).onFocusChanged(FocusStatus.ActiveParent)
                                    // Removing reached nodes means the sweep below sets only
                                    // unreached nodes to Inactive.
                                    eventNodes.remove(layoutNodeBase)
                                }
                            }
                            layoutNodeBase = layoutNodeBase.parent
                        }
                        // Moves to the parent layout node and resumes from its tail node.
                        layoutNode = layoutNode.parentNode()
                        val nodes = layoutNode?.nodes
                        layoutNodeBase = nodes?.tail
                    }
                    // Event nodes not reached from the active target become inactive
                    val nodeSet = eventNodes.elements
                    val metadata = eventNodes.metadata
                    val n = metadata.size - 2
                    if (n >= 0) {
                        var i2 = 0
                        while (true) {
                            var s = metadata[i2]
                            if (((s.inv() shl 7) and s and -9187201950435737472L) != -9187201950435737472L) {
                                val n2 = 8 - ((i2 - n).inv() ushr 31)
                                for (j in 0 until n2) {
                                    if ((s and 255) < 128L) (nodeSet[(i2 shl 3) + j] as FocusNode).onFocusChanged(
                                        FocusStatus.Inactive
                                    )
                                    s = s shr 8
                                }
                                if (n2 != 8) break
                            }
                            if (i2 == n) break
                            i2++
                        }
                    }
                }
                // Focus is reset when no target is active or the root target is Inactive.
                if (focusOwner.activeTarget == null || focusOwner.rootTarget.currentState() == FocusStatus.Inactive) focusOwner.resetFocus()
                targetNodes.clear()
                eventNodes.clear()
                // The flag is cleared only after both sets are emptied.
                focusHolder.scheduled = false
            }

            16 -> return FocusTarget.requestFocus((receiver as FocusRequestOwner).target)
            21 -> {
                val view = receiver as View
                var holder: ContentCaptureActionHolder? = null
                // Content capture is enabled only on API 30 and above. A holder is built only on
                // API 29 and above when the view has a session, and null is returned otherwise.
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 30) ViewCaptureCompat.enableContentCapture(
                    view
                )
                if (sdk >= 29) {
                    val session = CaptureSessions.sessionOf(view)
                    if (session != null) {
                        holder = ContentCaptureActionHolder(session, view)
                    }
                }
                return holder
            }

            27 -> {
                val database = receiver as DatabaseCore
                val scope = database.coroutineScope
                    ?: throw UninitializedPropertyAccessException("coroutineScope")
                // The database scope is cancelled first, before the invalidation client stops and
                // the connections close.
                scope.cancel(
                    null,
                )
                val client = database.invalidationTracker().multiInstanceClient
                // compareAndSet makes this stop sequence run at most once, even when close is
                // called again or from another thread.
                if (client != null && client.stopped.compareAndSet(
                        false,
                        true
                    )
                ) {
                    val tracker = client.tracker
                    val observer = client.observer
                    val lock = tracker.observerLock
                    lock.lock()
                    // The observer is removed under the lock, and triggers are synced only after
                    // the lock is released.
                    val wrapper = try {
                        tracker.observerMap.remove(observer)
                    } finally {
                        lock.unlock()
                    }
                    if (wrapper != null) {
                        val triggerTracker = tracker.triggerTracker
                        val tableIds = wrapper.tableIds
                        // Triggers are synced only when onRemoved reports a change for these table
                        // ids.
                        if (triggerTracker.observedTableStates.onRemoved(tableIds)) {
                            BlockingRunner.run(SyncTriggersTask(tracker, null))
                        }
                    }
                    // A RemoteException is only logged, so the service is still unbound and the
                    // connections still closed.
                    try {
                        val service = client.service
                        if (service != null) {
                            service.unregisterCallback(
                                client.callback,
                                client.clientId
                            )
                        }
                    } catch (e: RemoteException) {
                        Log.w(
                            "ROOM",
                            "Cannot unregister multi-instance invalidation callback",
                            e
                        )
                    }
                    client.context.unbindService(client.serviceConnection)
                }
                val connectionManager = database.connectionManager
                if (connectionManager == null) throw UninitializedPropertyAccessException("connectionManager")
                // The pool is closed before the open helper, which may be null.
                connectionManager.pool.close()
                val j = connectionManager.openHelper
                if (j != null) j.close()
            }

            else -> return (receiver as ContentCaptureHolder).resolve()
        }
        return Unit
    }
}
