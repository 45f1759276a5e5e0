/*
 * Rounds the outer corners of a list's first and last rows by erasing corner pixels. onDraw opens
 * an offscreen layer over the whole RecyclerView before the rows draw. onDrawOver then punches the
 * corner regions out of that layer and restores it, so savedLayerId carries the layer between the
 * two calls. Rows of a HeaderFooterRecyclerAdapter are counted by content position, leaving
 * headers and footers untouched.
 */
package app.recycler.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui3.setCornerRadius

/** [RecyclerView.ItemDecoration] that draws rounded corners on the first and last items by masking their corners. */
class RoundedCornerDecoration(
    private val topLeftRadius: Float,
    private val topRightRadius: Float,
    private val bottomLeftRadius: Float,
    private val bottomRightRadius: Float,
) : RecyclerView.ItemDecoration() {
    private val roundRectPath = Path()
    private val rectPath = Path()
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // DST_OUT with the paint's default opaque colour removes the layer's pixels wherever the
        // path is drawn.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        savedLayerId = c.saveLayer(
            0f, 0f, parent.width.toFloat(), parent.height.toFloat(),
            null, Canvas.ALL_SAVE_FLAG,
        )
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        (parent.layoutManager as? LinearLayoutManager)?.run {
            val viewRect = RectF()
            for (i in 0..childCount - 1) {
                val child = getChildAt(i)!!
                viewRect.apply {
                    left = child.left.toFloat()
                    top = child.top.toFloat()
                    right = child.right.toFloat()
                    bottom = child.bottom.toFloat()
                }
                val vh = parent.getChildViewHolder(child)
                val adapter = vh.bindingAdapter
                var position = vh.bindingAdapterPosition
                var itemCount = adapter!!.itemCount
                if (adapter is HeaderFooterRecyclerAdapter) {
                    position = adapter.toContentPosition(vh.bindingAdapterPosition)
                    itemCount = adapter.content.size
                }
                // Header, footer and unplaced rows have a negative position and get no mask.
                if (position < 0) continue
                // With 5 items, positions 1 to 3 are middle rows; with 2 items the range is empty,
                // so position 0 gets the top corners and 1 the bottom ones.
                if (position in 1..(itemCount - 2)) {
                    child.setCornerRadius(0f)
                } else {
                    // A single item gets all four corners.
                    if (itemCount == 1) {
                        drawRoundedMask(
                            c, viewRect,
                            topLeftRadius, topRightRadius,
                            bottomLeftRadius, bottomRightRadius,
                        )
                    } else if (position == 0) {
                        drawRoundedMask(
                            c, viewRect,
                            topLeftRadius, topRightRadius,
                            0f, 0f,
                        )
                    } else {
                        drawRoundedMask(
                            c, viewRect,
                            0f, 0f,
                            bottomLeftRadius, bottomRightRadius,
                        )
                    }
                }
            }
        }
        // A positive value marks a layer opened in onDraw; it is reset to 0 so a draw pass without
        // onDraw restores nothing.
        if (savedLayerId > 0) c.restoreToCount(savedLayerId)
        savedLayerId = 0
    }

    fun drawRoundedMask(
        canvas: Canvas, rect: RectF,
        topLeft: Float, topRight: Float, bottomLeft: Float,
        bottomRight: Float,
    ) {
        // Define the full rectangle path
        rectPath.reset()
        // Both Path fields are reset and refilled on each call, so one pair serves every masked
        // row.
        rectPath.addRect(rect, Path.Direction.CW)

        // Define the rounded rectangle path
        roundRectPath.reset()
        // Radii go as x,y pairs in the order top-left, top-right, bottom-right, bottom-left, so a
        // zero pair leaves that corner square and unmasked.
        roundRectPath.addRoundRect(
            rect,
            floatArrayOf(
                topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft,
            ),
            Path.Direction.CW,
        )

        // Subtract roundRectPath from rectPath to get outer regions
        rectPath.op(roundRectPath, Path.Op.DIFFERENCE)

        // Draw the resulting path with clearPaint
        canvas.drawPath(rectPath, clearPaint)
    }

    private var savedLayerId = 0
}
