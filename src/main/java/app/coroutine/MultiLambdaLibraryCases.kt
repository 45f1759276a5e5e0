package app.coroutine

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import worker.AnalyticsKey
import app.backpress.BackCallback
import app.backstack.BackStackEntry
import analytics.Analytics
import app.checks.Preconditions
import app.clipboard.ClipboardContent
import app.common.SuspendAction
import app.controls.DirectionPadView
import app.controls.ExpandableKeyView
import app.controls.KeyBindView
import app.controls.KeyLabelView
import app.controls.KeyView
import app.controls.MacroKeyView
import app.controls.RoundCollectionView
import app.controls.ScrollKeyView
import app.controls.VirtualKeyFilter
import app.controls.VirtualKeyWheel
import app.widget.EditMode
import kotlinx.coroutines.Job
import app.coroutines.ModelProvider
import app.device.DeviceViewModel
import app.device.SaveControlConfigBlock
import app.device.model.AppItem
import app.device.model.ControlConfig
import app.device.model.RemoteDisplayState
import app.devices.DeviceEntry
import app.devices.DeviceInfo
import app.dialog.PopupAction
import app.dialog.UpgradeTarget
import app.display.DisplayOption
import app.drawing.DrawScopeHandle
import app.drawing.FillStyle
import app.effects.ObserverDisposable
import app.emulator.EmulatorInstance
import app.filetransfer.TransferTaskState
import flow.ActionRunner
import app.flows.BitrateState
import replay.state.ImageRequestBuilder
import replay.state.ImageRequestHelper
import app.fragments.FragmentHost
import app.fragments.HostFragment
import app.gestures.DragNode
import app.gestures.DragStopped
import app.gestures.ScrollFlingState
import app.gestures.ScrollNode
import app.graphics.CanvasHandle
import app.graphics.ColorValue
import app.graphics.GraphicsLayerScope
import app.graphics.ShadowValue
import app.screen.DialogActionHandler
import app.screen.DialogDismissAction
import app.imageloader.ImageLoaders
import app.imageloader.ImageRequestQueueImpl
import app.input.TaskKey
import app.launcher.PermissionLauncher
import app.launchers.LauncherHandle
import app.stacktrace.Logger2 as LogConfig
import app.mapping.ParagraphPainter
import app.mapping.ParagraphStyleState
import app.mapping.TextRange
import app.mapping.TextRangeState
import app.menu.MenuItem
import app.menu.MenuKeys
import app.menu.MenuSeparator
import app.mumu.EmulatorOption
import app.navigator.FragmentNavigatorState
import app.nodes.LayoutNodes
import app.notification2.NotificationPermissionManager
import app.observers.StateObserver
import app.pager.PageState
import app.permission.PermissionState
import app.playback.menu.PlayerMenuController
import app.pointer.PointerInputChange
import app.pointer.PointerInputNode
import app.protocol.VideoQuality
import app.recycler.ui.InfoDialog
import app.rects.RectFactory
import app.reflect.CancelFlag
import app.remote.entity.CustomShortcutKey
import app.saveable.KeyDisposable
import app.saveable.KeyHandler
import app.saveable.KeyRegistry
import app.scopes.SelectionAdjustment
import app.screen.keyboard.AccessibilitySettingsAction
import app.sequences.FilteringIterator
import app.sequences.SequenceFilters
import app.prefs.AppPreferences as AppPrefs
import app.snapshot.StateList
import app.device.ObnoDexStatus
import app.state.ComposeScope
import app.state.FloatState
import androidx.compose.runtime.MutableState
import app.state.AnyState as StateValue
import app.styles.TextDecorationValue
import app.styles.UnspecifiedForeground
import kotlin.Lazy as LazyValue
import app.textfield.ContextMenuItem
import app.textfield.LegacyTextFieldState
import app.textfield.OffsetMapper
import app.toolbar.ContextMenuScope
import app.tracking.VelocityTracking
import app.transfer.DismissClickListener
import app.transfer.FrameViewHolder
import app.transfer.SettingsDialogClickListener
import app.transfer.FileTransferViewModel as TransferListAdapter
import com.ixsavo.app.databinding.FragmentMumuSettingsBinding as MuMuSettingsBinding
import app.ui3.show
import app.units.Velocity
import app.util.ViewBinderHolder
import app.velocity.VelocityPacking
import androidx.core.view.children
import app.vkcontrol.BackBlock
import app.vkcontrol.ExitBlock
import app.vkedit.KeyEditState
import app.vklog.VkDescriber
import app.pelrarix.model.ConfigVKInfo
import app.pelrarix.model.ConfigVKUtils
import app.pelrarix.model.ControlLayoutHolder
import app.widgets.AlertBuilder
import app.widgets.VelocityTracker
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.K1_2
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.dialog.EmulatorSettingsDialog
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.app.ui.fragment.screen.ScreenShortcutFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.ixsavo.device.ui.activity.DeviceAppConfigActivity
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment
import com.ixsavo.virtual_key.ui.view.VKControlLayout
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import com.ixsavo.widget.view.TextTabLayout
import com.tencent.mars.xlog.Log
import com.tencent.mmkv.MMKV
import java.util.concurrent.CancellationException
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.dpToPx
import app.util2.resDrawable
import app.util2.resString
import androidx.lifecycle.viewModelScope

