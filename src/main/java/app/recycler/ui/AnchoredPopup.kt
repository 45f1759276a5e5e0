/*
 * Pre-measures the content against the window's visible frame, derives a vertical offset from the
 * anchor's bottom edge for the chosen PopupEdge, clamps it, and shows the popup with
 * showAsDropDown. positionPopup is the entry point when the anchor may not be attached yet.
 */
package app.recycler.ui

import android.graphics.Rect
import android.view.View
import android.widget.PopupWindow

/**
 * 显示在锚点附近的弹窗：水平方向居中于锚点，垂直位置由 [PopupEdge] 决定，并限制在可视区域内。
 */
open class AnchoredPopup(layout: View?, width: Int, focusable: Boolean) :
    PopupWindow(layout, width, -2, focusable) {
    init {
        // Touches outside the popup window are also delivered to the popup.
        this.isOutsideTouchable = true
    }

    fun positionAndShow(view: View, vertPos: PopupEdge, yOffset: Int) {
        val horizPos = HorizontalPosition.CENTER
        isClippingEnabled =true
        val contentView = getContentView()
        val rect = Rect()
        // 获取可视显示区域
        contentView.getWindowVisibleDisplayFrame(rect)
        val width = rect.width()
        val height = rect.height()
        // 预测量 contentView
        val popupWidth = getWidth()
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: match parent measures to the visible frame
        // size exactly, wrap content measures unbounded, and a fixed size is exact.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(
                if (popupWidth != -1) View.MeasureSpec.getSize(popupWidth) else width,
                if (popupWidth == -2) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                if (getHeight() == -1) height else View.MeasureSpec.getSize(getHeight()),
                if (getHeight() == -2) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            )
        )
        val measuredWidth = contentView.getMeasuredWidth()
        val measuredHeight = contentView.getMeasuredHeight()
        // 获取锚点位置
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val anchorTop = location[1]
        val anchorBottom =view.getHeight()+anchorTop
        // 基础 Y 坐标计算
        var offsetY = yOffset
        // Offsets are relative to the anchor's bottom, where showAsDropDown puts the popup top.
        // Ordinal 0 centres the popup on the anchor: an anchor of 100 and a popup of 40 give -70,
        // so the popup spans 30 to 70 inside the anchor. 1 places it fully above, 2 directly
        // below, 3 aligns the tops and 4 aligns the bottoms.
        when (vertPos.ordinal) {
            0 -> {
                val halfAnchor = view.getHeight() / 2
                val halfPopup = measuredHeight / 2
                offsetY -= halfPopup + halfAnchor
            }
            1 -> offsetY -=  (view.getHeight() + measuredHeight )
            2 -> {
                // 保持偏移不变
            }
            3 -> offsetY -= view.getHeight()
            4 -> offsetY -= measuredHeight
            else -> throw NoWhenBranchMatchedException()
        }
        // X 坐标：水平居中
        val offsetX = (view.getWidth() / 2) - (measuredWidth / 2)
        // 边界检测（Y 轴边界防护）
        val finalY = offsetY+ anchorBottom

        // With visible height 800, anchor bottom 700, popup height 150 and offset 0, the bottom
        // would reach 850, so offsetY becomes -50 and the popup ends at 800.
        if (finalY < 0) {
            offsetY = -anchorBottom
        } else if (finalY + measuredHeight > height) {
            offsetY = height - anchorBottom - measuredHeight
        }
        showAsDropDown(view, offsetX, offsetY, 0)
    }

    companion object {
        @JvmStatic
        fun positionPopup(popup: AnchoredPopup, view: View, vertPos: PopupEdge, yOffset: Int) {
            val horizPos = HorizontalPosition.CENTER
            if (view.isAttachedToWindow) {
                popup.positionAndShow(view, vertPos, yOffset)
            } else {
                // Positioning needs window coordinates, so for an unattached anchor the call is
                // repeated later by a posted AnchoredPopupRunnable.
                view.post(AnchoredPopupRunnable(popup, view, vertPos, yOffset))
            }
        }
    }
}
