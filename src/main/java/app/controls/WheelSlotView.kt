/*
 * A circular picker with two states. Collapsed, it shows only a central disc with a title.
 * Expanded, it shows the full wheel: a ring of slots, text labels placed around it and a close
 * icon in the middle. init builds layered child views, all centred by parent constraints, and then
 * applies the collapsed state; setSize recomputes the geometry and resizes those children;
 * setExpand switches visibility between the two states. SlotRingView reads wheelRadius, slotRadius
 * and strokeWidth from this view while drawing, and the selected slot is stored in that ring and
 * mirrored by the central indicator disc.
 */
package app.controls

import com.ixsavo.app.R
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.stacktrace.Logger2
import app.ui3.setUniformScale
import com.tencent.mars.xlog.Log
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import androidx.core.content.res.ResourcesCompat as ColorResources
import androidx.core.view.children
import app.util2.dpToPx
import app.util2.resColor

public class WheelSlotView(context: Context) : ConstraintLayout(context, null, 0) {
    @JvmField
    val tag = "CollectionWheelSlotView"
    /**
     * Pixel geometry shared with SlotRingView: wheelRadius is the outer rim, slotRadius the
     * central disc, and the slot ring fills the band between them; slotMargin insets the ring and
     * label layers from the wheel background.
     */
    public var wheelRadius: Int = 0
    public var slotRadius: Int = 0
    public var slotMargin: Int = 0
    public var slotDiameter: Int = 0
    public val strokeWidth: Int
    public var titleTextSize: Float = 11f
    public var labelTextSize: Float = 14f

    val animDuration = 100L
    var innerRatio: Float = 1f
    var outerRatio: Float = 1f
    /**
     * Last value passed to setExpand; dispatchSetSelected checks it to keep the inner circle
     * unselected while expanded.
     */
    var expanded: Boolean = false

    /**
     * Angles in degrees, indexed like labelGroup's children; setSize reads slotAngles[i] for each
     * label, so it needs at least as many entries as there are labels or the lookup throws.
     */
    val slotAngles = ArrayList<Float>()
    var labelWidth = 0
    var labelHeight = 0

    val titleContainer: ConstraintLayout
    val innerBackground: View
    val innerCircle: View
    val slotsBackground: SlotRingView
    val closeIcon: ImageView
    val labelGroup: FrameLayout
    val wheelBackground: View
    /**
     * Set only by setDefaultTitle, so that setSize can resize the title text; stays null while the
     * container still holds its default icon.
     */
    var titleView: TextView? = null
    /**
     * Cancelled at the start of every setExpand call, so any running animation is stopped before
     * the new state's values are set.
     */
    var expandAnimator: AnimatorSet? = null
    var selectedIndicator: View? = null
    /** The slot highlighted on the ring, -1 for none. */
    var selectedSlotIndex: Int
        get() = slotsBackground.selectedIndex
        set(value) = setSelectedSlotIndex(value)

    /**
     * The superclass passes selection to the children first; while expanded the inner circle is
     * then forced back to unselected, and setExpand(false) copies this view's selected state onto
     * it again.
     */
    override fun dispatchSetSelected(selected: Boolean) {
        super.dispatchSetSelected(selected)
        if (expanded == true) {
            innerCircle.isSelected = false
        }
    }

