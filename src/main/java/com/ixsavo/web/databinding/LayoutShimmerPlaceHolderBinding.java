/*
 * Binds the shimmer placeholder layout: a LinearLayout root holding two LinearLayout children,
 * top_layout and item_layout. The inflate methods build the view tree and then pass its root to
 * bind, which finds the children and builds the binding. The fields are final and set only in the
 * constructor, so a binding always points at one inflated tree.
 */
package com.ixsavo.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_shimmer_place_holder.xml, written by hand in the form the build tools generate.
 */
public final class LayoutShimmerPlaceHolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout itemLayout;

    /**
     * The constructor does no lookups or checks; bind is the path that checks the children before
     * calling it.
     */
    public LayoutShimmerPlaceHolderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topLayout, @NonNull LinearLayout itemLayout) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.itemLayout = itemLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShimmerPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the result.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShimmerPlaceHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated with attachToParent false. Passing the parent still gives
        // the root that parent's layout params, and the root is added by hand only when asked.
        View root = inflater.inflate(R.layout.layout_shimmer_place_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static LayoutShimmerPlaceHolderBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.top_layout;
        // findChildViewById searches the root's descendants for the id.
        LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
        if (topLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.item_layout;
        LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
        if (itemLayout == null) {
            return missing(rootView, id);
        }
        // The root itself must be a LinearLayout, or this cast throws a ClassCastException.
        return new LayoutShimmerPlaceHolderBinding((LinearLayout) rootView, topLayout, itemLayout);
    }

    private static LayoutShimmerPlaceHolderBinding missing(View rootView, int id) {
        // getResourceName returns the full "package:id/name" form, so the message names the exact
        // view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
