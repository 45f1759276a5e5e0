/*
 * Draws a four-arrow direction pad and turns one finger's position into a direction value. The
 * first touch that lands inside the pad claims it by pointer id. That pointer's position, as an
 * offset from the centre, goes through KeyMappingUtils.getDirection8, and each change passes
 * through setVKDirection, which swaps the pressed arrow and reports the old and new values.
 * Releasing the owning pointer, or a cancel, resets the direction to 0. In edit mode the base
 * widget gets every event.
 */
package app.controls

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.setPadding
import androidx.core.view.updateLayoutParams
import app.inputfilter.KeyMappingUtils
import com.ixsavo.virtual_key.databinding.ViewDirectionPadBinding
import app.ui.callbacks.VKControlHandler

@SuppressLint("ViewConstructor")
class DirectionPadView(context: Context) : VkWidget(context) {
    /**
     * Current direction value. It starts at 0, so no arrow is pressed until a touch claims the
     * pad.
     */
    private var direction = 0
    /**
     * Id of the pointer that owns the pad, or -1 when the pad is free; only one finger steers at a
     * time.
     */
    private var activePointerId4 = -1
    private var onDirectionChange: VKControlHandler? = null
    private val binding = ViewDirectionPadBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Size bounds this pad reports to the base widget.
     */
    override val minVKSize: Int
        get() = 120

    override val maxVKSize: Int
        get() = 320

    /**
     * Resizes both the inflated root and this view to a currentSize square, so the arrow layout
     * fills the widget at its new size.
     */
    override fun onRateChanged() {
        val rootParams = binding.root.layoutParams
        rootParams.width = currentSize
        rootParams.height = currentSize
        binding.root.layoutParams = rootParams
        updateLayoutParams {
            width = currentSize
            height = currentSize
        }
    }

    // Direction bits: 0 = none, 1 = left, 2 = up, 4 = right, 8 = down
    private fun setVKDirection(newDirection: Int) {
        // Clears the old arrow before pressing the new one. Only 1, 2, 4 and 8 map to an arrow, so
        // 0 or any other value leaves all four unpressed.
        val oldDirection = direction
        with(binding) {
            when (oldDirection) {
                2 -> topVkIv.isPressed = false
                4 -> rightVkIv.isPressed = false
                8 -> bottomVkIv.isPressed = false
                1 -> leftVkIv.isPressed = false
            }
            when (newDirection) {
                2 -> topVkIv.isPressed = true
                4 -> rightVkIv.isPressed = true
                8 -> bottomVkIv.isPressed = true
                1 -> leftVkIv.isPressed = true
            }
        }
        // The listener runs before the field is updated and receives (old, new), e.g. (2, 0) when
        // an up press is released.
        onDirectionChange?.invoke(direction, newDirection)
        direction = newDirection
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        // In edit mode the pad does not steer.
        if (widgetMode == "mode_edit") return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerId = event.getPointerId(event.actionIndex)
                // A finger that goes down while another owns the pad falls through to the base
                // handler.
                if (activePointerId4 == -1) {
                    if (isTouchInside(event.getX(event.actionIndex), event.getY(event.actionIndex))) {
                        activePointerId4 = pointerId
                        val newDir = KeyMappingUtils.getDirection8(toCenterOffset(event.getX(event.actionIndex), event.getY(event.actionIndex)))
                        if (direction != newDir) {
                            setVKDirection(newDir)
                        }
                        // Returning true for the claimed down keeps this view receiving the rest
                        // of the gesture.
                        return true
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // findPointerIndex gives -1 when no pointer owns the pad or the owner is gone, so
                // the move is skipped.
                val index = event.findPointerIndex(activePointerId4)
                if (index >= 0) {
                    val newDir = KeyMappingUtils.getDirection8(toCenterOffset(event.getX(index), event.getY(index)))
                    if (direction != newDir) {
                        setVKDirection(newDir)
                    }
                }
            }

            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val pointerId = event.getPointerId(event.actionIndex)
                // Only the owning pointer's release, or a cancel, clears the pad. Releasing any
                // other finger leaves the direction as it is.
                if (activePointerId4 == pointerId ||
                    (event.actionMasked == MotionEvent.ACTION_CANCEL && activePointerId4 != -1)) {
                    activePointerId4 = -1
                    setVKDirection(0)
                }
            }
        }

        // Moves, releases and unclaimed downs all reach the base widget as well.
        return super.onTouchEvent(event)
    }

    init {
        layoutParams = ViewGroup.LayoutParams(currentSize, currentSize)
    }

    /**
     * Arguments map in up, right, down, left order to the top, right, bottom and left arrows.
     */
    fun setIcons(up: Int, right: Int, down: Int, left: Int) {
        with(binding) {
            topVkIv.setImageResource(up)
            rightVkIv.setImageResource(right)
            bottomVkIv.setImageResource(down)
            leftVkIv.setImageResource(left)
        }
    }

    fun setContainerPadding(px: Int) {
        binding.root.setPadding(px)
    }

    /**
     * Applies the same px to each arrow's margin on the side toward the pad's middle: bottom for
     * the top arrow, start for the right one, top for the bottom one, end for the left one.
     */
    fun setCenterMargin(px: Int) {
        binding.topVkIv.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = px
        }
        binding.rightVkIv.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginStart = px
        }
        binding.bottomVkIv.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = px
        }
        binding.leftVkIv.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginEnd = px
        }
    }

    fun setOnDirectionChangeListener(listener: VKControlHandler?) {
        this@DirectionPadView.onDirectionChange = listener
    }
}
