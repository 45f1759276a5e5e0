/*
 * Binds the base toolbar fragment layout, whose root and only referenced child are both
 * FrameLayouts. inflate passes the inflated root to bind, which finds the child with id container
 * and builds the binding, or throws through missing when that child is absent.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_toolbar_base.xml, written by hand in the form the build tools generate.
 */
public final class FragmentToolbarBaseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    public FragmentToolbarBaseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentToolbarBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentToolbarBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; with attachToParent true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.fragment_toolbar_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentToolbarBaseBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.container;
        // The lookup starts below the root, so container must be a descendant; the root
        // FrameLayout is never returned here even if it carried the same id.
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            return missing(rootView, id);
        }
        return new FragmentToolbarBaseBinding((FrameLayout) rootView, container);
    }

    /**
     * Always throws NullPointerException with the full resource name of the id, such as
     * package:id/container.
     */
    private static FragmentToolbarBaseBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
