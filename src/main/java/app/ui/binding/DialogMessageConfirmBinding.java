/*
 * Holds typed references to the confirm dialog's root, title, content text, confirm button, and
 * check box with its Group, and returns the root through getRoot. It does no inflating or lookups
 * of its own.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;

/**
 * View binding for res/layout/layout_message_confirm.xml, written by hand in the form the build
 * tools generate; MessageConfirmInflater inflates the layout and looks the children up.
 */
public final class DialogMessageConfirmBinding implements ViewBinding {
    /**
     * Returned by getRoot with the rounded layout type itself, not a plain View.
     */
    @NonNull
    private final RoundCornerConstraintLayout rootView;

    @NonNull
    public final TextView confirmBtn;

    @NonNull
    public final ImageView confirmCheckBox;

    @NonNull
    public final Group confirmCheckBoxGroup;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Stores each argument as given without checking it, so the caller must pass the looked-up
     * views in this parameter order.
     */
    public DialogMessageConfirmBinding(@NonNull RoundCornerConstraintLayout rootView, @NonNull TextView confirmBtn, @NonNull ImageView confirmCheckBox, @NonNull Group confirmCheckBoxGroup, @NonNull TextView contentTv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.confirmBtn = confirmBtn;
        this.confirmCheckBox = confirmCheckBox;
        this.confirmCheckBoxGroup = confirmCheckBoxGroup;
        this.contentTv = contentTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RoundCornerConstraintLayout getRoot() {
        return rootView;
    }
}