    /**
     * Recomputes the geometry and pushes it into the children's layout params. For example
     * slotRadius 26, wheelRadius 80 and slotMargin 5 give slotDiameter 170, innerRatio 31/85 ≈
     * 0.365, outerRatio 0.325, labels of 41 x 31 and a close icon of 28 (26 * 39 / 36 ≈ 28.17,
     * truncated). The text sizes go to TextView.setTextSize(float), which reads them as sp.
     */
    fun setSize(slotRadius: Int, wheelRadius: Int, slotMargin: Int, titleTextSize: Float, labelTextSize: Float) {
        Log.i("[${Logger2.logTag}][${tag}]", "set size, ${slotRadius}/${wheelRadius}, shadow: ${slotMargin}, ${titleTextSize}/${labelTextSize}")
        this.slotMargin = slotMargin
        this.slotRadius = slotRadius
        this.wheelRadius = wheelRadius
        this.slotDiameter = (wheelRadius + slotMargin) * 2
        this.titleTextSize = titleTextSize
        this.labelTextSize = labelTextSize
        this.innerRatio = 1f * (slotRadius + slotMargin) / (wheelRadius + slotMargin)
        this.outerRatio = 1f * slotRadius / wheelRadius
        this.labelWidth = (slotRadius * 1.6f).toInt()
        this.labelHeight = (slotRadius * 1.2f).toInt()
        innerCircle.apply {
            (layoutParams as ConstraintLayoutParams).apply {
                width = (slotRadius + slotMargin) * 2
                height = (slotRadius + slotMargin) * 2
                // Assigning the params back to the view's layoutParams, rather than only changing
                // them, makes the view request a new layout so the new size is applied; the same
                // pattern repeats for each child below.
                layoutParams = this
            }
        }
        innerBackground.apply {
            (layoutParams as ConstraintLayoutParams).apply {
                width = slotRadius * 2
                height = slotRadius * 2
                layoutParams = this
            }
        }
        selectedIndicator?.apply {
            (layoutParams as ConstraintLayoutParams).apply {
                width = slotRadius * 2
                height = slotRadius * 2
                layoutParams = this
            }
        }
        titleContainer.apply {
            (layoutParams as ConstraintLayoutParams).apply {
                width = slotRadius * 2
                height = slotRadius * 2
                layoutParams = this
            }
        }
        titleView?.apply {
            setTextSize(this@WheelSlotView.titleTextSize)
        }
        closeIcon.apply {
            (layoutParams as ConstraintLayoutParams).apply {
                width = (slotRadius * 39 * 1f / 36).toInt()
                height = (slotRadius * 39 * 1f / 36).toInt()
                layoutParams = this
            }
        }
        // Each label sits centred on the middle of the ring between the inner circle and the rim, at its slot's angle
        labelGroup.children.forEachIndexed { i, lb ->
            var middle = slotAngles[i]
            // The label box is centred on the point at radius (wheelRadius + slotRadius) / 2 from
            // (wheelRadius, wheelRadius), in the middle of the slot band. With the numbers above
            // and angle 0, the radius is 53, marginStart = 80 + 53 - 20.5 = 112 after truncation
            // and topMargin = 80 - 15.5 = 64. Angles follow the canvas direction, so 90 places a
            // label below the centre.
            FrameLayout.LayoutParams(labelWidth, labelHeight).apply {
                marginStart = (wheelRadius.toDouble() + (wheelRadius * 0.5f + slotRadius * 0.5f) * Math.cos(Math.toRadians(middle.toDouble()))
                        - labelWidth * 0.5f).toInt()
                val adj = (wheelRadius.toDouble() + (wheelRadius * 0.5f + slotRadius * 0.5f) * Math.sin(Math.toRadians(middle.toDouble())))
                topMargin = (adj - labelHeight * 0.5f).toInt()
                lb.layoutParams = this
                Log.d("[${Logger2.logTag}][${tag}]", "set size, radius = ${slotRadius}/${wheelRadius}, middle = ${middle}, label = ${labelWidth}/$labelHeight, marginStart = $marginStart, topMargin = $topMargin")
            }
            (lb as TextView).apply {
                // The cast on the line before throws unless every child of labelGroup is a
                // TextView.
                setTextSize(this@WheelSlotView.labelTextSize)
            }
        }
    }

