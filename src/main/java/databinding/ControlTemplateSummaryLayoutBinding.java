/*
 * Binds a two-option summary panel. inflate builds control_template_summary_layout, and bind
 * requires its two AppCompatTextView children, app_compat_text_view4 first and then
 * app_compat_text_view5. The binding also carries an int kind fixed at construction. bind always
 * sets kind to 0, so other values can come only through the public constructor. ContentBinding
 * uses bind to build its layoutType field from the summary_view view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/control_template_summary_layout.xml, written by hand in the form the build tools generate.
 */
public final class ControlTemplateSummaryLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView firstOption;

    @NonNull
    public final AppCompatTextView secondOption;

    /** Which of the two-option panels this is: 0 for the key layout type row. */
    public final int kind;

    /**
     * kind is stored exactly as given, with no range check.
     */
    public ControlTemplateSummaryLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView firstOption, @NonNull AppCompatTextView secondOption, int kind) {
        this.rootView = rootView;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.kind = kind;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControlTemplateSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlTemplateSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only when attachToParent is true; bind runs on it either
        // way.
        View root = inflater.inflate(R.layout.control_template_summary_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ControlTemplateSummaryLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The first option is checked first, so when both views are missing, the error names
        // app_compat_text_view4.
        id = R.id.app_compat_text_view4;
        AppCompatTextView firstOption = ViewBindings.findChildViewById(rootView, id);
        if (firstOption == null) {
            return missing(rootView, id);
        }
        id = R.id.app_compat_text_view5;
        AppCompatTextView secondOption = ViewBindings.findChildViewById(rootView, id);
        if (secondOption == null) {
            return missing(rootView, id);
        }
        // kind is always 0 on this path, whatever layout is being bound.
        return new ControlTemplateSummaryLayoutBinding((ConstraintLayout) rootView, firstOption, secondOption, 0);
    }

    private static ControlTemplateSummaryLayoutBinding missing(View rootView, int id) {
        // Looks up the resource name of the failing id so the message names the missing option
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
