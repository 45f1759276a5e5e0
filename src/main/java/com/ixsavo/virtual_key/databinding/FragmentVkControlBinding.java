/*
 * Binds the single VKControlLayout child of the virtual-key control layout under a
 * ConstraintLayout root. inflate builds the tree unattached, and bind finds the control_layout
 * child, throwing through missing if it is absent.
 */
package com.ixsavo.virtual_key.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.virtual_key.ui.view.VKControlLayout;

/**
 * View binding for res/layout/fragment_vk_control.xml, written by hand in the form the build tools generate.
 */
public final class FragmentVkControlBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final VKControlLayout controlLayout;

    public FragmentVkControlBinding(@NonNull ConstraintLayout rootView, @NonNull VKControlLayout controlLayout) {
        this.rootView = rootView;
        this.controlLayout = controlLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVkControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVkControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, which keeps the returned view the layout's own root, as
        // bind's cast needs. parent then only supplies layout params, and must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_vk_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentVkControlBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.control_layout;
        // Only rootView's descendants are searched. A control_layout view that is not a
        // VKControlLayout throws ClassCastException on assignment.
        VKControlLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
        if (controlLayout == null) {
            return missing(rootView, id);
        }
        return new FragmentVkControlBinding((ConstraintLayout) rootView, controlLayout);
    }

    /**
     * Always throws. Its return type only lets bind write return missing(...).
     */
    private static FragmentVkControlBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
