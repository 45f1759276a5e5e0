/*
 * Wraps a layout whose root is itself an AppCompatTextView, plus one more text view.
 */
package app.ui.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class DualLabelBinding implements ViewBinding {
    public final AppCompatTextView rootLayout;
    public final AppCompatTextView primaryText;

    /**
     * rootLayout is the text view that getRoot returns, and primaryText is held separately.
     */
    public DualLabelBinding(AppCompatTextView rootLayout, AppCompatTextView primaryText) {
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
