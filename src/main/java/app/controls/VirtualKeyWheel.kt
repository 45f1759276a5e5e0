/*
 * Implements a radial key picker: a finger pressed inside the small collapsed circle expands the
 * wheel, sliding picks one of the angular slots, and lifting the last tracked finger fires the
 * picked key and plays the collapse animation. setKeys splits the wheel into sectors, stores the
 * key configs and places one label at the middle angle of each sector. onTouchEvent turns each
 * pointer position into an offset from the centre and asks AngleSectors for a slot index, with -1
 * meaning the centre or no slot. selectedIndex, pointerIds and expanded hold the state that touch
 * events, pickedSlotIndex and setExpand share, and every change of selection calls editorHolder.
 * With touchMode2 equal to 1 a press only picks a slot, without expanding or firing.
 */
package app.controls

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PointF
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import app.inputfilter.KeyMappingUtils
import app.stacktrace.Logger2
import app.ui3.gone
import app.ui3.removeFromParent
import app.ui3.setTextOrHide
import app.pelrarix.model.ConfigVKInfo
import app.widget.EditMode
import com.ixsavo.virtual_key.ui.fragment.VKCollectionEditFragment
import com.ixsavo.widget.view.AutoResizeMaxLinesTextView
import com.tencent.mars.xlog.Log
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.dpToPx
import app.util2.resColor
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * touchMode2 is read once: a value of 1 drops the selection indicator at construction and switches
 * onTouchEvent to pick-only handling.
 */
