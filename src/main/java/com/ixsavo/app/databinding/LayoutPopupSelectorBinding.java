/*
 * Binds the selector popup layout: a FrameLayout root holding one RecyclerView. inflate hands the
 * inflated root to bind, which finds the list by the id fps_recycler_view and builds the binding,
 * or throws through missing if the list is absent.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_popup_selector.xml, the list popup of the emulator settings, written by hand in the form the build tools generate.
 */
public final class LayoutPopupSelectorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The only child reference; bind reads it from the id fps_recycler_view.
     */
    @NonNull
    public final RecyclerView fpsRecyclerView;

    public LayoutPopupSelectorBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView fpsRecyclerView) {
        this.rootView = rootView;
        this.fpsRecyclerView = fpsRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopupSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopupSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only; with attachToParent true it must be non-null, or
        // addView throws.
        View root = inflater.inflate(R.layout.layout_popup_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static LayoutPopupSelectorBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.fps_recycler_view;
        RecyclerView fpsRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (fpsRecyclerView == null) {
            return missing(rootView, id);
        }
        // A root that is not a FrameLayout fails here with ClassCastException, after the list was
        // already found.
        return new LayoutPopupSelectorBinding((FrameLayout) rootView, fpsRecyclerView);
    }

    /**
     * Always throws NullPointerException naming the absent id's resource entry; it never returns.
     */
    private static LayoutPopupSelectorBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
