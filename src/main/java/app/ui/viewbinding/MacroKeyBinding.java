package app.ui.viewbinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a macro step row (kind 0 item_vk_macro_key, 1 item_vk_macro_operation, 2 item_delay_vk_macro_operation), written by hand in the form the build tools generate.
 */
public final class MacroKeyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView removeIv;

    /** Which of the layouts sharing this class was bound. */
    public final int kind;

    public MacroKeyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView removeIv, int kind) {
        this.rootView = rootView;
        this.removeIv = removeIv;
        this.kind = kind;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
