/*
 * Wraps one inflated gesture-guide screen: inflate builds the tree from
 * R.layout.fragment_gesture_guide_third and bind finds three children in order, throwing on the
 * first one absent. The binding keeps final references to back and confirm buttons and one plain
 * area view.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_gesture_guide_third.xml, written by hand in the form the build tools generate.
 */
public final class FragmentGestureGuideThirdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView backButton;

    @NonNull
    public final TextView confirmButton;

    /**
     * Typed as a plain View, so any view class at R.id.guide_area1 is accepted.
     */
    @NonNull
    public final View guideArea1;

    /**
     * Stores references as passed without checks.
     */
    public FragmentGestureGuideThirdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backButton, @NonNull TextView confirmButton, @NonNull View guideArea1) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.guideArea1 = guideArea1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGestureGuideThirdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGestureGuideThirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; attachToParent true with a null parent makes
        // addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_gesture_guide_third, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentGestureGuideThirdBinding bind(@NonNull View rootView) {
        // Reused for each lookup so a failure names the id just tried.
        int id;
        id = R.id.back_button;
        TextView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            return missing(rootView, id);
        }
        id = R.id.confirm_button;
        TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            return missing(rootView, id);
        }
        id = R.id.guide_area1;
        View guideArea1 = ViewBindings.findChildViewById(rootView, id);
        if (guideArea1 == null) {
            return missing(rootView, id);
        }
        // Reached only after all three lookups pass; the root is cast to ConstraintLayout here.
        return new FragmentGestureGuideThirdBinding((ConstraintLayout) rootView, backButton, confirmButton, guideArea1);
    }

    /**
     * Always throws a NullPointerException naming the id in package:type/name form; it never
     * returns.
     */
    private static FragmentGestureGuideThirdBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