/**
 * Library-internal cases of [MultiLambda], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose foundation/runtime (text selection and fields, context menu, scroll and drag, LiveData state, saveable keys) and navigation-fragment, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class MultiLambdaLibraryCases private constructor(
    @JvmField public val switchId: Int,
    @JvmField public val capturedA: Any?,
    @JvmField public val capturedB: Any?,
    @JvmField public val capturedC: Any?,
) {
    /**
     * switchId 29 has no case of its own, so it lands in the else branch of invoke, which expects
     * exactly these three types in these slots.
     */
    public constructor(cancelFlag: CancelFlag, fragmentState: TextRangeState, paragraphState: ParagraphStyleState?) : this(
        switchId = 29,
        capturedA = cancelFlag,
        capturedB = fragmentState,
        capturedC = paragraphState,
    )

    private fun fling(value: Any?) {
        val change = value as PointerInputChange
        val velocityTracker = capturedB as VelocityTracker
        // The change must be added before the velocity is read, or the last movement would not
        // count toward the fling.
        VelocityTracking.addPointerInputChange(velocityTracker, change, 0L)
        val node = capturedC as PointerInputNode
        val maximumVelocity = LayoutNodes.requireLayoutNode(node).viewConfiguration.maximumFlingVelocity()
        val maximumVelocityPair = VelocityPacking.pack(maximumVelocity, maximumVelocity)
        // The test fails for zero, negative and NaN values alike, because every comparison with
        // NaN is false.
        if (!(Velocity.getX(maximumVelocityPair) > 0.0f) || !(Velocity.getY(maximumVelocityPair) > 0.0f)) {
            Preconditions.throwIllegalArgument(
                "maximumVelocity should be a positive value. You specified=" + Velocity.format(maximumVelocityPair),
            )
        }
        val xTracker = velocityTracker.xTracker
        val xVelocity = xTracker.calculateVelocity(Velocity.getX(maximumVelocityPair))
        val yTracker = velocityTracker.yTracker
        val velocity = VelocityPacking.pack(xVelocity, yTracker.calculateVelocity(Velocity.getY(maximumVelocityPair)))
        // reset both axis trackers after the fling velocity has been read
        xTracker.samples.fill(null)
        xTracker.index = 0
        yTracker.samples.fill(null)
        yTracker.index = 0
        // Resetting the timestamp with the samples starts the next gesture from an empty tracker.
        velocityTracker.lastMoveEventTimeStamp = 0L
        val dragEvents = (capturedA as DragNode).dragEventChannel
        // Without a drag event channel the velocity is still read and the trackers are still
        // reset, but no DragStopped is sent.
        if (dragEvents != null) {
            // NaN on either axis becomes 0 on its own, e.g. (NaN, 120) is sent as (0, 120).
            val finalVelocity = VelocityPacking.pack(
                if (java.lang.Float.isNaN(Velocity.getX(velocity))) 0.0f else Velocity.getX(velocity),
                if (!java.lang.Float.isNaN(Velocity.getY(velocity))) Velocity.getY(velocity) else 0.0f,
            )
            dragEvents.trySend(DragStopped(finalVelocity))
        }
    }

    private fun updateLifecycleState(value: Any?) {
        val owner = value as androidx.lifecycle.LifecycleOwner?
        val navigatorState = capturedB as FragmentNavigatorState
        val pendingOps = navigatorState.pendingOps
        val fragment = capturedC as HostFragment
        // A pending entry whose first element equals this fragment's tag blocks the update
        // entirely.
        val isPending = pendingOps.any { (it as Pair<*, *>).first == fragment.fragmentTag }
        // Nothing is observed when no owner is delivered.
        if (owner != null && !isPending) {
            val viewOwner = fragment.viewLifecycleOwner()
            viewOwner.initialize()
            val registry = viewOwner.registry
            // The observer from viewObserverFactory is added only when this check against CREATED
            // passes.
            if (registry.d.a(androidx.lifecycle.Lifecycle.State.CREATED)) {
                val entry = capturedA as BackStackEntry
                registry.a(navigatorState.viewObserverFactory.invoke(entry) as androidx.lifecycle.z)
            }
        }
    }

    private fun drawSelection(value: Any?) {
        val drawScope = value as DrawScopeHandle
        val state = capturedB as LegacyTextFieldState
        val layoutResult = state.layoutResult()
        if (layoutResult != null) {
            val canvas = drawScope.drawContext().canvas()
            val selectionPreview = (state.selectionPreviewRange.getValue() as TextRange).packedValue
            val deletionPreview = (state.deletionPreviewRange.getValue() as TextRange).packedValue
            val highlightColor = state.highlightColor
            val previewCollapsed = TextRange.isCollapsed(selectionPreview)
            val textLayout = layoutResult.value
            val offsetMapper = capturedA as OffsetMapper
            val layoutInput = textLayout.layoutInput
            val highlightPaint = state.highlightPaint
            // Highlight priority: a selection preview wins, then a deletion preview, then the
            // actual selection. Only one of them is drawn per pass.
            if (!previewCollapsed) {
                highlightPaint.setColor(highlightColor)
                val start = offsetMapper.originalToTransformed(TextRange.getMin(selectionPreview))
                val end = offsetMapper.originalToTransformed(TextRange.getMax(selectionPreview))
                // An empty range draws nothing.
                if (start != end) {
                    canvas.drawPath(textLayout.getPathForRange(start, end), highlightPaint)
                }
            } else if (!TextRange.isCollapsed(deletionPreview)) {
                val styleColor = layoutInput.style.getColor()
                // 16L marks an unspecified color
                val color: ColorValue? = if (styleColor == 16L) null else ColorValue(styleColor)
                val baseColor = if (color != null) color.value else ColorValue.defaultColor
                // The deletion preview uses the text color, or the default when the style color is
                // unspecified, at a fifth of its alpha: an alpha of 1.0 becomes 0.2.
                highlightPaint.setColor(ColorValue.copyWithAlpha(baseColor, ColorValue.getAlpha(baseColor) * 0.2f))
                val start = offsetMapper.originalToTransformed(TextRange.getMin(deletionPreview))
                val end = offsetMapper.originalToTransformed(TextRange.getMax(deletionPreview))
                if (start != end) {
                    canvas.drawPath(textLayout.getPathForRange(start, end), highlightPaint)
                }
            } else {
                val selection = (capturedC as TaskKey).selection
                if (!TextRange.isCollapsed(selection)) {
                    highlightPaint.setColor(highlightColor)
                    val start = offsetMapper.originalToTransformed(TextRange.getMin(selection))
                    val end = offsetMapper.originalToTransformed(TextRange.getMax(selection))
                    if (start != end) {
                        canvas.drawPath(textLayout.getPathForRange(start, end), highlightPaint)
                    }
                }
            }
            // overflow mode 3 draws outside the layout bounds, so no clipping then
            val clip = textLayout.hasVisualOverflow() && layoutInput.overflow != 3
            if (clip) {
                val size = textLayout.size
                // size holds the width in its high 32 bits and the height in its low 32 bits, as
                // ints. Each is converted to a float and repacked in the same order, so a 100 by
                // 40 layout gives a clip rect of 100 by 40 at the origin.
                val widthBits = java.lang.Float.floatToRawIntBits((size shr 32).toInt().toFloat()).toLong()
                val bounds = RectFactory.fromOffsetAndSize(
                    0L,
                    (java.lang.Float.floatToRawIntBits((size and 0xffffffffL).toInt().toFloat()).toLong() and 0xffffffffL) or (widthBits shl 32),
                )
                // save is paired with the restore in the finally block. It runs only when clip is
                // true, and so does the restore.
                canvas.save()
                CanvasHandle.clipRect(canvas, bounds)
            }
            val spanStyle = layoutInput.style.spanStyle
            val foreground = spanStyle.textForegroundStyle
            val decoration = spanStyle.textDecoration ?: TextDecorationValue.none
            val shadow = spanStyle.shadow ?: ShadowValue.none
            val drawStyle = spanStyle.drawStyle ?: FillStyle.instance
            // The finally block restores the canvas even when painting throws, so a failed draw
            // cannot leave the clip in place.
            try {
                val brush = foreground.brush()
                val unspecified = UnspecifiedForeground.instance
                val multiParagraph = textLayout.multiParagraph
                // A brush takes precedence over a plain color. An unspecified foreground paints at
                // full alpha or with the default color.
                if (brush != null) {
                    ParagraphPainter.paintWithBrush(
                        multiParagraph,
                        canvas,
                        brush,
                        if (foreground !== unspecified) foreground.alpha() else 1.0f,
                        shadow,
                        decoration,
                        drawStyle,
                    )
                } else {
                    ParagraphPainter.paintWithColor(
                        multiParagraph,
                        canvas,
                        if (foreground !== unspecified) foreground.color() else ColorValue.defaultColor,
                        shadow,
                        decoration,
                        drawStyle,
                    )
                }
            } finally {
                if (clip) {
                    canvas.restore()
                }
            }
        }
    }


    fun invoke(value: Any?): Any? = when (switchId) {
        0 -> {
            val change = value as PointerInputChange
            val position = change.position
            val adjustment = capturedC as SelectionAdjustment
            val owner = capturedB as K1_2
            val manager = owner.v as TextFieldSelectionManager
            var handled = false
            // Selection is adjusted only when the manager is enabled, the text is not empty and a
            // layout exists.
            if (manager.enabled() && manager.value().annotatedText.text.length != 0) {
                val state = manager.state
                if (state != null && state.layoutResult() != null) {
                    owner.p(manager.value(), position, false, adjustment)
                    handled = true
                }
            }
            // The change is consumed and the shared flag is raised only when the selection was
            // adjusted, so other holders of the same CancelFlag see that the event was used.
            if (handled) {
                change.consume()
                val cancelFlag: CancelFlag = capturedA as CancelFlag
                cancelFlag.flag = true
            }
            Unit
        }

        1 -> {
            val menuScope = value as ContextMenuScope
            val separator = MenuSeparator.instance
            // The same separator instance is added first and last, so it brackets the text items.
            menuScope.items.add(separator)
            val manager = capturedB as TextFieldSelectionManager
            val canCut = !TextRange.isCollapsed(manager.value().selection) && (manager.editable.getValue() as Boolean)
            val scope = capturedC as CoroutineScope
            val context = capturedA as Context
            val items = menuScope.items
            // Actions are built even when their item is not added; only the added items ever reach
            // the menu.
            val cutAction = SuspendAction(2, ScopedLauncher(scope, CutBlock(manager, null)), null)
            if (canCut) {
                items.add(MenuItem(MenuKeys.cut, context.resources.getString(android.R.string.cut), android.R.attr.actionModeCutDrawable, cutAction))
            }
            val collapsed = TextRange.isCollapsed(manager.value().selection)
            val copyAction = SuspendAction(2, ScopedLauncher(scope, CopyBlock(manager, null)), null)
            if (!collapsed) {
                items.add(MenuItem(MenuKeys.copy, context.resources.getString(android.R.string.copy), android.R.attr.actionModeCopyDrawable, copyAction))
            }
            var clipEntry: ClipboardContent? = null
            val canPaste = (manager.editable.getValue() as Boolean) &&
                (manager.clipboardEntry.getValue() as ClipboardContent?).also { clipEntry = it } != null &&
                clipEntry!!.clipData.description.hasMimeType("text/*")
            val pasteAction = SuspendAction(2, ScopedLauncher(scope, PasteBlock(manager, null)), null)
            if (canPaste) {
                items.add(MenuItem(MenuKeys.paste, context.resources.getString(android.R.string.paste), android.R.attr.actionModePasteDrawable, pasteAction))
            }
            // Select all is hidden when the selection already spans the whole text. Example: text
            // of length 5 selected 0 to 5, or an empty text with a collapsed selection (0 equals
            // 0).
            val canSelectAll = TextRange.getLength(manager.value().selection) != manager.value().annotatedText.text.length
            val selectAllAction = SuspendAction(2, SelectionAction(manager, 1), SelectionAction(manager, 0))
            if (canSelectAll) {
                items.add(MenuItem(MenuKeys.selectAll, context.resources.getString(android.R.string.selectAll), android.R.attr.actionModeSelectAllDrawable, selectAllAction))
            }
            val autofill = ContextMenuItem.Autofill
            // Autofill is offered only for an editable field with no selection.
            val canAutofill = (manager.editable.getValue() as Boolean) && TextRange.isCollapsed(manager.value().selection)
            val autofillAction = SuspendAction(2, SelectionAction(manager, 2), null)
            if (canAutofill) {
                items.add(MenuItem(autofill.key, context.resources.getString(autofill.titleResId), autofill.drawableAttr, autofillAction))
            }
            items.add(separator)
            Unit
        }

        7 -> {
            value as ComposeScope
            val state = capturedA as MutableState<Any?>
            val observer = StateObserver(1, state)
            val owner = capturedC as androidx.lifecycle.LifecycleOwner
            val liveData = capturedB as androidx.lifecycle.LiveData<Any?>
            // The returned disposable holds the same live data and observer, so the registration
            // can be undone by the caller.
            liveData.observe(owner, observer)
            ObserverDisposable(0, liveData, observer)
        }

        10 -> {
            value as ComposeScope
            val keyRegistry: KeyRegistry = capturedB as KeyRegistry
            val key = capturedC
            // A key may be registered only once. A duplicate throws before any saved state is
            // touched.
            if (keyRegistry.registries.containsKey(key)) {
                throw IllegalArgumentException(("Key " + key + " was used multiple times ").toString())
            }
            // Saved state for the key is dropped before the new handler is stored.
            keyRegistry.savedStates.remove(key)
            val keyHandler = capturedA as KeyHandler
            keyRegistry.registries.set(key, keyHandler)
            KeyDisposable(keyRegistry, key, keyHandler, 0)
        }

        24 -> {
            val delta = value as Float
            val scrollNode = capturedB as ScrollNode
            // The delta is signed by direction before dispatch and the result is signed again, so
            // consumed is compared in the caller's direction.
            val direction = if (scrollNode.forward) 1.0f else -1.0f
            val scaledDelta = direction * delta
            val scrollingLogic = scrollNode.scrollingLogic
            val offset = scrollingLogic.reverseIfNeeded(scrollingLogic.toOffset(scaledDelta))
            val targetLogic = (capturedA as ScrollFlingState).scrollingLogic
            val consumed = scrollingLogic.toFloat(
                scrollingLogic.reverseIfNeeded(targetLogic.dispatchScroll(targetLogic.scrollScope, offset, 1)),
            ) * direction
            // Example: delta 10 with only 4 consumed cancels the job, so an animation does not
            // keep running against a scroll that no longer moves.
            if (Math.abs(consumed) < Math.abs(delta)) {
                val message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < " +
                    delta + ")"
                val job = capturedC as Job
                val cancellation = CancellationException(message)
                cancellation.initCause(null)
                job.cancel(cancellation)
            }
            Unit
        }

        25 -> {
            fling(value)
            Unit
        }

        26 -> {
            updateLifecycleState(value)
            Unit
        }

        27 -> {
            val taskKey: TaskKey = value as TaskKey
            (capturedC as MutableState<Any?>).setValue(taskKey)
            val textState = capturedA as MutableState<Any?>
            // unchanged is computed before the text is overwritten. The callback fires only when
            // the new text differs from the old.
            val unchanged: Boolean = (textState.getValue() as String?) == taskKey.annotatedText.text
            val annotatedText = taskKey.annotatedText
            textState.setValue(annotatedText.text)
            if (!unchanged) {
                (capturedB as Function1<Any?, Any?>).invoke(annotatedText.text)
            }
            Unit
        }

        28 -> {
            drawSelection(value)
            Unit
        }

        else -> {
            val range: TextRangeState = value as TextRangeState
            val cancelFlag = capturedA as CancelFlag
            val previous: TextRangeState = capturedB as TextRangeState
            // a styled range that repeats the previous one gets the captured style
            val result: TextRangeState = if (cancelFlag.flag && range.item is ParagraphStyleState &&
                range.start == previous.start && range.end == previous.end
            ) {
                // A null capturedC falls back to a default ParagraphStyleState, so the result item
                // is never null here.
                TextRangeState(range.start, range.end, capturedC as ParagraphStyleState? ?: ParagraphStyleState())
            } else {
                range
            }
            // The flag is set only after result is chosen, so it records whether this call's range
            // equals the previous one and affects the next call, not this one.
            cancelFlag.flag = previous == range
            result
        }
    }
}