class VirtualKeyWheel(context: Context, private val touchMode2: Int = 0) :
    VkWidget(context, null, 0), KeyPadContract {

    private val wheelPadding = dpToPx(5)

    /**
     * Ratio of collapsed to expanded radius; the collapsed circle is also the dead zone in the
     * centre that selects no slot.
     */
    private val sizeRatio = 0.325F

    /**
     * Ids of the pointers that went down inside the wheel, in arrival order; only the first one
     * drives the selection during moves.
     */
    private val pointerIds = ArrayList<Int>()

    /**
     * -1 means no slot is picked; otherwise it is an index into displayKeys.
     */
    private var selectedIndex: Int = -1

    /**
     * Both radii are in pixels and are recomputed from currentSize at construction and in
     * onRateChanged. For example, with currentSize 200 and a 15 px padding, expandedRadius is 85
     * and collapsedRadius is 27 (27.625 truncated).
     */
    private var expandedRadius: Int = 0

    private var collapsedRadius: Int = 0

    private var displayKeys: Array<ConfigVKInfo?>? = null

    private lateinit var wheelView: WheelSlotView

    var slotCount: Int = 0

    /**
     * Called with the picked key config and true when the last tracked finger lifts over a slot.
     */
    var keyFireListener: ((ConfigVKInfo, Boolean) -> Unit)? = null

    private var keyPreSelectListener: ((ConfigVKInfo?) -> Unit)? = null

    private var onExpandListener: ((Boolean) -> Unit)? = null

    var expanded: Boolean = false

    /**
     * Invoked by refreshFragment after each change of the selected slot.
     */
    var editorHolder: (() -> Unit)? = null

    init {

        // currentSize and the text sizes come from VkWidget, so the radii must be set before
        // setSize hands them to the wheel view.
        setLayoutParams(ViewGroup.LayoutParams(currentSize, currentSize))
        expandedRadius = currentSize / 2 - wheelPadding
        collapsedRadius = (expandedRadius * sizeRatio).toInt()
        wheelView = WheelSlotView(getContext())
        if (touchMode2 == 1) {
            wheelView.selectedIndicator?.removeFromParent()
            wheelView.selectedIndicator = null
        }

        addView(
            wheelView, FrameLayout.LayoutParams(currentSize, currentSize).apply {
                this.gravity = Gravity.CENTER
            })
        wheelView.setSize(
            collapsedRadius,
            expandedRadius,
            wheelPadding,
            currentTitleTextSize,
            currentKeyTextSize
        )
    }

    /**
     * Key text size grows from 10 to 28 as currentRate goes up, using interpolate from VkWidget.
     */
    private val currentKeyTextSize: Float
        get() = interpolate(10.0F, 28.0F, currentRate)

    /**
     * Rebuilds the sectors, labels and selection for a new key set; defaultSelected is kept only
     * if it lies in -1 until configs.size, otherwise it becomes -1.
     */
    override fun setKeys(configs: Array<ConfigVKInfo?>, defaultSelected: Int) {
        var index = defaultSelected
        slotCount = configs.size
        displayKeys = configs
        // A key count with no entry in sectorsByCount gives an empty list, so no slots or labels
        // are drawn.
        val sectorGroup = AngleSectors.sectorsByCount[slotCount] ?: emptyList()
        val labels =
            configs.map { it?.let { KeyMappingUtils.getConfigDisplayName(it) } }

        wheelView.slotsBackground.apply {
            with(this.mSlots) {
                this.clear()
                this.addAll(sectorGroup)
            }
            // keep the current selection only while it still points at an existing slot
            val selected = this.selectedIndex
            if (selected == -1) {
                invalidate()
            } else if (selected >= 0 && selected < sectorGroup.size) {
                invalidate()
            } else {
                this.setSelectedSlotIndex(-1)
            }
        }
        wheelView.apply {
            with(this.slotAngles) {
                this.clear()
                // One middle angle per sector, filled in by the loop below.
                this.addAll(List(sectorGroup.size) { 0F })
            }
            this.labelGroup.removeAllViews()
            val wheelRadius = this.wheelRadius
            sectorGroup.forEachIndexed { index, sectorRange ->
                val slotMiddle = if (sectorRange.start >= sectorRange.end) {
                    0.5F * (sectorRange.end + 360 - sectorRange.start) + sectorRange.start
                } else {
                    0.5F * (sectorRange.end - sectorRange.start) + sectorRange.start
                }.let {
                    if (it >= 360) {
                        it % 360
                    } else {
                        it
                    }
                }
                slotAngles[index] = slotMiddle
                this.labelGroup.addView(
                    AutoResizeMaxLinesTextView(this.context).apply {
                        setMaxLines(2)
                        ellipsize = TextUtils.TruncateAt.END
                        gravity = Gravity.CENTER
                        this.textSize = wheelView.labelTextSize
                        this.setTextColor(resColor(2131100848))
                        // Sectors beyond the key list still get a label view, but it is hidden.
                        if (index < labels.size) {
                            setTextOrHide(labels[index])
                        } else gone()
                    }, FrameLayout.LayoutParams(labelWidth, labelHeight).apply {
                        // Labels sit on the circle halfway between the wheel's two radii; the
                        // margins put the label's centre at that point. Angles follow screen
                        // coordinates, so 0 degrees is to the right of the centre and 90 degrees
                        // is below it.
                        val slotRadius = 0.5f * wheelView.wheelRadius + 0.5F * wheelView.slotRadius
                        this.marginStart =
                            (wheelRadius + slotRadius * cos(Math.toRadians(slotMiddle.toDouble())) - labelWidth * 0.5F).toInt()
                        topMargin =
                            (wheelRadius + slotRadius * sin(Math.toRadians(slotMiddle.toDouble())) - labelHeight * 0.5F).toInt()
                        Log.d(
                            "[${Logger2.TAG}][${wheelView.tag}]",
                            "update slots, radius = ${wheelView.slotRadius}/${wheelView.wheelRadius}, middle = $slotMiddle" +
                                ", label = $labelWidth/$labelHeight, marginStart = $marginStart, topMargin = $topMargin"
                        )
                    })
            }
        }

        // Unlike a touch, a selection set here refreshes the editor holder but does not call the
        // pre-select listener.
        if (index !in -1..<configs.size) {
            index = -1
        }

        if (index != selectedIndex) {
            selectedIndex = index
            wheelView.selectedSlotIndex = index
            refreshFragment()
        }
    }

    /**
     * The collapsed circle plus padding, whatever the expand state.
     */
    override val collisionRadius: Int
        get() = collapsedRadius + wheelPadding

    override val maxVKSize: Int
        get() = 320
    override val minVKSize: Int
        get() = 86

    /**
     * Values outside -1 until the key count become -1; with 4 keys, setting 4 clears the
     * selection. Like setKeys, this path does not notify the pre-select listener.
     */
    override var pickedSlotIndex: Int
        get() = selectedIndex
        set(value) {
            val keyCount = displayKeys?.size ?: 0
            val index = if (value in -1..<keyCount) value else -1
            if (index != selectedIndex) {
                selectedIndex = index
                wheelView.selectedSlotIndex = index
                refreshFragment()
            }
        }

    override val vkPadding: Int
        get() = 4

    override val currentExpandState: Boolean get() = expanded

    /**
     * Compares squared distances, so no square root is needed; the radius used depends on whether
     * the wheel is expanded, and the boundary itself counts as inside.
     */
    override fun isTouchInside(x: Float, y: Float): Boolean {
        val offset = toCenterOffset(x, y)
        val radius = if (expanded) expandedRadius else collapsedRadius
        if (offset.x * offset.x + offset.y * offset.y <= radius * radius) {
            return true
        }
        return false
    }

    /**
     * Recomputes the radii and resizes both the inner view and this view after the size rate
     * changes. Assigning layoutParams back to the view makes Android apply the new width and
     * height.
     */
    override fun onRateChanged() {
        expandedRadius = currentSize / 2 - wheelPadding
        collapsedRadius = (expandedRadius * sizeRatio).toInt()
        (wheelView.layoutParams as FrameLayout.LayoutParams).width = currentSize
        (wheelView.layoutParams as FrameLayout.LayoutParams).height = currentSize
        wheelView.layoutParams = wheelView.layoutParams
        wheelView.setSize(
            collapsedRadius,
            expandedRadius,
            wheelPadding,
            currentTitleTextSize,
            currentKeyTextSize
        )
        layoutParams.width = currentSize
        layoutParams.height = currentSize
        layoutParams = layoutParams
    }

    /**
     * Programmatic expand: updates the flag and the inner view and notifies the expand listener,
     * but leaves the selection as it is.
     */
    override fun setExpand(expand: Boolean) {
        this.expanded = expand
        wheelView.setExpand(expand)
        onExpandListener?.invoke(expand)
    }

    /**
     * Once in edit mode the selection indicator is removed for good, and onTouchEvent hands every
     * event to the superclass.
     */
    override fun setWidgetMode(mode: String, select: EditMode) {
        super.setWidgetMode(mode, select)
        when (mode) {
            "mode_edit" -> {
                wheelView.selectedIndicator?.removeFromParent()
                wheelView.selectedIndicator = null
            }
        }
    }

    @JvmName("setKeyFireListenerFunction")
    fun setKeyFireListener(listener: (ConfigVKInfo, Boolean) -> Unit) {
        this.keyFireListener = listener
    }

    fun setKeyPreSelectListener(listener: (ConfigVKInfo?) -> Unit) {
        this.keyPreSelectListener = listener
    }

    override fun setKeyTitle(title: String) {
        wheelView.setDefaultTitle(title)
    }

    fun setOnExpandListener(function: ((Boolean) -> Unit)?) {
        this.onExpandListener = function
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        // In edit mode the wheel takes no part in key selection.
        if (widgetMode == "mode_edit") return super.onTouchEvent(event)
        if (isTouchMode2) {
            // in this mode a single touch down only picks the slot under the finger
            if (event.actionMasked == MotionEvent.ACTION_DOWN && isTouchInside(
                    event.getX(event.actionIndex),
                    event.getY(event.actionIndex)
                )
            ) {
                var index = -1
                val offsetPoint =
                    toCenterOffset(event.getX(event.actionIndex), event.getY(event.actionIndex))
                // A press in the centre circle selects nothing (-1).
                if (!isInCollapsedArea(offsetPoint)) {
                    index = AngleSectors.findSectorIndex(
                        slotCount,
                        offsetPoint
                    )
                }
                if (index != selectedIndex) {
                    wheelView.selectedSlotIndex = index
                    selectedIndex = index
                    refreshFragment()
                    return true
                }
                // The press is consumed even when the slot does not change; other actions, and
                // presses outside the wheel, go to the superclass.
                return true
            }
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_DOWN -> {
                // Checked before adding the pointer, so only the first finger of a gesture picks a
                // slot and expands the wheel; later fingers inside are only tracked and consumed.
                val isEmpty = pointerIds.isEmpty()
                if (isTouchInside(
                        event.getX(event.actionIndex),
                        event.getY(event.actionIndex)
                    )
                ) {
                    // A press outside the wheel is not tracked and falls through to
                    // super.onTouchEvent at the end.
                    pointerIds.add(event.getPointerId(event.actionIndex))
                    if (isEmpty) {
                        var index = -1
                        val offsetPoint =
                            toCenterOffset(event.getX(event.actionIndex), event.getY(event.actionIndex))
                        if (!isInCollapsedArea(offsetPoint)) {
                            index = AngleSectors.findSectorIndex(
                                slotCount,
                                offsetPoint
                            )
                        }
                        if (index != selectedIndex) {
                            wheelView.selectedSlotIndex = index
                            selectedIndex = index
                            refreshFragment()
                            notifyKeyPreSelect(index)
                        }
                        wheelView.setExpand(true)
                        expanded = true
                        if (this.onExpandListener != null) {
                            onExpandListener!!.invoke(true)
                            return true
                        }
                    }
                    return true
                }
            }

            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Taken before removal so that an up from an untracked pointer, when none were
                // tracked, does not collapse the wheel a second time.
                val isEmpty2 = pointerIds.isEmpty()
                pointerIds.remove(event.getPointerId(event.actionIndex))
                // UP and CANCEL end the whole gesture, so every remaining pointer is dropped.
                if (event.actionMasked == MotionEvent.ACTION_CANCEL || event.actionMasked == MotionEvent.ACTION_UP) {
                    pointerIds.clear()
                }
                // the last tracked pointer has left: fire the picked key and collapse the wheel
                if (!isEmpty2 && pointerIds.isEmpty()) {
                    // The selection is cleared and the pre-select listener gets null before the
                    // key fires, so listeners already see an empty selection when keyFireListener
                    // runs.
                    val lastIndex = selectedIndex
                    if (-1 != lastIndex) {
                        wheelView.selectedSlotIndex = -1
                        selectedIndex = -1
                        refreshFragment()
                        notifyKeyPreSelect(-1)
                        displayKeys?.getOrNull(lastIndex)?.let {
                            keyFireListener?.invoke(it, true)
                            // delayedSlotCallback runs in the view tree's lifecycle scope; without
                            // a lifecycle owner it is not launched.
                            this.findViewTreeLifecycleOwner()?.let { owner ->
                                owner.lifecycleScope.launch { delayedSlotCallback(it) }
                            }
                        }
                    }
                    wheelView.apply {
                        val animDuration = this.animDuration
                        // The collapse animation plays only while the wheel is still expanded;
                        // otherwise only the flag and the listener below are updated.
                        if (expanded) {
                            expanded = false
                            titleContainer.setVisibility(android.view.View.VISIBLE)
                            AnimatorSet().apply {
                                playTogether(
                                    *arrayListOf(
                                        ObjectAnimator.ofFloat(
                                            wheelBackground, "scaleX",
                                            wheelBackground.scaleX,
                                            innerRatio
                                        ),
                                        ObjectAnimator.ofFloat(
                                            wheelBackground, "scaleY",
                                            wheelBackground.scaleY,
                                            innerRatio
                                        ),
                                        ObjectAnimator.ofFloat(
                                            slotsBackground,
                                            "scaleX",
                                            slotsBackground.scaleX,
                                            outerRatio
                                        ),
                                        ObjectAnimator.ofFloat(
                                            slotsBackground,
                                            "scaleY",
                                            slotsBackground.scaleY,
                                            outerRatio
                                        ),
                                        ObjectAnimator.ofFloat(
                                            slotsBackground,
                                            "alpha",
                                            slotsBackground.alpha,
                                            0F
                                        ),
                                        ObjectAnimator.ofFloat(
                                            titleContainer, "alpha",
                                            titleContainer.alpha,
                                            1F
                                        ),
                                        ObjectAnimator.ofFloat(
                                            closeIcon,
                                            "alpha",
                                            closeIcon.alpha,
                                            0F
                                        ),
                                        ObjectAnimator.ofFloat(
                                            labelGroup,
                                            "scaleX",
                                            labelGroup.scaleX,
                                            0F
                                        ),
                                        ObjectAnimator.ofFloat(
                                            labelGroup,
                                            "scaleY",
                                            labelGroup.scaleY,
                                            0F
                                        ),
                                        ObjectAnimator.ofFloat(
                                            labelGroup,
                                            "alpha",
                                            labelGroup.alpha,
                                            0F
                                        ),
                                    ).apply {
                                        // The selection indicator is animated only when it exists;
                                        // it is null in touchMode2 mode and after edit mode has
                                        // removed it.
                                        selectedIndicator?.let {
                                            add(
                                                ObjectAnimator.ofFloat(
                                                    it,
                                                    "scaleX",
                                                    it.scaleX,
                                                    0F
                                                )
                                            )
                                            add(
                                                ObjectAnimator.ofFloat(
                                                    it,
                                                    "scaleY",
                                                    it.scaleY,
                                                    0F
                                                )
                                            )
                                            add(
                                                ObjectAnimator.ofFloat(
                                                    it,
                                                    "alpha",
                                                    it.alpha,
                                                    0F
                                                )
                                            )
                                        }
                                    }.toTypedArray()
                                )
                                addListener(WheelAnimListener(wheelView))
                                var collapseDuration = animDuration
                                try {
                                    // Scales the time by how much of the shrink is left. For
                                    // example, with animDuration 200, scaleX 0.7 and innerRatio
                                    // 0.4, this gives 200 * 0.3 / 0.6 = 100 ms.
                                    collapseDuration = (animDuration * (wheelBackground.scaleX - innerRatio) / (1 - innerRatio)).toLong()
                                } catch (e: Exception) {
                                    // keep the full duration
                                }
                                // Keeps the duration between 1 ms and the full duration, so a
                                // background already at innerRatio or below collapses in 1 ms.
                                duration = collapseDuration.coerceIn(1L, animDuration)
                                // The running animator is stored on the wheel view.
                                expandAnimator = this
                                start()
                            }
                        }
                    }
                    // Runs whenever the last tracked pointer leaves, even if the wheel was not
                    // expanded, so the expand listener always gets false at the end of a gesture.
                    expanded = false
                    onExpandListener?.invoke(false)
                }

            }

            MotionEvent.ACTION_MOVE -> {
                // Only the first tracked pointer steers the selection; if that pointer is not in
                // this event, findPointerIndex gives -1 and the move is ignored.
                val pointerIndex = pointerIds.firstOrNull()?.let { event.findPointerIndex(it) } ?: -1
                if (pointerIndex >= 0) {
                    var index = -1
                    val offsetPoint =
                        toCenterOffset(event.getX(pointerIndex), event.getY(pointerIndex))
                    if (!isInCollapsedArea(offsetPoint)) {
                        index = AngleSectors.findSectorIndex(
                            slotCount,
                            offsetPoint
                        )
                    }
                    if (index != selectedIndex) {
                        wheelView.selectedSlotIndex = index
                        selectedIndex = index
                        refreshFragment()
                        notifyKeyPreSelect(index)
                    }
                }
            }

            else -> {
            }
        }
        // Every event that was not consumed above also reaches the superclass.
        return super.onTouchEvent(event)
    }

    private fun refreshFragment() {
        // The VKCollectionEditFragment host sets a holder that updates its buttons and refreshes
        // its panel. With no editorHolder nothing is refreshed.
        editorHolder?.invoke()
    }

    private val isTouchMode2: Boolean
        get() = touchMode2 == 1

    /**
     * Treats the point as an offset from the centre; points on the edge of the collapsed circle
     * count as inside.
     */
    private fun isInCollapsedArea(point: PointF): Boolean {
        return point.x * point.x + point.y * point.y <= collapsedRadius * collapsedRadius
    }


    /**
     * Sends the key at index, or null when index is -1, out of range or holds no config, so
     * listeners can clear any preview.
     */
    private fun notifyKeyPreSelect(index: Int) {
        if (index != -1) {
            displayKeys?.getOrNull(index)?.let {
                keyPreSelectListener?.invoke(it)
                return
            }
        }
        keyPreSelectListener?.invoke(null)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
