/*
 * Base for a round on-screen key placed inside a parent view, sized by an integer rate from 1 to
 * 20 and positioned by the fractions of the parent's width and height at which its centre sits.
 * The rate becomes a pixel size by linear interpolation between dp bounds, optionally through a
 * scale factor, and the same rate sets the name and title text sizes; subclasses react in
 * onRateChanged. Positions are clamped so the collision circle stays within the parent's padding,
 * and a global-layout listener on the parent re-places the widget when the parent's size changes.
 * Touches are limited to the circle, follow one pointer, and change the selected state according
 * to the current edit mode.
 */
package app.controls

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import app.recycler.ui.DraggableFrameLayout
import app.stacktrace.Logger2
import app.ui.callbacks.ControlChangeHandler
import com.tencent.mars.xlog.Log
import java.lang.ref.WeakReference
import android.view.ViewTreeObserver
import app.widget.EditMode
import app.util2.dpToPx

abstract class VkWidget
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : DraggableFrameLayout(context, attrs, defStyle) {
  val logTag = "VKWidget"

  // Size bounds in dp before padding; minSize and maxSize add vkPadding and convert the sum to
  // pixels.
  open val minVKSize = 28
  open val maxVKSize = 104
  open val vkPadding = 0
  // Rates run from minRate to maxRate, and pixel sizes, radii and text sizes are all linear in the
  // rate over these bounds.
  private val minRate = 1
  private val maxRate = 20
  private val minNameTextSize = 6f
  private val maxNameTextSize = 30f
  private val minTitleTextSize = 5f
  private val maxTitleTextSize = 32f

  // Id of the one pointer this widget follows, or -1 when none; another finger landing while one
  // is claimed is not taken.
  protected var activePointerId2 = -1
  // True when the current press is what selected the widget; in CLICK mode a release unselects
  // only when this is false, so a tap toggles the selection.
  private var touchSelected = false
  var widgetMode = ""
    private set
  // Last position of the followed pointer in CLICK_TO_SWITCH mode, set on each press and used to
  // compute drag deltas.
  private var lastTouchX = -1f
  private var lastTouchY = -1f

  var currentRate = 5
  // Centre of the widget as fractions of the parent width and height; 0.5, 0.5 places it in the
  // middle.
  protected var initRateX = 0.5f
  protected var initRateY = 0.5f
  // Scale applied to the rate's radius before sizes are derived; 1 means the rate is used as it
  // is.
  private var rateFactor = 1f

  var selectionListener: ((touchOwner: Any?, selected: Boolean) -> Unit)? = null
  var dragListener: ControlChangeHandler? = null

  abstract fun onRateChanged()

  // Radius the clamps keep inside the parent; a subclass returning a larger value pushes the view
  // further from the edges.
  open val collisionRadius: Int
    get() = viewRadius

  // Parent size seen at the last global layout, so the listener re-places the widget only when
  // that size changes.
  var lastParentWidth = 0
  var lastParentHeight = 0

  var parentRef: WeakReference<ViewGroup>? = null

  val viewRadius: Int
    get() = currentSize / 2

  val parentWidth: Int
    get() = (parent as? ViewGroup)?.width ?: 0
  val parentHeight: Int
    get() = (parent as? ViewGroup)?.height ?: 0
  val parentTop: Int
    get() = (parent as? ViewGroup)?.paddingTop ?: 0
  val parentLeft: Int
    get() = (parent as? ViewGroup)?.paddingLeft ?: 0
  val parentRight: Int
    get() = (parent as? ViewGroup)?.let { it.width - it.paddingRight } ?: 0
  val parentBottom: Int
    get() = (parent as? ViewGroup)?.let { it.height - it.paddingBottom } ?: 0

  val currentSize: Int
    get() {
      val sz = interpolateSize(currentRate, minSize, maxSize)
      // Kept even, so viewRadius, half of it, loses nothing to integer division.
      return if (sz % 2 == 0) sz else sz + 1
    }
  val minSize: Int
    get() = resources?.let { dpToPx(it, minVKSize + vkPadding) } ?: 0
  val maxSize: Int
    get() = resources?.let { dpToPx(it, maxVKSize + vkPadding) } ?: 0
  val vkRadius: Float
    get() = rateToVkSize(currentRate)

  init {
    // Drag is on by default and the touch slop is the system's scaled value.
    enableDrag = true
    downTime = -1
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  }

  // Built on first use; setting idleAlpha, selection changes and the start or end of a touch all
  // ask it to recompute the alpha.
  open val opacityAdapter by lazy { WidgetAlphaController(this) }
  var idleAlpha: Float = 1f
    set(value) {
      field = value
      opacityAdapter.updateAlpha()
    }
  var touchIdle: Boolean = true
  private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
    // A resized parent places the widget again from its stored centre fractions.
    val p = parentRef?.get() ?: return@OnGlobalLayoutListener
    if (p.width != lastParentWidth || p.height != lastParentHeight) {
      lastParentWidth = p.width
      lastParentHeight = p.height
      updatePosition()
    }
  }

  fun getInitRateXY(): Pair<Float, Float> {
    return Pair(initRateX, initRateY)
  }

  // Stores the centre fractions and turns size, a radius in dp, into a rate; only a rate change
  // calls onRateChanged and redraws, but the position is always recomputed because the fractions
  // may have moved.
  fun setInitRateAndSize(initRateX: Float, initRateY: Float, size: Float) {
    this.initRateX = initRateX
    this.initRateY = initRateY
    val newRate = rateFromSize(size)
    if (newRate != currentRate) {
      currentRate = newRate
      updatePosition()
      onRateChanged()
      invalidate()
    } else {
      updatePosition()
    }
  }

  fun setInitRateSizeAndScale(initRateX: Float, initRateY: Float, size: Float, scale: Float) {
    this.initRateX = initRateX
    this.initRateY = initRateY
    val newRate = rateFromSize(size)
    // A change of either the rate or the scale counts as a change here.
    if (newRate != currentRate || scale != rateFactor) {
      currentRate = newRate
      rateFactor = scale
      updatePosition()
      onRateChanged()
      invalidate()
    } else {
      updatePosition()
    }
  }

  protected val currentNameTextSize: Float
    get() = interpolateTextSize(minNameTextSize, maxNameTextSize, currentRate)

  protected val currentTitleTextSize: Float
    get() = interpolateTextSize(minTitleTextSize, maxTitleTextSize, currentRate)

  /** A text size between [min] and [max] for [rate], as the name and title sizes are taken. */
  protected fun interpolate(min: Float, max: Float, rate: Int): Float = interpolateTextSize(min, max, rate)

  private fun interpolateTextSize(min: Float, max: Float, rate: Int): Float {
    // With a factor other than 1, the rate's radius is scaled and mapped back to a rounded rate;
    // rate 5 with factor 2 gives radius 22 dp, scaled to 44, which maps to rate 16, and the size
    // is then linear from min at rate 1 to max at rate 20.
    val sizeRate = if (rateFactor == 1f) rate * 1f
    else Math.round(sizeToRate(rateToVkSize(rate) * rateFactor)).toFloat()
    return (sizeRate - minRate) * ((max - min) / (maxRate - minRate)) + min
  }

  private fun interpolateSize(rate: Int, minSize: Int, maxSize: Int): Int {
    val sizeRate = if (rateFactor == 1f) rate * 1f
    else Math.round(sizeToRate(rateToVkSize(rate) * rateFactor)).toFloat()
    // Linear from minSize at rate 1 to maxSize at rate 20, truncated to Int.
    return ((sizeRate - minRate) * ((maxSize - minSize).toFloat() / (maxRate - minRate))
      + minSize).toInt()
  }

  fun toCenterOffset(xInView: Float, yInView: Float): PointF {
    // The centre is (viewRadius, viewRadius) in view coordinates, giving the offset form
    // AngleSectors.findSectorIndex takes.
    return PointF(xInView - viewRadius, yInView - viewRadius)
  }

  open fun isTouchInside(xInView: Float, yInView: Float): Boolean {
    val off = toCenterOffset(xInView, yInView)
    // True inside or on the inscribed circle, so touches in the corners of the square view don't
    // count.
    return off.x * off.x + off.y * off.y <= viewRadius * viewRadius
  }

  open fun updatePosition() {
    // Turns the centre fractions into a top-left position, then clamps it to the parent's padded
    // area.
    val newX = parentWidth * initRateX - viewRadius
    val newY = parentHeight * initRateY - viewRadius
    setX(this.clampX(newX))
    setY(this.clampY(newY))
  }

  fun fitRateToSize(size: Float) {
    var rate = maxRate
    // Counts down from maxRate to the largest rate whose pixel size does not exceed size; if even
    // minRate is too big, minRate is kept.
    while (interpolateSize(rate, minSize, maxSize) > size && rate > minRate) {
      rate -= 1
    }
    if (rate != currentRate) {
      currentRate = rate
      updatePosition()
      onRateChanged()
      invalidate()
    }
  }

  /* helpers for collision */
  fun clampX(posX: Float): Float {
    // The collision circle's left edge is posX + viewRadius - collisionRadius, and it is held
    // between the parent's left and right padding.
    return if (posX + (viewRadius - collisionRadius) < parentLeft) {
      (parentLeft - (viewRadius - collisionRadius)).toFloat()
    } else if (viewRadius + posX + collisionRadius > parentRight) {
      (parentRight - (viewRadius + collisionRadius)).toFloat()
    } else posX
  }

  fun clampY(posY: Float): Float {
    // The same clamp on the vertical axis, against the top and bottom padding.
    return if (posY + (viewRadius - collisionRadius) < parentTop) {
      (parentTop - (viewRadius - collisionRadius)).toFloat()
    } else if (viewRadius + posY + collisionRadius > parentBottom) {
      (parentBottom - (viewRadius + collisionRadius)).toFloat()
    } else posY
  }

  val realRateXY: Pair<Float, Float>
    get() {
      // Reads the actual centre back as fractions of the parent size, the inverse of
      // updatePosition; 0 when the parent has no size yet.
      val rateX = if (parentWidth == 0) 0f else (x + viewRadius) / parentWidth
      val rateY = if (parentHeight == 0) 0f else (y + viewRadius) / parentHeight
      return Pair(rateX, rateY)
    }

  override fun dispatchSetSelected(selected: Boolean) {
    super.dispatchSetSelected(selected)
    opacityAdapter.updateAlpha()
    // The listener receives the view's tag as the owner, after the alpha has been updated for the
    // new state.
    selectionListener?.invoke(tag, selected)
  }

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    if (ev == null) return super.dispatchTouchEvent(ev)
    if (!isEnabled) return false
    // A DOWN outside the circle is refused, so this view does not take the gesture; a disabled
    // widget consumes nothing.
    if (ev.actionMasked == MotionEvent.ACTION_DOWN &&
      !isTouchInside(ev.getX(ev.actionIndex), ev.getY(ev.actionIndex))
    )
      return false
    // touchIdle is false from the first down until the whole gesture ends with UP or CANCEL.
    if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
      touchIdle = false
      opacityAdapter.updateAlpha()
    }
    if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
      touchIdle = true
      opacityAdapter.updateAlpha()
    }
    return super.dispatchTouchEvent(ev)
  }

  override fun onTouchEvent(ev: MotionEvent?): Boolean {
    if (ev == null) return super.onTouchEvent(ev)
    val tag = "[${Logger2.prefix}][${logTag}]"

    // Each mode claims only the first pointer landing inside the circle; with drag disabled,
    // returning true skips super.onTouchEvent.
    when (touchMode) {
      // NONE: selected only while the claimed pointer is down.
      EditMode.NONE -> {
        when (ev.actionMasked) {
          MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
            if (activePointerId2 == -1 && isTouchInside(ev.getX(ev.actionIndex), ev.getY(ev.actionIndex))) {
              activePointerId2 = ev.getPointerId(ev.actionIndex)
              if (!isSelected) {
                isSelected = true
                touchSelected = true
              }
              Log.d(tag, "selected")
              if (!enableDrag) return true  // don't dispatch to children of parent if disabled drag
            }
          }

          // UP or CANCEL of the whole gesture releases the claim, whichever pointer it was.
          MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            if (activePointerId2 >= 0) {
              activePointerId2 = -1
              isSelected = false
              touchSelected = false
              Log.d(tag, "unselected")
            }
          }

          MotionEvent.ACTION_POINTER_UP -> {
            val pointIndex = ev.actionIndex
            // Only the lift of the claimed pointer releases it; other fingers are ignored.
            if (activePointerId2 >= 0 && activePointerId2 == ev.getPointerId(pointIndex)) {
              activePointerId2 = -1
              isSelected = false
              touchSelected = false
              Log.d(tag, "unselected")
            }
          }
        }
      }

      // CLICK: the press that selected keeps the widget selected on release, and a press on an
      // already selected widget unselects it on release.
      EditMode.CLICK -> {
        when (ev.actionMasked) {
          MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
            if (activePointerId2 == -1 && isTouchInside(ev.getX(ev.actionIndex), ev.getY(ev.actionIndex))) {
              activePointerId2 = ev.getPointerId(ev.actionIndex)
              if (!isSelected) {
                isSelected = true
                Log.d(tag, "selected")
                touchSelected = true
              }
              if (!enableDrag) return true
            }
          }

          MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            if (activePointerId2 >= 0) {
              activePointerId2 = -1
              if (!touchSelected && isSelected) {
                isSelected = false
                Log.d(tag, "unselected")
              }
              touchSelected = false
            }
          }

          MotionEvent.ACTION_POINTER_UP -> {
            val pointIndex = ev.actionIndex
            if (activePointerId2 >= 0 && activePointerId2 == ev.getPointerId(pointIndex)) {
              activePointerId2 = -1
              if (!touchSelected && isSelected) {
                Log.d(tag, "unselected")
                isSelected = false
              }
              touchSelected = false
            }
          }
        }
      }

      // CLICK_TO_SWITCH: selected while held, as in NONE, and also reports drag deltas.
      EditMode.CLICK_TO_SWITCH -> {
        when (ev.actionMasked) {
          MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
            if (activePointerId2 == -1 && isTouchInside(ev.getX(ev.actionIndex), ev.getY(ev.actionIndex))) {
              activePointerId2 = ev.getPointerId(ev.actionIndex)
              if (!isSelected) {
                isSelected = true
                touchSelected = true
              }
              // Seeded on press so the first move measures from the touch point, not from an older
              // position.
              lastTouchX = ev.getX(ev.actionIndex)
              lastTouchY = ev.getY(ev.actionIndex)
              Log.d(tag, "selected")
              if (!enableDrag) return true
            }
          }

          MotionEvent.ACTION_MOVE -> {
            // findPointerIndex gives -1 when no pointer is claimed, so moves are then ignored;
            // zero moves are not reported.
            val pointerIndex = ev.findPointerIndex(activePointerId2)
            if (pointerIndex >= 0) {
              val x = ev.getX(pointerIndex)
              val y = ev.getY(pointerIndex)
              if (lastTouchX != -1f && lastTouchY != -1f) {
                val dx = x - lastTouchX
                val dy = y - lastTouchY
                if (dx != 0f || dy != 0f) dragListener?.invoke(dx, dy)
              }
              lastTouchX = x
              lastTouchY = y
            }
          }

          MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            if (activePointerId2 >= 0) {
              activePointerId2 = -1
              isSelected = false
              touchSelected = false
              Log.d(tag, "unselected")
            }
          }

          MotionEvent.ACTION_POINTER_UP -> {
            val pointIndex = ev.actionIndex
            if (activePointerId2 >= 0 && activePointerId2 == ev.getPointerId(pointIndex)) {
              activePointerId2 = -1
              isSelected = false
              touchSelected = false
              Log.d(tag, "unselected")
            }
          }
        }
      }

      // Release keeps the selection (a key tapped in the editor stays locked as the one being
      // edited); only the pointer tracking is cleared.
      EditMode.MOVABLE, EditMode.CLICK_TO_LOCK -> {
        when (ev.actionMasked) {
          MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
            if (activePointerId2 == -1 && isTouchInside(ev.getX(ev.actionIndex), ev.getY(ev.actionIndex))) {
              activePointerId2 = ev.getPointerId(ev.actionIndex)
              if (!isSelected) {
                isSelected = true
                Log.d(tag, "selected")
                touchSelected = true
              }
              if (!enableDrag) return true
            }
          }

          MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            if (activePointerId2 >= 0) {
              activePointerId2 = -1
              touchSelected = false
            }
          }

          MotionEvent.ACTION_POINTER_UP -> {
            val pointIndex = ev.actionIndex
            if (activePointerId2 >= 0 && activePointerId2 == ev.getPointerId(pointIndex)) {
              activePointerId2 = -1
              touchSelected = false
            }
          }
        }
      }

      else -> {
      }
    }
    return super.onTouchEvent(ev)
  }

  private fun rateToVkSize(rate: Int): Float =
    ((maxVKSize - minVKSize).toFloat() / (maxRate - minRate) * (rate - minRate) + minVKSize) / 2

  private fun sizeToRate(size: Float): Float =
    (size * 2 - minVKSize) / ((maxVKSize - minVKSize).toFloat() / (maxRate - minRate)) + minRate

  /** The size bar's progress (the rate, 1..20) for a stored key radius; the key editor sets its bar from it. */
  fun radiusToProgress(radius: Float): Int = rateFromSize(radius)

  /** The key radius (dp) for a size-bar rate, the value the key editor stores for that rate. */
  fun valueForRate(rate: Int): Float = rateToVkSize(rate)

  private fun rateFromSize(size: Float): Int {
    val stepForVkWidth = (maxVKSize - minVKSize).toFloat() /
      (maxRate - minRate)
    // Rounds to the nearest rate and clamps it to 1..maxRate; with the default bounds the step is
    // 76 / 19 = 4, so radius 41 gives round(54 / 4) = 14, plus 1 = 15.
    val rate = Math.round((2 * size - minVKSize) / stepForVkWidth) + minRate
    if (rate < 1)
      return 1
    else if (rate > maxRate)
      return maxRate
    return rate
  }

  final override fun onAttachedToWindow() {
    // Subclasses cannot override this; the weak reference lets detach remove the listener from the
    // same parent it was added to.
    super.onAttachedToWindow()
    val p = parent as? ViewGroup ?: return
    parentRef = WeakReference(p)
    val vto = p.viewTreeObserver
    vto.addOnGlobalLayoutListener(layoutListener)
  }

  override fun onDetachedFromWindow() {
    // Uses the stored parent reference rather than parent.
    parentRef?.get()?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    super.onDetachedFromWindow()
  }

  // Chooses the branch onTouchEvent takes; starts as NONE.
  private var touchMode: EditMode = EditMode.NONE

  open fun setWidgetMode(mode: String, select: EditMode) {
    // The mode name and the touch mode are set separately, so a caller may pair any name with any
    // EditMode, for instance one from parseMode.
    widgetMode = mode
    Log.i("[${Logger2.prefix}][${logTag}]", "change widget ${this::class.simpleName} to $widgetMode")
    this.touchMode = select
  }

  open fun parseMode(mode: String): EditMode {
    // "lock" maps to CLICK_TO_SWITCH, not CLICK_TO_LOCK, and any unknown name falls back to NONE.
    return when (mode) {
      "click" -> EditMode.CLICK
      "movable" -> EditMode.MOVABLE
      "lock" -> EditMode.CLICK_TO_SWITCH
      else -> EditMode.NONE
    }
  }
}
