/*
 * One-shot layout listener: on its first layout change it detaches itself from the view and, on
 * pad devices only, asks the BlinkFragment to update its pad layout.
 */
package app.core;

import android.view.View;

import com.ixsavo.provider.BlinkFragment;

// 监听布局变化
public final class BlinkLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final BlinkFragment fragment;

    // 构造函数
    public BlinkLayoutListener(BlinkFragment fragment, int mode) {
        this.mode = mode; // 保存模式
        this.fragment = fragment; // 保存 Fragment 引用
    }

    // 实现布局变化回调
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero and nonzero mode take the same steps below.
        if(mode != 0) {
            // 移除监听
            view.removeOnLayoutChangeListener(this);
            // The listener is already removed here, so a relayout caused by updatePadLayout does
            // not call back into this method.
            if(this.fragment.isPadDevice()) {
                this.fragment.updatePadLayout();
            }
        } else {
            // 移除监听
            view.removeOnLayoutChangeListener(this);
            if(this.fragment.isPadDevice()) {
                this.fragment.updatePadLayout();
            }
        }
    }
}
