/*
 * Binds the toolbar screen layout: a floating button, an indicator view, the menu toolbar, its
 * gesture container and a fragment container host. Callers either inflate through one of the
 * inflate overloads or pass an already inflated view to bind. bind resolves the five children in
 * order and throws at the first missing one through missing. Otherwise it wraps them with the root
 * cast to ConstraintLayout.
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
import com.ixsavo.app.ui.view.ScreenMenuToolbar;
import com.ixsavo.app.ui.view.ScrollGestureFrameLayout;
import com.ixsavo.app.ui.view.ToolbarFloatingButton;

/**
 * View binding for res/layout/fragment_screen_toolbar.xml, written by hand in the form the build tools generate.
 */
public final class FragmentScreenToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarFloatingButton floating;

    @NonNull
    public final View switchMumuIndicator;

    @NonNull
    public final ScreenMenuToolbar toolbar;

    @NonNull
    public final ScrollGestureFrameLayout toolbarContainer;

    @NonNull
    public final FragmentContainerView navHostContainer;

    public FragmentScreenToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarFloatingButton floating, @NonNull View switchMumuIndicator, @NonNull ScreenMenuToolbar toolbar, @NonNull ScrollGestureFrameLayout toolbarContainer, @NonNull FragmentContainerView navHostContainer) {
        this.rootView = rootView;
        this.floating = floating;
        this.switchMumuIndicator = switchMumuIndicator;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.navHostContainer = navHostContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScreenToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScreenToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens through addView, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_screen_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentScreenToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Each field comes from an id whose name differs from the field's: floating from button_2,
        // switchMumuIndicator from view1_2, toolbar from toolbar_2, toolbarContainer from
        // layout_3, navHostContainer from view2_2.
        id = R.id.button_2;
        // findChildViewById searches below rootView, not rootView itself. A view found under the
        // id but of another type fails with ClassCastException at this assignment.
        ToolbarFloatingButton floating = ViewBindings.findChildViewById(rootView, id);
        if (floating == null) {
            return missing(rootView, id);
        }
        id = R.id.view1_2;
        View switchMumuIndicator = ViewBindings.findChildViewById(rootView, id);
        if (switchMumuIndicator == null) {
            return missing(rootView, id);
        }
        id = R.id.toolbar_2;
        ScreenMenuToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missing(rootView, id);
        }
        id = R.id.layout_3;
        ScrollGestureFrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
        if (toolbarContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.view2_2;
        FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
        if (navHostContainer == null) {
            return missing(rootView, id);
        }
        // The root cast runs only after all five lookups succeed, so a missing child is reported
        // before a wrong root type would be.
        return new FragmentScreenToolbarBinding((ConstraintLayout) rootView, floating, switchMumuIndicator, toolbar, toolbarContainer, navHostContainer);
    }

    /**
     * Never returns normally; it always throws NullPointerException naming the resource entry of
     * the absent id.
     */
    private static FragmentScreenToolbarBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
