/*
 * Touch listener that sets the view's pressed state on finger down and clears it on up. It returns
 * true for every event, so the view's own touch and click handling never runs.
 */
package app.allavio;

import android.view.MotionEvent;
import android.view.View;

public final class PressedStateTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);
        } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            view.setPressed(false);
        }
        return true;
    }
}
