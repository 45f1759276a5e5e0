/*
 * Watches the view model's fold state and resizes the panel and the gesture layers to match each
 * new state. A FoldedHeightChange fixes them to its height and detaches their bottom constraint,
 * and any other state stretches them back to the parent. collectLatest hands the newest state to
 * the block and cancels a run still in progress. After the layout parameters change, the pointer
 * and desktop controllers act at once if their views are already laid out. Otherwise they register
 * a layout listener so they act after the next layout pass.
 */
package app.screen.keyboard

import kotlinx.coroutines.flow.collectLatest
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.allavio.LayoutChangeListener
import app.ui.FoldedHeightChange
import app.ui.dialog.LayoutChangeHandler
import app.ui3.show
import com.ixsavo.app.ui.fragment.screen.ScreenGestureFragment
import com.tencent.mars.xlog.Log
import app.stacktrace.Logger2 as LogConfig

/**
 * Suspends for as long as the flow is collected, and logs each emitted state before applying it.
 */
suspend fun collectGestureFlow(fragment: ScreenGestureFragment) {
    fragment.viewModel.foldStateFlow.collectLatest { foldState ->
        Log.i("[${LogConfig.prefix}][${fragment.logTag}]", "folding screen: $foldState")
        // The is-check also smart-casts foldState, so height and topMargin can be read in the
        // folded branches.
        val isFolded = foldState is FoldedHeightChange
        if (isFolded) {
            // A folded height at or above the display width in pixels is ignored and the previous
            // layout stays in place; for example, height 1200 on a 1080-pixel-wide display skips
            // this emission entirely.
            if (foldState.height >= fragment.requireContext().resources.displayMetrics.widthPixels) return@collectLatest
            fragment.binding.panelLayout.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Unsetting bottomToBottom drops the bottom anchor so the fixed height applies
                // instead of the view stretching to the parent's bottom.
                this.height = foldState.height; this.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }
        } else {
            fragment.binding.panelLayout.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Restoring MATCH_PARENT and the bottom-to-parent anchor undoes every change the
                // folded branch made to the panel.
                this.height = ViewGroup.LayoutParams.MATCH_PARENT; this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        // The container label lets the pointer layout handler below receive the gesture container
        // itself rather than the pointer root.
        fragment.binding.gestureContainer.run container@{
            val pc = pointerController; val sc = scrollRollerController
            val dc = defaultGestureLayer; val kc = desktopController
            val bc = bottomGestureLayer; val tc = topGestureLayer
            if (isFolded) {
                if (foldState.height >= context.resources.displayMetrics.widthPixels) return@collectLatest
                // Folded mode clears the default layer and shows the top and bottom layers; the
                // unfolded branch does the reverse.
                dc.clear()
                tc.view.show(); bc.view.show()
                tc.view.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.height = foldState.height; this.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                }
                pc.binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.height = foldState.height; this.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                }
                kc.binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.height = foldState.height; this.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                }
                // The bottom layer is pushed down by the fold's topMargin, and the scroll roller
                // below uses the same offset.
                bc.view.updateLayoutParams<ConstraintLayout.LayoutParams> { topMargin = foldState.topMargin }
                sc.binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // MATCH_CONSTRAINT with constrainedHeight makes the roller fill only the space
                    // its constraints allow below that margin.
                    this.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT; this.constrainedHeight = true; topMargin = foldState.topMargin
                }
            } else {
                dc.view.show()
                tc.clear(); bc.clear()
                pc.binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT; this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                kc.binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT; this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                sc.binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // Resetting topMargin to 0 keeps the folded offset from carrying over into the
                    // unfolded layout.
                    this.height = ViewGroup.LayoutParams.MATCH_PARENT; topMargin = 0
                }
            }
            pc.binding.root.run {
                // A view that is laid out with no pending request already has final geometry;
                // otherwise the step waits for the layout pass that the parameter changes above
                // trigger.
                if (isLaidOut && !isLayoutRequested) {
                    // The pointer is centred only in "pointer_mode"; in other modes nothing
                    // happens here.
                    if (mouseMode == "pointer_mode") {
                        pc.binding.pointerMouseView.centerInParent()
                    }
                } else addOnLayoutChangeListener(
                    LayoutChangeHandler(8, this@container)
                )
            }
            // The thumb layout follows the same rule: it is built now if the desktop root is
            // settled, or else after its next layout.
            kc.binding.root.run {
                if (isLaidOut && !isLayoutRequested) {
                    kc.initThumbLayout()
                } else addOnLayoutChangeListener(
                    LayoutChangeListener(kc, 1)
                )
            }
        }
    }
}
