/*
 * Wraps one inflated gesture-guide screen: inflate builds the tree from
 * R.layout.fragment_gesture_guide_first, then bind finds five children in a fixed order and throws
 * on the first that is absent. The binding keeps final references to a confirm button, a title, a
 * Guideline and two plain views used as vertical guide lines.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_gesture_guide_first.xml, written by hand in the form the build tools generate.
 */
public final class FragmentGestureGuideFirstBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView guideTitle;

    /**
     * Typed as the ConstraintLayout Guideline class, so bind throws ClassCastException if the view
     * at R.id.guideline is another class.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final View vertGuideLine1;

    @NonNull
    public final View vertGuideLine3;

    /**
     * Assigns every reference without any check; only bind verifies the views exist.
     */
    public FragmentGestureGuideFirstBinding(@NonNull ConstraintLayout rootView, @NonNull TextView confirmButton, @NonNull TextView guideTitle, @NonNull Guideline guideline, @NonNull View vertGuideLine1, @NonNull View vertGuideLine3) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.guideTitle = guideTitle;
        this.guideline = guideline;
        this.vertGuideLine1 = vertGuideLine1;
        this.vertGuideLine3 = vertGuideLine3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGestureGuideFirstBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGestureGuideFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent, when given, only supplies layout params here; attachToParent true with a null
        // parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_gesture_guide_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentGestureGuideFirstBinding bind(@NonNull View rootView) {
        // Reused for each lookup so the error path names the id that just failed.
        int id;
        id = R.id.confirm_button;
        // Lookups cover only descendants of rootView; the root's own id never matches.
        TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            return missing(rootView, id);
        }
        id = R.id.guide_title;
        TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
        if (guideTitle == null) {
            return missing(rootView, id);
        }
        id = R.id.guideline;
        Guideline guideline = ViewBindings.findChildViewById(rootView, id);
        if (guideline == null) {
            return missing(rootView, id);
        }
        id = R.id.vert_guide_line1;
        View vertGuideLine1 = ViewBindings.findChildViewById(rootView, id);
        if (vertGuideLine1 == null) {
            return missing(rootView, id);
        }
        id = R.id.vert_guide_line3;
        View vertGuideLine3 = ViewBindings.findChildViewById(rootView, id);
        if (vertGuideLine3 == null) {
            return missing(rootView, id);
        }
        // Reached only after all five lookups pass; the root is cast to ConstraintLayout here.
        return new FragmentGestureGuideFirstBinding((ConstraintLayout) rootView, confirmButton, guideTitle, guideline, vertGuideLine1, vertGuideLine3);
    }

    /**
     * Never returns normally: it always throws a NullPointerException whose text ends with the
     * id's package:type/name form.
     */
    private static FragmentGestureGuideFirstBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
