/*
 * Gives each cell of a GridLayoutManager grid offsets that keep the outer edges flush and leave a
 * gap of about spacing between neighbours, then paints a band in each gap that fades from
 * transparent at both ends to the divider colour in the middle. getItemOffsets works per view from
 * its adapter position alone. onDraw walks the attached children and uses two sets so each row
 * boundary and each column boundary is painted once. Both methods cast the layout manager to
 * GridLayoutManager, so any other manager throws ClassCastException.
 */
package app.controls

import com.ixsavo.app.R
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.resColor
class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    
    // 美化：使用渐变颜色的分割线
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Colour stops paired with positions 0, 0.5 and 1 in onDraw, so the divider colour peaks at
     * the centre of each band.
     */
    private val horizontalColors = intArrayOf(
        Color.TRANSPARENT,
        resColor(R.color.grid_divider),
        Color.TRANSPARENT
    )
    private val verticalColors = intArrayOf(
        Color.TRANSPARENT,
        resColor(R.color.grid_divider),
        Color.TRANSPARENT
    )
    
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val itemCount = parent.adapter?.itemCount ?: 0
        // Ceiling division: 7 items in 3 spans give (7 + 2) / 3 = 3 rows, and the zero check keeps
        // an empty adapter at 0 rows.
        val rowCount = if (itemCount == 0) 0 else (itemCount + spanCount - 1) / spanCount
        
        // Row and column come from the position alone, so each item is treated as one cell.
        val row = position / spanCount
        val col = position % spanCount
        
        // 首行不留上间距，末行不留下间距
        if (row == 0) {
            outRect.top = 0
        } else {
            // Each side of an interior row boundary gives half, so the gap between rows adds up to
            // spacing, or one pixel less when spacing is odd because of integer halving.
            outRect.top = spacing / 2
        }
        
        if (row == rowCount - 1) {
            outRect.bottom = 0
        } else {
            outRect.bottom = spacing / 2
        }
        
        if (spanCount == 1) {
            outRect.left = 0
            outRect.right = 0
        } else {
            // 按列平均分配左右间距
            val totalSpacing = spacing * (spanCount - 1) * 1F / spanCount
            outRect.left = (col * totalSpacing / (spanCount - 1)).toInt()
            outRect.right = (totalSpacing - outRect.left).toInt()
        }
    }
    
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // 美化：使用渐变分割线
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val itemCount = parent.adapter?.itemCount ?: 0
        val rowCount = if (itemCount == 0) 0 else (itemCount + spanCount - 1) / spanCount
        
        val drawnRows = mutableSetOf<Int>()
        val drawnCols = mutableSetOf<Int>()
        // getChildAt returns null once the index passes the attached children, and those indices
        // are skipped.
        for (i in 0 until itemCount) {
            val child = parent.getChildAt(i) ?: continue
            val position = parent.getChildAdapterPosition(child)
            val row = position / spanCount
            val col = position % spanCount
            
            // 水平分割线（在行之间）
            if (row < rowCount - 1 && drawnRows.add(row)) {
                // 使用渐变分割线
                val y = child.bottom.toFloat()
                // The shared paint gets a new shader before each band, so the gradient spans the
                // list's padded width at this y.
                dividerPaint.shader = LinearGradient(
                    parent.paddingLeft.toFloat(),
                    y,
                    parent.width.toFloat() - parent.paddingRight,
                    y,
                    horizontalColors,
                    floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.CLAMP
                )
                c.drawRect(
                    parent.paddingLeft.toFloat(),
                    y,
                    parent.width.toFloat() - parent.paddingRight,
                    y + spacing,
                    dividerPaint
                )
            }
            
            // 垂直分割线（在列之间）
            if (col < spanCount - 1 && drawnCols.add(col)) {
                // 使用渐变分割线
                val x = child.right.toFloat()
                // Vertical counterpart: the band starts at the column's right edge, is spacing
                // wide and covers the padded height, drawn once per column index.
                dividerPaint.shader = LinearGradient(
                    x,
                    parent.paddingTop.toFloat(),
                    x,
                    parent.height.toFloat() - parent.paddingBottom,
                    verticalColors,
                    floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.CLAMP
                )
                c.drawRect(
                    x,
                    parent.paddingTop.toFloat(),
                    x + spacing,
                    parent.height.toFloat() - parent.paddingBottom,
                    dividerPaint
                )
            }
        }
    }
}
