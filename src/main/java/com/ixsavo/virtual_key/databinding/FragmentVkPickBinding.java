/*
 * Binds the pick screen's layout to typed fields. inflate builds the view tree from the layout
 * resource and hands it to bind, which finds the back image, the content frame and the confirm
 * text under the root and passes them to the constructor. A caller either inflates a fresh tree or
 * binds one that is already inflated, then reaches the root through getRoot and the children
 * through the public final fields.
 */
package com.ixsavo.virtual_key.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_vk_pick.xml, written by hand in the form the build tools generate.
 */
public final class FragmentVkPickBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView backIv;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final AppCompatTextView confirmButton;

    public FragmentVkPickBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backIv, @NonNull FrameLayout contentLayout, @NonNull AppCompatTextView confirmButton) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.contentLayout = contentLayout;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVkPickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVkPickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the inflated root, not the parent, is what
        // bind receives; the parent only supplies layout params. Passing attachToParent true with
        // a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_vk_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentVkPickBinding bind(@NonNull View rootView) {
        // One id variable is reset before each lookup, so missing receives exactly the id that
        // failed, and the first absent view ends the binding.
        int id;
        id = R.id.back_iv;
        AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
        if (backIv == null) {
            return missing(rootView, id);
        }
        id = R.id.content_layout;
        FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.confirm_button;
        AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
        return new FragmentVkPickBinding((ConstraintLayout) rootView, backIv, contentLayout, confirmButton);
    }

    private static FragmentVkPickBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
