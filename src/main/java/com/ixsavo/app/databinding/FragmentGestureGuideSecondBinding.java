/*
 * Wraps one inflated gesture-guide screen: inflate builds the tree from
 * R.layout.fragment_gesture_guide_second, then bind finds five children in order and throws on the
 * first one absent. The binding holds final references to back and confirm buttons, a hint
 * container and two plain views used as guide lines.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_gesture_guide_second.xml, written by hand in the form the build tools generate.
 */
public final class FragmentGestureGuideSecondBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView backButton;

    /**
     * Typed as LinearLayout, so bind throws ClassCastException if the view at
     * R.id.color_hint_container is of another class.
     */
    @NonNull
    public final LinearLayout colorHintContainer;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final View guideLine1;

    @NonNull
    public final View guideLine3;

    /**
     * Stores references as given, with no lookup or null check.
     */
    public FragmentGestureGuideSecondBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backButton, @NonNull LinearLayout colorHintContainer, @NonNull TextView confirmButton, @NonNull View guideLine1, @NonNull View guideLine3) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.colorHintContainer = colorHintContainer;
        this.confirmButton = confirmButton;
        this.guideLine1 = guideLine1;
        this.guideLine3 = guideLine3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGestureGuideSecondBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGestureGuideSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply only layout params; attachToParent true needs a
        // non-null parent or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_gesture_guide_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentGestureGuideSecondBinding bind(@NonNull View rootView) {
        // Reused for every lookup, so the error path reports the id last tried.
        int id;
        id = R.id.back_button;
        // Only descendants of rootView are searched; a match of the wrong class throws
        // ClassCastException at this assignment.
        TextView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            return missing(rootView, id);
        }
        id = R.id.color_hint_container;
        LinearLayout colorHintContainer = ViewBindings.findChildViewById(rootView, id);
        if (colorHintContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.confirm_button;
        TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            return missing(rootView, id);
        }
        id = R.id.guide_line1;
        View guideLine1 = ViewBindings.findChildViewById(rootView, id);
        if (guideLine1 == null) {
            return missing(rootView, id);
        }
        id = R.id.guide_line3;
        View guideLine3 = ViewBindings.findChildViewById(rootView, id);
        if (guideLine3 == null) {
            return missing(rootView, id);
        }
        // Reached only when all five lookups succeed; the root is cast to ConstraintLayout here.
        return new FragmentGestureGuideSecondBinding((ConstraintLayout) rootView, backButton, colorHintContainer, confirmButton, guideLine1, guideLine3);
    }

    /**
     * Always throws, naming the id in package:type/name form; the return type only lets bind write
     * return missing(...).
     */
    private static FragmentGestureGuideSecondBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