    /**
     * An empty title leaves titleContainer unchanged, keeping the icon added in init. A non-empty
     * title replaces all its children with one TextView of at most two lines, ellipsized at the
     * end, centred and with line spacing cut to 0.8.
     */
    fun setDefaultTitle(title: String) {
        val tc = titleContainer
        if (title.length > 0) {
            tc.removeAllViews()
            TextView(context).let { tv ->
                titleView = tv
                tv.apply {
                    text = title
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                    setTextColor(ColorResources.getColor(resources, R.color.title_line_1, null))
                    setTextSize(titleTextSize)
                    gravity = Gravity.CENTER
                    setLineSpacing(0f, 0.8f)
                }

                // Width 0 with both start and end constraints makes the text span the container's
                // width, while WRAP_CONTENT height with top and bottom constraints centres it
                // vertically.
                tc.addView(tv, ConstraintLayoutParams(0, ConstraintLayoutParams.WRAP_CONTENT).apply {
                    (this as ConstraintLayoutParams).apply {
                        verticalWeight = 0.7f
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                })
            }
        }
    }

    /**
     * Sets visibility and scale directly, with no animation. Expanded shows the wheel background,
     * ring, labels and close icon at full scale and hides the collapsed disc and the title.
     * Collapsed shows only the inner background disc and the title, the same end state
     * WheelAnimListener applies plus the visible title.
     */
    public fun setExpand(expanded: Boolean) {
        this.expanded = expanded
        expandAnimator?.cancel()
        if (expanded == true) {
            wheelBackground.apply {
                visibility = View.VISIBLE
                wheelBackground.setUniformScale(1.0f)
            }
            slotsBackground.apply {
                visibility = View.VISIBLE
                slotsBackground.setUniformScale(1.0f)
                alpha = 1.0f
            }
            innerBackground.apply {
                visibility = View.INVISIBLE
            }
            // The central indicator shows only when no slot is selected (-1), at 0.8 alpha;
            // setSelectedSlotIndex follows the same rule when the selection changes later.
            selectedIndicator?.apply {
                visibility = if (selectedSlotIndex == -1) View.VISIBLE else View.INVISIBLE
                this.setUniformScale(1.0f)
                alpha = 0.8f
            }
            titleContainer.apply {
                alpha = 0.0f
                visibility = View.INVISIBLE
            }
            closeIcon.apply {
                visibility = View.VISIBLE
                alpha = 1.0f
            }
            labelGroup.apply {
                visibility = View.VISIBLE
                labelGroup.setUniformScale(1.0f)
                alpha = 1.0f
            }
            innerCircle.apply {
                isSelected = false
            }
        } else {
            wheelBackground.visibility = View.INVISIBLE
            slotsBackground.visibility = View.INVISIBLE
            innerBackground.visibility = View.VISIBLE
            selectedIndicator?.apply { visibility = View.INVISIBLE }
            titleContainer.visibility = View.VISIBLE
            titleContainer.alpha = 1.0f
            closeIcon.visibility = View.INVISIBLE
            labelGroup.visibility = View.INVISIBLE
            innerCircle.apply {
                isSelected = this@WheelSlotView.isSelected
            }
        }
    }

    /**
     * The JVM name differs because the selectedSlotIndex property's setter already compiles to
     * setSelectedSlotIndex(int), and two methods with that signature would clash.
     */
    @JvmName("selectSlotIndex")
    public fun setSelectedSlotIndex(index: Int) {
        // The ring stores the index and redraws only if it changed; the indicator is shown for -1
        // and hidden for any slot index.
        slotsBackground.setSelectedSlotIndex(index)
        if (index == -1) {
            selectedIndicator?.apply { visibility = View.VISIBLE }
        } else {
            selectedIndicator?.apply { visibility = View.INVISIBLE }
        }
    }

    /**
     * Defaults are an 80dp wheel, a 26dp slot disc and a 5dp margin, converted to pixels. Children
     * are added bottom to top, so later ones draw over earlier ones: wheel background, slot ring,
     * inner circle, inner background, indicator, title, close icon and labels. Every child is
     * centred by constraints to all four parent edges.
     */
    init {
        wheelRadius = dpToPx(resources, 80)
        slotRadius = dpToPx(resources, 26)
        slotMargin = dpToPx(resources, 5)
        slotDiameter = (wheelRadius + slotMargin) * 2
        strokeWidth = dpToPx(resources, 1f)
        titleTextSize = 11f
        labelTextSize = 14f
        innerRatio = 1f
        outerRatio = 1f
        // The initial innerRatio divides by slotDiameter; with pixel values 26, 80 and 5 it is
        // 26/170 ≈ 0.153.
        this.innerRatio = 1f * slotRadius / slotDiameter
        this.outerRatio = 1f * slotRadius / wheelRadius
        // Labels start at wheelRadius / 1.9 by wheelRadius / 2.5, for example 42 x 32 for a
        // wheelRadius of 80, until setSize resizes them from slotRadius.
        this.labelWidth = (wheelRadius * 1f / 1.9f).toInt()
        this.labelHeight = (wheelRadius * 1f / 2.5f).toInt()

        wheelBackground = View(context).run {
            setBackgroundResource(R.drawable.frame_eclipse)
            this
        }
        // Size 0 with a 1:1 ratio makes the background the largest square that fits inside the
        // parent.
        addView(wheelBackground, ConstraintLayoutParams(0, 0).apply {
            dimensionRatio = "1:1"
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        })

        slotsBackground = SlotRingView(this, context)
        // The ring is the same square inset by slotMargin on every side; SlotRingView draws
        // relative to its own size, so this inset decides where its arcs land.
        addView(slotsBackground, ConstraintLayoutParams(0, 0).apply {
            dimensionRatio = "1:1"
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            setMarginStart(slotMargin)
            setMarginEnd(slotMargin)
            bottomMargin = slotMargin
            topMargin = slotMargin
        })

        innerCircle = View(context).apply {
            setBackgroundResource(R.drawable.bg)
        }
        // The inner circle is slotMargin wider on each side than the slot-radius discs stacked
        // above it.
        addView(innerCircle, ConstraintLayoutParams((slotRadius + slotMargin) * 2, (slotRadius + slotMargin) * 2).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        })

        innerBackground = View(context).apply {
            background = ShapeDrawable().apply {
                shape = OvalShape()
                paint.apply {
                    isAntiAlias = true
                    color = resColor(R.color.slot_background)
                }
            }
        }
        addView(innerBackground, ConstraintLayoutParams(slotRadius * 2, slotRadius * 2).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        })

