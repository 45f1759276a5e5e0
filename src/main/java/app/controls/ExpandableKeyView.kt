/*
 * Shows a round key that opens a slot grid popup for picking among key configs. The grid is a
 * sibling in parentLayout, not a child, so its position is computed from this view's x and y and
 * reapplied after each move, resize or grid layout. setExpand is the single switch for the open
 * state: it swaps the close icon and title, shows or hides the grid, updates the selected look and
 * alpha, then calls the expand listener. With layoutMode 1 the key starts expanded and hidden and
 * its grid stays shown, centred on it. Otherwise taps and slot picks open and close the grid.
 */
package app.controls

import com.ixsavo.app.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import app.picker.PickerListener
import app.ui3.invisible
import app.ui3.removeFromParent
import app.ui3.show
import app.pelrarix.model.ConfigVKInfo
import app.widget.EditMode
import app.util2.dpToPx
@SuppressLint("ViewConstructor")
class ExpandableKeyView(
    context: Context,
    private val layoutMode: Int = 0,
    private val parentLayout: FrameLayout? = null,
    showSlotGrid: Boolean = false,
    slotGridFlag: Boolean = false
) :
    VkWidget(context), KeyPadContract {
    /**
     * Starts true only for layoutMode 1, and only setExpand changes it.
     */
    var expanded: Boolean = layoutMode == 1
        private set
    /**
     * Set when the current press opened the view, so that its release leaves the view open; see
     * onTouchEvent.
     */
    private var wasExpandedByTouch = false
    private var slotGridView: SlotGridView? = null
    private var dotView: View? = null
    private lateinit var titleContainer: ConstraintLayout
    private var titleView: TextView? = null
    private var pickerListener: PickerListener? = null
    private val iconPadding = dpToPx(5)
    /**
     * Ids of pointers that went down inside the view. The list going from non-empty to empty marks
     * the end of a press.
     */
    private val activePointers = ArrayList<Int>()
    var keys: Array<ConfigVKInfo?>? = null
    /**
     * The setter does nothing while there is no slot grid, so the index stays -1. Otherwise any
     * value outside -1 to keys.size - 1 becomes -1: with four keys, 4 gives -1, and with keys null
     * every value but -1 does. Only a real change refreshes the grid and notifies the picker
     * listener.
     */
    override var pickedSlotIndex: Int = -1
        set(value) {
            slotGridView?.apply {
                val index = if (value >= -1 && value < (keys?.size ?: 0)) value else -1
                if (index != field) {
                    field = index
                    refreshAllHolders()
                    pickerListener?.onPickedSlotChanged()
                }
            }
        }
    private val selectedKeys = mutableSetOf<ConfigVKInfo>()
    private lateinit var closeIcon: ImageView
    override val currentExpandState: Boolean
        get() = expanded
    /**
     * Built on first use. It fades the view only when the view is collapsed.
     */
    override val opacityAdapter: WidgetAlphaController by lazy { CollectionOpacityAdapter(this) }
    private val keyHistory = mutableSetOf<ConfigVKInfo>()
    /**
     * Padding and size bounds this key reports to the base widget.
     */
    override val vkPadding: Int
        get() = 4
    override val minVKSize: Int
        get() = 28
    override val maxVKSize: Int
        get() = 104

    // 添加回调接口
    private var keyFireListener: ((ConfigVKInfo, Boolean) -> Unit)? = null
    private var expandListener: ((Boolean) -> Unit)? = null

    fun setKeyFireListener(listener: (ConfigVKInfo, Boolean) -> Unit) {
        this@ExpandableKeyView.keyFireListener = listener
    }

    fun setOnExpandListener(function: ((Boolean) -> Unit)?) {
        this@ExpandableKeyView.expandListener = function
    }

    init {
        layoutParams = ViewGroup.LayoutParams(currentSize, currentSize)
        setBackgroundResource(R.drawable.vk_plan_picker_background)

        // 初始化槽位网格
        if (showSlotGrid) {
            // Lambdas give the grid the current picked slot and locked slots each time it asks.
            val grid = SlotGridView(slotGridFlag, context).apply {
                selectedSlotChecker = { this@ExpandableKeyView.pickedSlotIndex }
                selectedLockChecker = { this@ExpandableKeyView.lockedSlots() }
                // Grid touches run through this view's onTouchEvent, so the pointer bookkeeping
                // there sees them too.
                touchIntercept = { event ->
                    this@ExpandableKeyView.onTouchEvent(event)
                }

                // Picking a different slot stores it and fires the key listener with false.
                // Picking the same slot fires nothing. Both cases collapse the view.
                slotSelectedCallback = { slotnum, _ ->
                    if (slotnum != this@ExpandableKeyView.pickedSlotIndex) {
                        this@ExpandableKeyView.pickedSlotIndex = slotnum
                        val key = this@ExpandableKeyView.keys?.getOrNull(slotnum)
                        if (key != null) {
                            keyFireListener?.invoke(key, false)
                        }
                    }
                    this@ExpandableKeyView.setExpand(false)
                }
            }
            slotGridView = grid

            // The grid goes into the parent frame beside this view, sized to its content. The
            // listener below re-adds it on attach if it was removed and removes it on detach, so
            // it lives in the parent only while the key is attached.
            parentLayout?.addView(grid, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)

            // 添加生命周期管理
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (grid.parent == null) {
                        parentLayout?.addView(grid, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    parentLayout?.removeView(grid)
                }
            })
        }

        // The dot that shows a press exists only outside layoutMode 1, and it starts hidden.
        if (layoutMode != 1) {
            dotView = View(context).apply {
                background = ShapeDrawable().apply {
                    shape = OvalShape()
                    paint.isAntiAlias = true
                    paint.color = Color.parseColor("#3A7BFC")
                }
            }.also {
                // Insets the dot by iconPadding (5 dp) on each side.
                val pad = iconPadding * 2
                addView(it, FrameLayout.LayoutParams(currentSize - pad, currentSize - pad).apply {
                    gravity = Gravity.CENTER
                })
                it.invisible()
            }
        }

        titleContainer = ConstraintLayout(context)
        // The title area is 70% of the key's width and centred. Until setKeyTitle runs, it holds
        // the image below, which is square at 70% of the container's width.
        addView(titleContainer, FrameLayout.LayoutParams((currentSize * 0.7f).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })
        titleContainer.addView(ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(2131231147)
        }, ConstraintLayout.LayoutParams(0, 0).apply {
            matchConstraintPercentWidth = 0.7f
            dimensionRatio = "1:1"
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        })

        closeIcon = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.vk_plan_picker_close)
        }
        // The close icon's side is viewRadius scaled by 39/36, e.g. a radius of 36 px gives 39 px.
        val closeSize = (viewRadius * 39 * 1f / 36).toInt()
        addView(closeIcon, FrameLayout.LayoutParams(closeSize, closeSize).apply {
            gravity = Gravity.CENTER
        })

        // These calls read closeIcon and titleContainer, so they must follow their creation above.
        updateCloseIconVisibility()
        updatePopupVisibility()
        // For layoutMode 1 the key itself is hidden and only its grid shows.
        if (layoutMode == 1) invisible()
    }

    /**
     * Taps toggle the view. When it is collapsed, the first down expands it and sets
     * wasExpandedByTouch, so the release keeps it open and clears the flag. The next press finds
     * it expanded and leaves the flag false, so that release collapses it. Extra fingers only join
     * activePointers.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        if (widgetMode == "mode_edit") return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val empty = activePointers.isEmpty()
                val pointerId = event.getPointerId(event.actionIndex)
                if (isTouchInside(
                        event.getX(event.actionIndex), event.getY(event.actionIndex)
                    )
                ) {
                    activePointers.add(pointerId)
                    if (empty) {
                        dotView?.show()
                        if (expanded.not()) {
                            setExpand(true)
                            wasExpandedByTouch = true
                        }
                    }
                    return true
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                // Emptiness is read before the removal. A release with nothing tracked, such as a
                // press that started outside, therefore changes nothing.
                val empty = activePointers.isEmpty()
                activePointers.remove(event.getPointerId(event.actionIndex))
                // UP and CANCEL end the whole gesture, so any ids still in the list are dropped
                // too.
                if (event.actionMasked == MotionEvent.ACTION_CANCEL || event.actionMasked == MotionEvent.ACTION_UP) {
                    activePointers.clear()
                }
                if (empty.not() && activePointers.isEmpty()) {
                    dotView?.invisible()
                    if (wasExpandedByTouch.not() && expanded) {
                        setExpand(false)
                    }
                    wasExpandedByTouch = false
                }
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Every repositioning of the key moves the grid with it.
     */
    override fun updatePosition() {
        super.updatePosition()
        updatePopupPosition()
    }

    override fun onDragMoved() {
        updatePopupPosition()
    }

    /**
     * Rescales the dot, title area, close icon and title text to the new currentSize, then the
     * view itself, and moves the grid to fit the new radius.
     */
    override fun onRateChanged() {
        dotView?.updateLayoutParams<FrameLayout.LayoutParams> {
            val pad = iconPadding * 2
            width = currentSize - pad
            height = currentSize - pad
        }
        titleContainer.updateLayoutParams<FrameLayout.LayoutParams> {
            width = (currentSize * 0.7f).toInt()
            height = FrameLayout.LayoutParams.WRAP_CONTENT
        }
        closeIcon.updateLayoutParams<FrameLayout.LayoutParams> {
            width = (viewRadius * 39 * 1f / 36).toInt()
            height = (viewRadius * 39 * 1f / 36).toInt()
        }
        titleView?.setTextSize(currentTitleTextSize)
        layoutParams = layoutParams.apply {
            width = currentSize
            height = currentSize
        }
        updatePopupPosition()
    }

    /**
     * The picked slot is applied after the new adapter, so the range check uses the new keys. The
     * layout listener moves the grid whenever it lays out, because placing it needs its measured
     * size.
     */
    override fun setKeys(configs: Array<ConfigVKInfo?>, pickedSlot: Int) {
        this.keys = configs
        slotGridView?.apply {
            recyclerView.adapter = SlotAdapter(
                this, configs
            )
            this@ExpandableKeyView.pickedSlotIndex = pickedSlot
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updatePopupPosition()
            }
        }
    }

    /**
     * An empty title keeps whatever the container already shows. Otherwise the placeholder is
     * replaced by centred text of at most two lines. titleView is kept so onRateChanged can resize
     * that text.
     */
    override fun setKeyTitle(title: String) {
        if (title.isNotEmpty()) {
            titleContainer.removeAllViews()
            titleContainer.addView(TextView(context).apply {
                text = title
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(ResourcesCompat.getColor(resources, R.color.main_text, null))
                setTextSize(currentTitleTextSize)
                gravity = Gravity.CENTER
                setLineSpacing(0f, 0.8f)
                titleView = this
            }, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /** Slot indexes whose keys are held locked; the grid shows them with the lock state. */
    private fun lockedSlots(): Set<Int> =
        keys?.indices?.filter { keys?.get(it) in selectedKeys }?.toSet() ?: emptySet()

    fun setPickerListener(listener: PickerListener) {
        pickerListener = listener
    }

    /**
     * Returns the key and, when present, its grid. The grid sits in another parent, so walking
     * this view's children would miss it.
     */
    fun getAllViews(): List<View> {
        return listOf(this) + (slotGridView?.let { listOf(it) } ?: emptyList())
    }

    /**
     * Edit mode removes the dot for good; leaving edit mode does not bring it back.
     */
    override fun setWidgetMode(mode: String, select: EditMode) {
        super.setWidgetMode(mode, select)
        if (mode == "mode_edit") {
            dotView?.removeFromParent()
            dotView = null
        }
    }

    /**
     * Calls with the current value are ignored, so the listener fires only on real changes.
     * expanded is set first because each update below, including the opacity adapter's check,
     * reads it.
     */
    override fun setExpand(expand: Boolean) {
        if (expanded != expand) {
            expanded = expand
            updateCloseIconVisibility()
            updatePopupVisibility()
            updateSelectedState()
            updatePopupPosition()
            opacityAdapter.updateAlpha()
            expandListener?.invoke(expand)
        }
    }

    /**
     * Hiding the key collapses its grid too, except in layoutMode 1, where expanded stays true.
     */
    override fun setVisibility(newVisibility: Int) {
        super.setVisibility(newVisibility)
        if (visibility != VISIBLE) {
            if (layoutMode != 1) {
                setExpand(false)
            }
        }
    }

    private fun updatePopupPosition() {
        slotGridView?.apply {
            val x = this@ExpandableKeyView.x
            val y = this@ExpandableKeyView.y
            if (layoutMode == 1) {
                // Centres the grid on the key. With width 200 and radius 30, the grid's left is x
                // - 70, which puts its centre at x + 30, the key's centre.
                setX(x - (measuredWidth / 2 - viewRadius))
                setY(y - (measuredHeight / 2 - viewRadius))
            } else {
                // 计算父容器的水平中线
                val margin = dpToPx(2)
                // The grid goes right when the key sits left of the midline with room up to it, or
                // sits on or right of the midline with room up to parentRight; otherwise it goes
                // left. E.g. with parent 0..1000, radius 30 and grid width 200, a key at x 100 or
                // 600 gets the grid at x + 60 + margin. A key at 850 has only 90 px on its right,
                // so its grid goes to 850 - 200 - margin.
                val screenCenterX = ((parentLeft + parentRight) / 2).toFloat()

                // 判断弹窗放在容器右侧还是左侧
                if (screenCenterX - x - viewRadius * 2 >= this.measuredWidth + margin ||
                    x - screenCenterX >= 0 && parentRight - x - viewRadius * 2 >= this.measuredWidth + margin
                ) {
                    setX(x + viewRadius * 2 + margin)
                    setY(y - (measuredHeight / 2 - viewRadius))
                } else {
                    setX(x - this.measuredWidth - margin)
                    setY(y - (measuredHeight / 2 - viewRadius))
                }
                // Clamps the grid between parentTop and parentBottom, checking the top edge first.
                if (this.y < parentTop) setY(parentTop.toFloat())
                if (this.y + this.measuredHeight > parentBottom) this.y =
                    (parentBottom - this.measuredHeight).toFloat()
            }
        }
    }

    private fun updatePopupVisibility() {
        slotGridView?.apply {
            // z 99 lifts the shown grid above its siblings in the parent frame.
            if (layoutMode == 1 || (this@ExpandableKeyView.visibility == VISIBLE && this@ExpandableKeyView.expanded)) {
                show()
                z = 99f
            } else {
                invisible()
            }
        }
    }

    private fun updateCloseIconVisibility() {
        closeIcon.visibility = if (this@ExpandableKeyView.expanded) VISIBLE else GONE
        titleContainer.visibility = if (this@ExpandableKeyView.expanded) GONE else VISIBLE
    }

    /**
     * The key looks selected only while collapsed with at least one locked key. Edit mode leaves
     * isSelected untouched.
     */
    private fun updateSelectedState() {
        if (widgetMode != "mode_edit") {
            isSelected = selectedKeys.isNotEmpty() && !expanded
        }
    }
}
