/*
 * Holds the views of a safety settings screen inflated from R.layout.layout_safety_settings: a
 * toolbar include, three GVSwitch toggles, a scroll view with its content column, a fingerprint
 * row, an overlay view and three ComposeView hosts. inflate inflates and hands the root to bind,
 * which finds the eleven children in a fixed order and throws through missing at the first absent
 * id. The toolbar include is wrapped by IncludedLayoutBinding.bind as soon as it is found.
 * getAutoLockSwitch exposes one of the switches under a second name.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.IncludedLayoutBinding;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.GVSwitch;

/**
 * View binding for res/layout/layout_safety_settings.xml, written by hand in the form the build tools generate.
 */
public final class FragmentSafetySettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IncludedLayoutBinding toolbar;

    /**
     * Bound from R.id.first_switch.
     */
    @NonNull
    public final GVSwitch keyLockSwitch;

    /**
     * Bound from R.id.second_switch; getAutoLockSwitch returns this one, not keyLockSwitch.
     */
    @NonNull
    public final GVSwitch unlockSwitch;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    /**
     * Bound from R.id.inner_layout.
     */
    @NonNull
    public final ConstraintLayout fingerprintLayout;

    /**
     * Bound from R.id.third_switch.
     */
    @NonNull
    public final GVSwitch fingerprintSwitch;

    /**
     * Bound from R.id.sticky_button and typed only as View.
     */
    @NonNull
    public final View overlay;

    /**
     * Bound from R.id.first_compose.
     */
    @NonNull
    public final ComposeView composeView1;

    /**
     * Bound from R.id.second_compose.
     */
    @NonNull
    public final ComposeView syncClipboardContainer;

    /**
     * Bound from R.id.third_compose.
     */
    @NonNull
    public final ComposeView composeView3;

    public FragmentSafetySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull IncludedLayoutBinding toolbar, @NonNull GVSwitch keyLockSwitch, @NonNull GVSwitch unlockSwitch, @NonNull NestedScrollView scrollView, @NonNull LinearLayoutCompat contentLayout, @NonNull ConstraintLayout fingerprintLayout, @NonNull GVSwitch fingerprintSwitch, @NonNull View overlay, @NonNull ComposeView composeView1, @NonNull ComposeView syncClipboardContainer, @NonNull ComposeView composeView3) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.keyLockSwitch = keyLockSwitch;
        this.unlockSwitch = unlockSwitch;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.fingerprintLayout = fingerprintLayout;
        this.fingerprintSwitch = fingerprintSwitch;
        this.overlay = overlay;
        this.composeView1 = composeView1;
        this.syncClipboardContainer = syncClipboardContainer;
        this.composeView3 = composeView3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSafetySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSafetySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but not attached, so the root gets LayoutParams of the parent's
        // type; it is added below only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.layout_safety_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentSafetySettingsBinding bind(@NonNull View rootView) {
        // id holds the current lookup so a failure branch can name it; the order of the lookups
        // decides which absent id is reported.
        int id;
        id = R.id.toolbar_view;
        View toolbarView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarView == null) {
            return missing(rootView, id);
        }
        // The include is bound right after it is found, so any exception from
        // IncludedLayoutBinding.bind ends binding before the switches are looked up.
        IncludedLayoutBinding toolbar = IncludedLayoutBinding.bind(toolbarView);
        id = R.id.first_switch;
        // The generic lookup casts at this assignment, so a view of another type throws
        // ClassCastException rather than reaching missing.
        GVSwitch keyLockSwitch = ViewBindings.findChildViewById(rootView, id);
        if (keyLockSwitch == null) {
            return missing(rootView, id);
        }
        id = R.id.second_switch;
        GVSwitch unlockSwitch = ViewBindings.findChildViewById(rootView, id);
        if (unlockSwitch == null) {
            return missing(rootView, id);
        }
        id = R.id.scroll_view_2;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            return missing(rootView, id);
        }
        id = R.id.second_constraint_layout;
        LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.inner_layout;
        ConstraintLayout fingerprintLayout = ViewBindings.findChildViewById(rootView, id);
        if (fingerprintLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.third_switch;
        GVSwitch fingerprintSwitch = ViewBindings.findChildViewById(rootView, id);
        if (fingerprintSwitch == null) {
            return missing(rootView, id);
        }
        id = R.id.sticky_button;
        View overlay = ViewBindings.findChildViewById(rootView, id);
        if (overlay == null) {
            return missing(rootView, id);
        }
        id = R.id.first_compose;
        ComposeView composeView1 = ViewBindings.findChildViewById(rootView, id);
        if (composeView1 == null) {
            return missing(rootView, id);
        }
        id = R.id.second_compose;
        ComposeView syncClipboardContainer = ViewBindings.findChildViewById(rootView, id);
        if (syncClipboardContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.third_compose;
        ComposeView composeView3 = ViewBindings.findChildViewById(rootView, id);
        if (composeView3 == null) {
            return missing(rootView, id);
        }
        // The root is cast to ConstraintLayout, so the top view of the layout must be one.
        return new FragmentSafetySettingsBinding((ConstraintLayout) rootView, toolbar, keyLockSwitch, unlockSwitch, scrollView, contentLayout, fingerprintLayout, fingerprintSwitch, overlay, composeView1, syncClipboardContainer, composeView3);
    }

    private static FragmentSafetySettingsBinding missing(View rootView, int id) {
        // missing always throws; its return type only lets the calls above sit in return
        // statements.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The app-lock switch, as the lock-state lambda names it. */
    @NonNull
    public GVSwitch getAutoLockSwitch() {
        return unlockSwitch;
    }
}
