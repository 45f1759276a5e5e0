/*
 * Supplies the drag callbacks for the mouse thumb and its click layout as one function object,
 * with kind choosing the behaviour. Kind 0 receives the dragged view and returns
 * presenter.tempRect filled with the bounds the view may move within. Kinds 1 and 2 swap the thumb
 * and the click layout in place through moveViewClamped. Kind 2 also clears pending handler work
 * and posts a hidden-bar event. Every other kind asks the presenter to update the drag container's
 * visibility.
 */
package app.allavio

import android.view.View
import android.widget.ImageView
import app.config.ConfigHolder
import app.model2.BarVisibilityEvent
import app.ui3.invisible
import app.ui3.show
import app.util2.ContextUtil
import com.ixsavo.widget.view.DragFrameLayout
import app.util2.resDimen
import app.util2.isLandscape
class MouseThumbCallback(
    val owner: GestureTouchPresenter,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        return when (kind) {
            0 -> {
                val view = it as View
                val presenter = owner
                val binding = presenter.binding
                // The same Rect instance is reused and returned on every call, so a caller must
                // read it before the next call overwrites it.
                val constrainedRect = presenter.tempRect
                val isMovingClickLayout = view == binding.clickLayout

                if (isMovingClickLayout) {
                    val dragView = binding.dragView as DragFrameLayout
                    constrainedRect.left =
                        maxOf(dragView.paddingLeft.toFloat(), presenter.getLeftOffset()).toInt()
                    constrainedRect.top =
                        maxOf(dragView.paddingTop.toFloat(), presenter.getTopOffset()).toInt()
                    // A negative limit means the offset is not capped
                    val rightOffset = if (presenter.getRightLimit() < 0.0f) {
                        presenter.getRightOffset()
                    } else {
                        minOf(presenter.getRightOffset(), presenter.getRightLimit())
                    }
                    constrainedRect.right = binding.clickLayout.width + rightOffset.toInt()
                    val bottomOffset = if (presenter.getBottomLimit() < 0.0f) {
                        presenter.getBottomOffset()
                    } else {
                        minOf(presenter.getBottomOffset(), presenter.getBottomLimit())
                    }
                    constrainedRect.bottom = binding.clickLayout.height + bottomOffset.toInt()
                } else {
                    val mainLayout = binding.mainLayout
                    val configuration = mainLayout.context.resources.configuration
                    // In landscape the left edge skips the shortcut bar, using the same width
                    // dimen GestureShortcutPresenter gives that bar; in portrait it starts at 0.
                    val headerWidth = if (configuration.isLandscape()) {
                        resDimen(if (ContextUtil.isTablet(mainLayout.context)) 2131166211 else 2131166210)
                    } else 0
                    constrainedRect.left = headerWidth
                    constrainedRect.top = 0

                    // Calculate paddings to create safe clamping bounds for the drag surface
                    val viewModel = presenter.viewModel
                    // The toolbar size is taken off the right edge when modeStateFlow is true and
                    // off the bottom edge when it is false, never both. toolbarSize must be
                    // non-null whenever the toolbar is shown.
                    val headerHeight = if (viewModel.toolbarShown.value == true &&
                        (viewModel.modeStateFlow.value as Boolean)
                    ) {
                        (viewModel.toolbarSize.value!! as Number).toInt()
                    } else 0

                    val footerHeight = if (viewModel.toolbarShown.value == true &&
                        !(viewModel.modeStateFlow.value as Boolean)
                    ) {
                        (viewModel.toolbarSize.value!! as Number).toInt()
                    } else 0

                    val dragView = binding.dragView as DragFrameLayout
                    // Example: a 1920x1080 drag view with a shown toolbar of size 100 and
                    // modeStateFlow true gives right 1820 and bottom 1080.
                    constrainedRect.right = dragView.width - headerHeight
                    constrainedRect.bottom = dragView.height - footerHeight
                }

                constrainedRect
            }

            1 -> {
                val presenter = owner
                val binding = presenter.binding

                val thumbMouse = binding.thumbMouse as ImageView
                // The thumb's position is read first so the click layout appears exactly where the
                // thumb was.
                val buttonXPos = thumbMouse.left
                val buttonYPos = thumbMouse.top
                thumbMouse.invisible()
                binding.clickLayout.show()
                presenter.moveViewClamped(binding.clickLayout, buttonXPos, buttonYPos)
                Unit
            }

            2 -> {
                val presenter = owner
                val binding = presenter.binding

                val buttonXPos = binding.clickLayout.left
                val buttonYPos = binding.clickLayout.top
                binding.clickLayout.invisible()
                val thumbMouse = binding.thumbMouse as ImageView
                thumbMouse.show()
                presenter.moveViewClamped(thumbMouse, buttonXPos, buttonYPos)
                // Passing null to removeCallbacksAndMessages drops every pending callback and
                // message on the presenter's handler.
                presenter.handler .removeCallbacksAndMessages(null)
                ConfigHolder.DEFAULT_CONFIG.post(BarVisibilityEvent(false))
                Unit
            }

            3 -> {
                val presenter = owner
                presenter.updateDragContainerVisibility()
                Unit
            }

            else -> {
                val presenter = owner
                presenter.updateDragContainerVisibility()
                Unit
            }
        }
    }
}
