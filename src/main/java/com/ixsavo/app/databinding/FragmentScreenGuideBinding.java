/*
 * Binds a layout whose only required child is a FragmentContainerView under a ConstraintLayout
 * root. inflate inflates R.layout.fragment_screen_guide and passes the root to bind, which finds
 * nav_host_container and throws through missing if it is absent.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_screen_guide.xml, written by hand in the form the build tools generate.
 */
public final class FragmentScreenGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The container that hosts fragments; bound from R.id.nav_host_container.
     */
    @NonNull
    public final FragmentContainerView navHostContainer;

    public FragmentScreenGuideBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView navHostContainer) {
        this.rootView = rootView;
        this.navHostContainer = navHostContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScreenGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root gets no LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScreenGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root LayoutParams of the parent's type without
        // adding it; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_screen_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentScreenGuideBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.nav_host_container;
        // The generic lookup casts at this assignment, so a view of another type throws
        // ClassCastException here.
        FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
        if (navHostContainer == null) {
            return missing(rootView, id);
        }
        // Casting the root throws ClassCastException unless it is a ConstraintLayout.
        return new FragmentScreenGuideBinding((ConstraintLayout) rootView, navHostContainer);
    }

    private static FragmentScreenGuideBinding missing(View rootView, int id) {
        // Always throws, so the return of missing in bind never completes normally.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
