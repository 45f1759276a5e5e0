/*
 * When run, marks the captured widget as selected, so it can be posted to run later. Both variants
 * do the same thing: they read VKEditFragment.delegatedProperties and then call setSelected(true).
 */
package app.ui.callbacks;

import kotlin.reflect.KProperty;
import app.controls.VkWidget;
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment;

public final class SelectRunnable implements Runnable {
    public final int variant;
    public final VkWidget widget;

    public SelectRunnable(VkWidget vkWidget, int i) {
        this.variant = i;
        this.widget = vkWidget;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VkWidget vkWidget = this.widget;
        switch (this.variant) {
            case 0:
                KProperty[] properties = VKEditFragment.delegatedProperties;
                vkWidget.setSelected(true);
                return;
            default:
                KProperty[] properties2 = VKEditFragment.delegatedProperties;
                vkWidget.setSelected(true);
                return;
        }
    }
}
