/*
 * Listens to the view model's fold states and resizes the surface and toolbar layouts to match
 * each one. It then publishes the resulting surface size as the local resolution. Each emission
 * takes one of three paths: a full-height layout for one mode, a height-limited layout for
 * FoldedHeightChange, or a full-height reset for every other state. The size is published right
 * away, after the next layout through LayoutChangeHandler, or from ContextUtil's app screen size,
 * and publishSurfaceSize drops sizes equal to the current one. Every emission that is not returned
 * early ends by posting a visible bar event.
 */
package app.screen

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.ConfigHolder
import app.core3.Point
import app.device2.ScreenViewModel
import app.executors.ActivityUtils
import app.model2.BarVisibilityEvent
import app.stacktrace.Logger2
import app.ui.FoldedHeightChange
import app.util2.ContextUtil
import com.ixsavo.app.ui.activity.ScreenActivity
import com.tencent.mars.xlog.Log
import model.ScreenSize

class FoldStateCollector(
    private val activity: ScreenActivity,
) {
    /**
     * Suspends for as long as foldState keeps emitting, and each emission is handled in full
     * before the next one.
     */
    suspend fun collect() {
        activity.viewModel.foldState.collect { foldState ->
            val isLandscape = ActivityUtils.isLandscape(activity)
            val message = "folding screen: $foldState, isLandscape $isLandscape"
            Log.i("[" + Logger2.logPrefix + "][ScreenActivity]", message)
            // In this mode fold states are ignored: both layouts stretch to the parent bottom,
            // landscape is refreshed, and the emission returns before any size is published or the
            // bar event is posted.
            if (activity.viewModel.mode.value == "mode_mumu") {
                val surfaceLayout = activity.binding.surfaceLayout
                val params1 = surfaceLayout.layoutParams as ConstraintLayout.LayoutParams
                params1.height = ViewGroup.LayoutParams.MATCH_PARENT
                params1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                surfaceLayout.layoutParams = params1
                val toolbarLayout = activity.binding.toolbarLayout
                val params2 = toolbarLayout.layoutParams as ConstraintLayout.LayoutParams
                params2.height = ViewGroup.LayoutParams.MATCH_PARENT
                params2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                toolbarLayout.layoutParams = params2
                activity.viewModel.applyLandscape(ActivityUtils.isLandscape(activity))
                return@collect
            }
            if (foldState is FoldedHeightChange) {
                val height = foldState.height
                val screenWidth = activity.resources.displayMetrics.widthPixels
                // A fold height at or above the screen width changes nothing. For example, a
                // height of 2400 against a width of 1080 returns here.
                if (height >= screenWidth) {
                    return@collect
                }
                val isToolbarVisible = activity.viewModel.toolbarVisible.value == true
                // Only while the toolbar is hidden does it take the folded height, with landscape
                // forced on; a visible toolbar keeps its current params.
                if (!isToolbarVisible) {
                    val toolbarLayout = activity.binding.toolbarLayout
                    val toolbarParams = toolbarLayout.layoutParams as ConstraintLayout.LayoutParams
                    toolbarParams.height = height
                    // UNSET drops the bottom constraint, so the fixed height applies instead of
                    // stretching to the parent.
                    toolbarParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    toolbarLayout.layoutParams = toolbarParams
                    activity.viewModel.applyLandscape(true)
                }
                val surfaceLayout = activity.binding.surfaceLayout
                val surfaceParams = surfaceLayout.layoutParams as ConstraintLayout.LayoutParams
                surfaceParams.height = height
                surfaceParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                surfaceLayout.layoutParams = surfaceParams
                val surfaceView = activity.binding.surfaceLayout
                // A laid-out view with no pending layout request already has a size to read.
                // Otherwise the new params have not been applied yet, so the size is read after
                // the next layout.
                if (surfaceView.isLaidOut && !surfaceView.isLayoutRequested) {
                    activity.viewModel.publishSurfaceSize(
                        Point(
                            surfaceView.width,
                            surfaceView.height,
                        ),
                    )
                } else {
                    surfaceView.addOnLayoutChangeListener(
                        LayoutChangeHandler(0, activity, surfaceView),
                    )
                }
            } else {
                val surfaceLayout = activity.binding.surfaceLayout
                val surfaceParams = surfaceLayout.layoutParams as ConstraintLayout.LayoutParams
                surfaceParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                surfaceParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                surfaceLayout.layoutParams = surfaceParams
                val toolbarLayout = activity.binding.toolbarLayout
                val toolbarParams = toolbarLayout.layoutParams as ConstraintLayout.LayoutParams
                toolbarParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                toolbarParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                toolbarLayout.layoutParams = toolbarParams
                activity.viewModel.applyLandscape(ActivityUtils.isLandscape(activity))
                val viewModel = activity.viewModel
                // For any state other than a folded height, the app screen size is published
                // instead of measuring the surface view.
                val point = ContextUtil.getAppScreenSize()
                viewModel.publishSurfaceSize(
                    Point(
                        point.x,
                        point.y,
                    ),
                )
            }
            // Reached by both fold paths, but not by the mode path or by the too-tall return.
            ConfigHolder.DEFAULT_CONFIG.post(
                BarVisibilityEvent(true),
            )
        }
    }
}

/**
 * The size the session's picture gets on this phone (the surface; the part above the fold on a
 * folded phone) becomes the local resolution that the remote display follows. An unchanged size
 * is not set again.
 */
internal fun ScreenViewModel.publishSurfaceSize(size: Point) {
    val local = ScreenSize(size.x, size.y)
    if (localResolution.value != local) {
        localResolution.value = local
    }
}
