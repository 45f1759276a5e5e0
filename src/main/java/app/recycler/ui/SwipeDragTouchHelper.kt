package app.recycler.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper

class SwipeDragTouchHelper(onSwipeChildView: (RecyclerView.ViewHolder, Float) -> Unit, onDragChildView: (RecyclerView.ViewHolder, Boolean) -> Unit) : ItemTouchHelper(SwipeDragTouchCallback(onSwipeChildView, onDragChildView)) {

    val dragEnabled=true
    var recyclerView: RecyclerView? = null
    val onDragChild = onDragChildView
    /**
     * The view's holder goes to onDragChild with false. Nothing happens until attachToRecyclerView
     * has stored a RecyclerView.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        super.onChildViewDetachedFromWindow(view)
        recyclerView?.let { rv ->
            val vh = rv.getChildViewHolder(view)
            if(dragEnabled){
                onDragChild.invoke(vh,false)
            }
        }
    }

    override fun attachToRecyclerView(view: RecyclerView?) {
        super.attachToRecyclerView(view)
        // Stored so onChildViewDetachedFromWindow can look up view holders.
        this.recyclerView = view
    }
}
