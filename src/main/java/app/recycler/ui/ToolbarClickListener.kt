/*
 * Routes a view click to the toolbar's left action when mode is 0 and to its right action for any
 * other mode; a null callback is skipped.
 */
package app.recycler.ui

import android.view.View
import com.ixsavo.widget.view.ToolbarView

/**
 * 工具栏点击回调 → 各个标题按钮点击事件
 */
class ToolbarClickListener(val toolbar: ToolbarView,val mode:Int) : Function1<View, Unit> {
    override fun invoke(p1: View) {
            when(mode){
                0->{
                    toolbar.onLeftActionClick?.invoke()
                }
                else->{
                    toolbar.onRightActionClick?.invoke()
                }
            }
    }
}
