/*
 * Binds the advanced-options screen. inflate builds
 * res/layout/fragment_toolbar_advanced_options.xml, and bind finds the toolbar, the scroll
 * content, the smart-control label and its switch, and the virtual-mouse switch. The constructor
 * stores them with the ConstraintLayout root. The toolbar is held as a nested ToolbarBinding built
 * from its own view. Children are checked in a fixed order, and the first absent id ends binding
 * with a NullPointerException carrying its resource name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ToolbarBinding;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.GVSwitch;

/**
 * View binding for res/layout/fragment_toolbar_advanced_options.xml, written by hand in the form the build tools generate.
 */
public final class AdvancedOptionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final NestedScrollView content;

    @NonNull
    public final AppCompatTextView smartControl;

    @NonNull
    public final GVSwitch smartControlSwitch;

    @NonNull
    public final GVSwitch virtualMouseSwitch;

    public AdvancedOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolbar, @NonNull NestedScrollView content, @NonNull AppCompatTextView smartControl, @NonNull GVSwitch smartControlSwitch, @NonNull GVSwitch virtualMouseSwitch) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.content = content;
        this.smartControl = smartControl;
        this.smartControlSwitch = smartControlSwitch;
        this.virtualMouseSwitch = virtualMouseSwitch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdvancedOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdvancedOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching gives root layout params suited to parent
        // and keeps root as the returned view. addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.fragment_toolbar_advanced_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static AdvancedOptionsBinding bind(@NonNull View rootView) {
        // One id variable serves every lookup, so each failing branch passes missing the exact id
        // that was not found.
        int id;
        id = R.id.toolbar_view;
        View toolbarView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarView == null) {
            return missing(rootView, id);
        }
        // The found toolbar_view is handed to ToolbarBinding.bind as that nested binding's root.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        id = R.id.content;
        NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            return missing(rootView, id);
        }
        id = R.id.smart_control;
        AppCompatTextView smartControl = ViewBindings.findChildViewById(rootView, id);
        if (smartControl == null) {
            return missing(rootView, id);
        }
        id = R.id.smart_control_switch;
        GVSwitch smartControlSwitch = ViewBindings.findChildViewById(rootView, id);
        if (smartControlSwitch == null) {
            return missing(rootView, id);
        }
        id = R.id.virtual_mouse_switch;
        GVSwitch virtualMouseSwitch = ViewBindings.findChildViewById(rootView, id);
        if (virtualMouseSwitch == null) {
            return missing(rootView, id);
        }
        // Reaching here means all five lookups succeeded. The cast throws ClassCastException if
        // the layout's top view is not a ConstraintLayout.
        return new AdvancedOptionsBinding((ConstraintLayout) rootView, toolbar, content, smartControl, smartControlSwitch, virtualMouseSwitch);
    }

    /**
     * Declared to return the binding type so callers can write return missing(...), yet it always
     * throws. getResourceName gives the full package:type/entry name for the message.
     */
    private static AdvancedOptionsBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
