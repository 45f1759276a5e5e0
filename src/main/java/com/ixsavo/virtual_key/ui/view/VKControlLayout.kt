/*
 * Hosts virtual-key views, decides which of them are visible, and lets an active key capture one
 * half of the screen. A child's ConfigVKInfo tag, the hide set and the vkVisibility flag decide
 * through setVKVisibility whether it is shown, and addView applies the same rule to each new
 * child. A key holding a half sets that half's id, action and touch targets; dispatchTouchEvent
 * then routes new pointers there to the action, and releaseKey clears the half again.
 */
package com.ixsavo.virtual_key.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.collections.LinkedHashMap
import app.controls.KeyLabelView
import app.controls.VkWidget
import flow.ActionRunner
import app.ui3.getDrawableCompat
import app.ui3.invisible
import app.ui3.show
import androidx.core.view.children
import app.pelrarix.model.ConfigVKInfo

class VKControlLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    val hideKeys: MutableSet<String> = LinkedHashSet()
    val leftTouchTargets = LinkedHashSet<View>()
    val rightTouchTargets = LinkedHashSet<View>()
    var leftVkId: String? = null
    var rightVkId: String? = null
    var leftAction: ActionRunner? = null
    var rightAction: ActionRunner? = null
    private val leftAlphaMap = LinkedHashMap<View, Float>()
    private val rightAlphaMap = LinkedHashMap<View, Float>()

    var vkVisibility: Boolean = false
        set(value) {
            field = value
            for (kv in this.children) {
                // Children whose tag is not a ConfigVKInfo are skipped, both for the icon swap and
                // for visibility.
                val vkInfo = kv.tag as? ConfigVKInfo ?: continue
                if (vkInfo.resolveCompatLabel() == "visibility_switch") {
                    (kv as? KeyLabelView)?.setIconDrawable(
                        getDrawableCompat(if (value) 2131231199 else 2131231197)
                    )
                }
                setVKVisibility(kv)
            }
        }

    private fun setVKVisibility(kv: View) {
        val tag = kv.tag as? ConfigVKInfo ?: return
        // The hide set wins over everything, the visibility switch included.
        if (tag.id in hideKeys) {
            invisible(kv)
            return
        }
        if (kv is VkWidget) {
            if (tag.resolveCompatLabel() == "visibility_switch") {
                show(kv)
                return
            }
            // Only VkWidget children follow the flag; other tagged children are left as they are
            // unless hidden.
            if (vkVisibility == true) {
                show(kv)
            } else {
                invisible(kv)
            }
        }
    }

    fun updateAllVisibility() {
        for (item in this.children) {
            setVKVisibility(item)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        if (child != null) {
            // Applies the current rule to each new child, so its tag must be set before it is
            // added or it is skipped.
            setVKVisibility(child)
        }
    }

    fun releaseKey(vkId: String) {
        if (leftVkId == vkId) {
            leftVkId = null
            leftAction = null
            leftTouchTargets.clear()

            // Puts back the alpha values recorded for this half before forgetting them. Both
            // halves are checked, so an id held by both releases both.
            leftAlphaMap.forEach { (view, sav) ->
                view.alpha = sav
            }
            leftAlphaMap.clear()
        }
        if (rightVkId == vkId) {
            rightVkId = null
            rightAction = null
            rightTouchTargets.clear()

            rightAlphaMap.forEach { (view, sav) ->
                view.alpha = sav
            }
            rightAlphaMap.clear()
        }
    }

    fun setHideKeys(hideKeys: Set<String>) {
        this.hideKeys.clear()
        // Only the set changes; call updateAllVisibility afterwards to apply it to views already
        // added.
        this.hideKeys.addAll(hideKeys)
    }

    private var lastWidth = 0
    private var lastHeight = 0

    // A new pointer on a half with an active key is consumed and runs that key's action,
    // unless it lands on one of the half's touch targets.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.dispatchTouchEvent(ev)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN || ev.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            val x = ev.getX(ev.actionIndex)
            // A pointer exactly on the middle line belongs to neither half and is dispatched
            // normally.
            val leftTouch = !leftVkId.isNullOrEmpty() && x < width / 2f
            val rightTouch = !rightVkId.isNullOrEmpty() && x > width / 2f

            if (leftTouch || rightTouch) {
                val touchTargets = if (leftTouch) leftTouchTargets else rightTouchTargets
                val action = if (leftTouch) leftAction else rightAction

                val touchX = ev.getX(ev.actionIndex).toInt()
                val touchY = ev.getY(ev.actionIndex).toInt()
                if (touchTargets.isNotEmpty()) {
                    for (target in touchTargets) {
                        // Hit rects are in the target's parent coordinates and are compared with
                        // coordinates in this layout.
                        target.getHitRect(hitRect)
                        if (hitRect.contains(touchX, touchY)) {
                            return super.dispatchTouchEvent(ev)
                        }
                    }
                }
                // The pointer is consumed even when the half has no action.
                action?.invoke()
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private val hitRect = Rect()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Fires only when the size differs from the last reported one; both start at 0, so a first
        // non-zero size is always reported.
        if (lastWidth == w && lastHeight == h) {
            return
        }
        onSizeChanged?.invoke(w, h)
        lastWidth = w
        lastHeight = h
    }

    var onSizeChanged: ((Int, Int) -> Unit)? = null
}
