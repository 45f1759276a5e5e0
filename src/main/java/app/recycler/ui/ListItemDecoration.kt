/*
 * Decorates RecyclerView items in one of three ways chosen by type. Types 0 and 1 hand the offset
 * rect to an EdgeSpacing, type 0 through the per-view getItemOffsets and type 1 through the
 * position-based overload. Type 2 draws thin divider lines over the children with a Paint. The
 * no-argument constructor builds type 2.
 */
package app.recycler.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.transfer.ConstraintViewHolder
import app.transfer.ItemViewHolder
import app.transfer.TipsViewHolder
import spacing.EdgeSpacing
import app.util2.dpToPx
import app.util2.dpToPxFloat
import app.util2.resColor

class ListItemDecoration private constructor(
    val type: Int,
    val decoration: Any
) : RecyclerView.ItemDecoration() {
    constructor() : this(2, Paint().apply { color = resColor(2131100759) })
    constructor(space: Int, type: Int, edgeSpace: Rect) : this(type, EdgeSpacing(space, edgeSpace))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (type) {
            0 -> {
                // The rect is zeroed first, so views outside this RecyclerView, or views without a
                // holder, get no offset.
                outRect.set(0, 0, 0, 0)
                val itemView = parent.findContainingItemView(view)
                val holder: RecyclerView.ViewHolder? = if (itemView == null) null else parent.getChildViewHolder(itemView)
                if (holder != null) {
                    val position = holder.bindingAdapterPosition
                    val adapter = holder.bindingAdapter as RecyclerView.Adapter<*>
                    val layoutManager = parent.getLayoutManager()!!
                    (decoration as EdgeSpacing).applyOffsets(outRect, position, adapter, layoutManager)
                }
            }
            else -> super.getItemOffsets(outRect, view, parent, state)
        }
    }

    override fun getItemOffsets(rect: Rect, position: Int, recyclerView: RecyclerView) {
        when(type) {
            1 -> {
                rect.set(0, 0, 0, 0)
                val adapter = recyclerView.getAdapter()!!
                val layoutManager = recyclerView.getLayoutManager()!!
                (decoration as EdgeSpacing).applyOffsets(rect, position, adapter, layoutManager)
            }
            else -> super.getItemOffsets(rect, position, recyclerView)
        }
    }

    override fun onDrawOver(canvas: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
        when(type){
            2 -> {
                val childCount = recyclerView.childCount
                // Fewer than two children leaves no pair to draw a line between.
                if (childCount < 2) return
                // Lines are 0.3dp thick, and the lower lines are inset 20dp from each side.
                val lineThickness = dpToPxFloat(recyclerView.getResources(), 0.3f)
                val inset = dpToPx(recyclerView.getResources(), 20)
                var lastItem = recyclerView.getChildViewHolder(
                    recyclerView.getChildAt(0)
                )
                var item = recyclerView.getChildViewHolder(
                    recyclerView.getChildAt(1)
                )
                val paint = decoration as Paint
                // Walks adjacent children: lastItem is child i-1, item is child i and next is
                // child i+1. A line goes along item's top when the child above is an
                // ItemViewHolder. An inset line goes along item's bottom when the child below is a
                // ConstraintViewHolder or TipsViewHolder.
                for (i in 1..< childCount) {
                    val left = item.itemView.left
                    val right = item.itemView.right
                    // y includes translationY, so the top lines follow items during move
                    // animations.
                    val top = item.itemView.y
                    val next = if (i + 1 < childCount) recyclerView.getChildAt(i + 1)?.let {
                        recyclerView.getChildViewHolder(
                            it
                        )
                    } else null
                    if (lastItem is ItemViewHolder) {
                        canvas.drawRect(left.toFloat(), top, right.toFloat(), top + lineThickness, paint)
                    }
                    if (next is ConstraintViewHolder || next is TipsViewHolder) {
                        val insetLeft = left.toFloat() + inset
                        // Despite its name this is item's bottom edge: a top of 200 and a height
                        // of 56 put the line at 256.
                        val height = item.itemView.height.toFloat() + top
                        canvas.drawRect(insetLeft, height, right.toFloat() - inset, height + lineThickness, paint)
                    }
                    if (next == null) return
                    lastItem = item
                    item = next
                }
            }
            else -> super.onDrawOver(canvas, recyclerView, state)
        }
    }
}
