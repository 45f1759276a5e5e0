/*
 * Claims a finger-down only when enabled and inside a corner region set by the image view and text
 * view. Returning false lets the view treat every other event as usual.
 */
package app.toolbar;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.ui.binding3.ImageTextBinding;

public final class TextEdgeTouchListener implements View.OnTouchListener {
    public final ImageTextBinding binding;
    public final boolean enabled;

    public TextEdgeTouchListener(ImageTextBinding imageTextBinding, boolean enabled) {
        this.binding = imageTextBinding;
        this.enabled = enabled;
    }

    // Consumes presses that land right of the image and on the last text line.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only down and pointer-down events are tested, and the action index selects the pointer
        // that went down.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN || motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            float x = motionEvent.getX(motionEvent.getActionIndex());
            float y = motionEvent.getY(motionEvent.getActionIndex());
            int left = this.binding.imageView.getLeft();
            TextView textView = this.binding.textView;
            // The comparisons are strict: with a text bottom of 200 and a line height of 40 the
            // limit is 160, so y 170 counts but y 160 does not.
            int bottom = textView.getBottom() - textView.getLineHeight();
            if (!this.enabled || x <= ((float) left) || y <= ((float) bottom)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
