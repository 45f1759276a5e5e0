/*
 * Gives typed access to the about screen's views. inflate inflates the layout and passes its root
 * to bind, which finds the ten required children by id in a fixed order. Four of them are wrapped
 * in their own CardBinding, and the rest are kept as plain views. If any child is missing, bind
 * throws naming the first id not found. The constructor stores the results in final fields, so the
 * binding stays fixed to that one view tree.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.CardBinding;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/activity_about.xml, written by hand in the form the build tools generate.
 */
public final class ActivityAboutBinding implements ViewBinding {
    /**
     * Top-level view; bind casts its input to ConstraintLayout to fill this.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found at R.id.b4a.
     */
    @NonNull
    public final AppCompatTextView bioText;

    /**
     * Nested binding built from the child at R.id.b7a; phoneBinding, emailBinding and
     * avatarBinding come from R.id.b8a, R.id.b9a and R.id.b16a the same way.
     */
    @NonNull
    public final CardBinding actionBinding;

    @NonNull
    public final CardBinding phoneBinding;

    @NonNull
    public final CardBinding emailBinding;

    /**
     * Found at R.id.b10a.
     */
    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final ConstraintLayout listContainer;

    /**
     * Found at R.id.b12a; a NestedScrollView scrolls a single child.
     */
    @NonNull
    public final NestedScrollView scrollContent;

    /**
     * Found at R.id.content_container.
     */
    @NonNull
    public final LinearLayout settingList;

    /**
     * Found at R.id.b15a.
     */
    @NonNull
    public final TextView versionText;

    @NonNull
    public final CardBinding avatarBinding;

    public ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView bioText, @NonNull CardBinding actionBinding, @NonNull CardBinding phoneBinding, @NonNull CardBinding emailBinding, @NonNull AppCompatImageView avatarImage, @NonNull ConstraintLayout listContainer, @NonNull NestedScrollView scrollContent, @NonNull LinearLayout settingList, @NonNull TextView versionText, @NonNull CardBinding avatarBinding) {
        this.rootView = rootView;
        this.bioText = bioText;
        this.actionBinding = actionBinding;
        this.phoneBinding = phoneBinding;
        this.emailBinding = emailBinding;
        this.avatarImage = avatarImage;
        this.listContainer = listContainer;
        this.scrollContent = scrollContent;
        this.settingList = settingList;
        this.versionText = versionText;
        this.avatarBinding = avatarBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's own layout attributes do not become layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the addView below does it, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // The order of the lookups decides which id is reported: if both R.id.b4a and R.id.b16a
        // are absent, only R.id.b4a appears in the exception.
        int id;
        id = R.id.b4a;
        AppCompatTextView bioText = ViewBindings.findChildViewById(rootView, id);
        if (bioText == null) {
            return missing(rootView, id);
        }
        id = R.id.b7a;
        View actionBindingView = ViewBindings.findChildViewById(rootView, id);
        if (actionBindingView == null) {
            return missing(rootView, id);
        }
        // The view is only passed to CardBinding.bind after the null check above, so a missing
        // card is reported by missing rather than failing inside the nested binding.
        CardBinding actionBinding = CardBinding.bind(actionBindingView);
        id = R.id.b8a;
        View phoneBindingView = ViewBindings.findChildViewById(rootView, id);
        if (phoneBindingView == null) {
            return missing(rootView, id);
        }
        CardBinding phoneBinding = CardBinding.bind(phoneBindingView);
        id = R.id.b9a;
        View emailBindingView = ViewBindings.findChildViewById(rootView, id);
        if (emailBindingView == null) {
            return missing(rootView, id);
        }
        CardBinding emailBinding = CardBinding.bind(emailBindingView);
        id = R.id.b10a;
        AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) {
            return missing(rootView, id);
        }
        id = R.id.list_container;
        ConstraintLayout listContainer = ViewBindings.findChildViewById(rootView, id);
        if (listContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.b12a;
        NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
        if (scrollContent == null) {
            return missing(rootView, id);
        }
        id = R.id.content_container;
        LinearLayout settingList = ViewBindings.findChildViewById(rootView, id);
        if (settingList == null) {
            return missing(rootView, id);
        }
        id = R.id.b15a;
        TextView versionText = ViewBindings.findChildViewById(rootView, id);
        if (versionText == null) {
            return missing(rootView, id);
        }
        id = R.id.b16a;
        View avatarBindingView = ViewBindings.findChildViewById(rootView, id);
        if (avatarBindingView == null) {
            return missing(rootView, id);
        }
        CardBinding avatarBinding = CardBinding.bind(avatarBindingView);
        // All ten children were found; the cast throws ClassCastException if the top view is not a
        // ConstraintLayout.
        return new ActivityAboutBinding((ConstraintLayout) rootView, bioText, actionBinding, phoneBinding, emailBinding, avatarImage, listContainer, scrollContent, settingList, versionText, avatarBinding);
    }

    /**
     * Always throws a NullPointerException whose message ends with the full name from
     * getResourceName; the binding return type exists only so call sites can return it.
     */
    private static ActivityAboutBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
