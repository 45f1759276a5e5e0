/*
 * One-shot layout listener that detaches itself from the view on its first layout change and then
 * calls onLayoutReady on the target activity.
 */
package app.core;

import android.view.View;

public final class LayoutRemover implements View.OnLayoutChangeListener {
    public final int scrollPosition;
    public final BaseActivity target;

    public LayoutRemover(BaseActivity target, int scrollPosition) {
        this.scrollPosition = scrollPosition;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // Zero and nonzero scrollPosition take identical steps; the value is stored but does not
        // alter the callback.
        if (this.scrollPosition != 0) {
            view.removeOnLayoutChangeListener(this);
            BaseActivity baseActivity = this.target;
            baseActivity.onLayoutReady();
        } else {
            view.removeOnLayoutChangeListener(this);
            BaseActivity baseActivity2 = this.target;
            baseActivity2.onLayoutReady();
        }
    }
}
