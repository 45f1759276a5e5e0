/*
 * Rearranges the toolbar fragment's layout each time its orientation state changes. In landscape
 * the toolbar becomes a full-height column at the right with the nav host filling the space to its
 * left; in portrait it becomes a full-width strip at the bottom with the nav host above it. Each
 * branch rewrites the constraints of both views, adds the fragment's navigation callback as a
 * layout listener, and positions the toolbar either at once or after its next layout.
 * collectLatest cancels the handling of an older value when a newer one arrives.
 */
package app.screen.keyboard

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.stacktrace.Logger2
import app.ui3.setPaddingOptional
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import androidx.core.view.ViewCompat

class ToolbarFlowCollector(
    private val fragment: ScreenToolbarFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.toolbarOrientationState.collectLatest { isLandscape ->
            Logger2.d("ScreenToolbarFragment", "isLandscape $isLandscape")
            // The callback is read again on each emission and added in both branches.
            val listener = fragment.navigationCallback

            if(isLandscape){
                // if landscape change navigation to vertical
                ViewCompat.setOnApplyWindowInsetsListener(fragment.binding.root, fragment)
                val widgetLayout = fragment.binding.navHostContainer
                // Width 0 lets the nav host stretch between the parent's start and the toolbar's
                // start. endToEnd and bottomToTop are unset so that constraints left over from
                // portrait don't pull against the new ones.
                widgetLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    width = 0
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.UNSET
                    endToStart = fragment.binding.toolbarContainer.id
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToTop = ConstraintLayout.LayoutParams.UNSET
                }
                val toolbarContainer = fragment.binding.toolbarContainer
                // Pins the toolbar to the parent's right edge at full height, with its width taken
                // from the fragment. startToStart is cleared because the portrait layout sets it.
                toolbarContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    width = fragment.getToolbarWidth()
                    startToStart = ConstraintLayout.LayoutParams.UNSET
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                fragment.binding.toolbarContainer.addOnLayoutChangeListener(listener)

                // Position the toolbar once it has been laid out
                val container = fragment.binding.toolbarContainer
                // A view that is laid out and has no pending layout already has final bounds, so
                // the toolbar can be positioned now; otherwise this waits for the next layout
                // pass.
                if (container.isLaidOut && !container.isLayoutRequested) {
                    fragment.updateToolbarInitPosition()
                } else {
                    container.addOnLayoutChangeListener(object :
                        View.OnLayoutChangeListener{
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself first, so the position is set once for
                            // this emission rather than on every later layout.
                            v.removeOnLayoutChangeListener(this)
                            fragment.updateToolbarInitPosition()
                        }
                    })
                }
            }else{
                // if vertical/portrait change navigation to horizontal
                fragment.binding.toolbarContainer.addOnLayoutChangeListener(listener)
                val widgetLayout = fragment.binding.navHostContainer
                // Height 0 lets the nav host stretch between the parent's top and the toolbar's
                // top. endToStart and bottomToBottom are unset because the landscape layout sets
                // them.
                widgetLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = 0
                    width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    endToStart = ConstraintLayout.LayoutParams.UNSET
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomToTop = fragment.binding.toolbarContainer.id
                }

                val toolbarContainer = fragment.binding.toolbarContainer
                toolbarContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // The strip's height is toolbarPaddingPx, and it spans the full width along
                    // the parent's bottom.
                    height = fragment.toolbarPaddingPx
                    width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }

                fragment.binding.toolbarContainer.setPaddingOptional(right = 0)

                val container = fragment.binding.toolbarContainer
                // Same rule as in landscape: position now if the layout is settled, else once
                // after the next layout.
                if (container.isLaidOut && !container.isLayoutRequested) {
                    fragment.updateToolbarInitPosition()
                } else {
                    container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            fragment.updateToolbarInitPosition()
                        }
                    })
                }
                // Removing the insets listener undoes the landscape setup.
                ViewCompat.setOnApplyWindowInsetsListener(fragment.binding.root, null)
            }
        }
    }
}