        // Blue disc shown in the middle when no slot is selected, sized like the inner background.
        View(context).apply {
            background = ShapeDrawable().apply {
                shape = OvalShape()
                paint.apply {
                    isAntiAlias = true
                    color = Color.parseColor("#3A7BFC")
                }
            }
        }.let { selector ->
            selectedIndicator = selector
            addView(selector, ConstraintLayoutParams(slotRadius * 2, slotRadius * 2).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            })
        }

        titleContainer = ConstraintLayout(context)
        addView(titleContainer, ConstraintLayoutParams(slotRadius * 2, slotRadius * 2).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        })

        // Default title content, kept until setDefaultTitle is called with a non-empty string.
        val titleIcon = ImageView(context).run {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.close_icon)
            this
        }
        titleContainer.addView(titleIcon, ConstraintLayoutParams(0, 0).apply {
            (this as ConstraintLayoutParams).apply {
                verticalWeight = 0.7f
                dimensionRatio = "1:1"
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
        })

        closeIcon = ImageView(context).run {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.close_icon_big)
            this
        }
        addView(closeIcon, ConstraintLayoutParams((slotRadius * 39 * 1f / 36).toInt(), (slotRadius * 39 * 1f / 36).toInt()).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        })

        // Holds the slot labels, which setSize positions by margins inside this square, inset by
        // slotMargin like the ring.
        labelGroup = FrameLayout(context)
        addView(labelGroup, ConstraintLayoutParams(0, 0).apply {
            dimensionRatio = "1:1"
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            setMarginStart(slotMargin)
            setMarginEnd(slotMargin)
            bottomMargin = slotMargin
            topMargin = slotMargin
        })
        // Runs last because setExpand touches every child; expanded is still false here, so the
        // view starts collapsed.
        setExpand(expanded)
    }
}
