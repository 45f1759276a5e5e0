package app.recycler.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.action.ClearAction
import app.mapping.LambdaDispatcher
import u3.x_2

class SwipeDragCallback(onSwipeChildView: LambdaDispatcher, onDragChildView: ClearAction) : x_2(SwipeDragCallback2(onSwipeChildView, onDragChildView)) {

    val dragEnabled=true
    var recyclerView: RecyclerView? = null
    val onDragChild = onDragChildView
    /**
     * The view's holder goes to onDragChild with false. Nothing happens until l has stored a
     * RecyclerView.
     */
    override fun d(view: View) {
        super.d(view)
        recyclerView?.let { rv ->
            val vh = rv.N(view)
            if(dragEnabled){
                onDragChild.invoke(vh,false)
            }
        }
    }

    override fun l(view: RecyclerView?) {
        super.l(view)
        // Stored so d can look up view holders.
        this.recyclerView = view
    }
}
