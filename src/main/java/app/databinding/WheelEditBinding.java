/*
 * Binds wheel_edit's LinearLayout root and ten child views, one of them a ComposeView, into public
 * fields. Both inflate overloads end in bind, which looks up the ids in a fixed order and throws
 * through missing at the first one absent. The binding is created only after all ten are found.
 * Several field names differ from their ids, so the pairs in bind show which view a field really
 * holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/wheel_edit.xml, written by hand in the form the build tools generate.
 */
public final class WheelEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound to R.id.image_view_2.
     */
    @NonNull
    public final ImageView optWheelIcon;

    /**
     * Bound to R.id.opt_wheel_title.
     */
    @NonNull
    public final TextView bottomInput;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ImageView optionsWheel;

    /**
     * Bound to R.id.options_wheel_name.
     */
    @NonNull
    public final TextView leftInput;

    /**
     * Bound to R.id.opt_wheel_placeholder.
     */
    @NonNull
    public final FrameLayout preLayout;

    /**
     * Bound to R.id.arrow_down.
     */
    @NonNull
    public final TextView rightInput;

    /**
     * Bound to R.id.save_tv.
     */
    @NonNull
    public final TextView nextArrow;

    @NonNull
    public final ConstraintLayout optWheel;

    /**
     * Bound to R.id.opt_wheel_sub_title.
     */
    @NonNull
    public final TextView topInput;

    public WheelEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView optWheelIcon, @NonNull TextView bottomInput, @NonNull ComposeView composeView, @NonNull ImageView optionsWheel, @NonNull TextView leftInput, @NonNull FrameLayout preLayout, @NonNull TextView rightInput, @NonNull TextView nextArrow, @NonNull ConstraintLayout optWheel, @NonNull TextView topInput) {
        this.rootView = rootView;
        this.optWheelIcon = optWheelIcon;
        this.bottomInput = bottomInput;
        this.composeView = composeView;
        this.optionsWheel = optionsWheel;
        this.leftInput = leftInput;
        this.preLayout = preLayout;
        this.rightInput = rightInput;
        this.nextArrow = nextArrow;
        this.optWheel = optWheel;
        this.topInput = topInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WheelEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to take layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WheelEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is the wheel_edit root and not parent. The optional
        // addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.wheel_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static WheelEditBinding bind(@NonNull View rootView) {
        // The lookup order decides which id is reported when several are absent: image_view_2 is
        // checked first and opt_wheel_sub_title last.
        int id;
        id = R.id.image_view_2;
        // findChildViewById is generic, so a view of another class under this id throws
        // ClassCastException on assignment instead of yielding null.
        ImageView optWheelIcon = ViewBindings.findChildViewById(rootView, id);
        if (optWheelIcon == null) {
            return missing(rootView, id);
        }
        id = R.id.opt_wheel_title;
        TextView bottomInput = ViewBindings.findChildViewById(rootView, id);
        if (bottomInput == null) {
            return missing(rootView, id);
        }
        id = R.id.compose_view;
        // The ComposeView is only found here; nothing in bind sets its content.
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            return missing(rootView, id);
        }
        id = R.id.options_wheel;
        ImageView optionsWheel = ViewBindings.findChildViewById(rootView, id);
        if (optionsWheel == null) {
            return missing(rootView, id);
        }
        id = R.id.options_wheel_name;
        TextView leftInput = ViewBindings.findChildViewById(rootView, id);
        if (leftInput == null) {
            return missing(rootView, id);
        }
        id = R.id.opt_wheel_placeholder;
        FrameLayout preLayout = ViewBindings.findChildViewById(rootView, id);
        if (preLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.arrow_down;
        TextView rightInput = ViewBindings.findChildViewById(rootView, id);
        if (rightInput == null) {
            return missing(rootView, id);
        }
        id = R.id.save_tv;
        TextView nextArrow = ViewBindings.findChildViewById(rootView, id);
        if (nextArrow == null) {
            return missing(rootView, id);
        }
        id = R.id.opt_wheel;
        ConstraintLayout optWheel = ViewBindings.findChildViewById(rootView, id);
        if (optWheel == null) {
            return missing(rootView, id);
        }
        id = R.id.opt_wheel_sub_title;
        TextView topInput = ViewBindings.findChildViewById(rootView, id);
        if (topInput == null) {
            return missing(rootView, id);
        }
        // This cast throws ClassCastException unless wheel_edit's root is a LinearLayout, which
        // getRoot's return type also assumes.
        return new WheelEditBinding((LinearLayout) rootView, optWheelIcon, bottomInput, composeView, optionsWheel, leftInput, preLayout, rightInput, nextArrow, optWheel, topInput);
    }

    /**
     * Its declared return type only lets bind write return missing(...); it never returns
     * normally. An id with no resource name makes getResourceName throw
     * Resources.NotFoundException before the NullPointerException is built.
     */
    private static WheelEditBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
