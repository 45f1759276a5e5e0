/*
 * Gives typed access to the phone-number screen: a CardBinding for one child and a rounded
 * container, both under a ConstraintLayout root. bind finds them by id and throws naming the first
 * one missing. inflate inflates the layout and passes the root to bind.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.CardBinding;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;

/**
 * View binding for res/layout/activity_phone_number.xml, written by hand in the form the build tools generate.
 */
public final class ActivityPhoneNumberBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding made by CardBinding.bind from the child at R.id.b1a.
     */
    @NonNull
    public final CardBinding bodyBinding;

    /**
     * Found at R.id.content_container and typed as RoundCornerConstraintLayout.
     */
    @NonNull
    public final RoundCornerConstraintLayout settingList;

    public ActivityPhoneNumberBinding(@NonNull ConstraintLayout rootView, @NonNull CardBinding bodyBinding, @NonNull RoundCornerConstraintLayout settingList) {
        this.rootView = rootView;
        this.bodyBinding = bodyBinding;
        this.settingList = settingList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ActivityPhoneNumberBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so that missing reports the right resource name.
        int id;
        id = R.id.b1a;
        View bodyBindingView = ViewBindings.findChildViewById(rootView, id);
        if (bodyBindingView == null) {
            return missing(rootView, id);
        }
        CardBinding bodyBinding = CardBinding.bind(bodyBindingView);
        id = R.id.content_container;
        RoundCornerConstraintLayout settingList = ViewBindings.findChildViewById(rootView, id);
        if (settingList == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException if the top view is not a ConstraintLayout.
        return new ActivityPhoneNumberBinding((ConstraintLayout) rootView, bodyBinding, settingList);
    }

    /**
     * Always throws a NullPointerException carrying the full resource name.
     */
    private static ActivityPhoneNumberBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
