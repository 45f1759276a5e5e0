/*
 * Binds the layout_linear_list layout, whose only required child is the divide_line view. inflate
 * creates the tree without attaching it, then calls bind. bind checks the child and casts the root
 * to ConstraintLayout. A missing child throws a NullPointerException that names its resource.
 */
package com.ixsavo.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_linear_list.xml, written by hand in the form the build tools generate.
 */
public final class LinearListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divideLine;

    public LinearListBinding(@NonNull ConstraintLayout rootView, @NonNull View divideLine) {
        this.rootView = rootView;
        this.divideLine = divideLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added to the parent by hand afterwards, so the
        // returned root is the layout's root.
        View root = inflater.inflate(R.layout.layout_linear_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static LinearListBinding bind(@NonNull View rootView) {
        int id;
        // findChildViewById searches the whole tree under rootView, so divide_line may be nested.
        id = R.id.divide_line;
        View divideLine = ViewBindings.findChildViewById(rootView, id);
        if (divideLine == null) {
            return missing(rootView, id);
        }
        // The cast fails with ClassCastException if the layout's root changes type.
        return new LinearListBinding((ConstraintLayout) rootView, divideLine);
    }

    private static LinearListBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the absent id, such as its package and
        // type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
