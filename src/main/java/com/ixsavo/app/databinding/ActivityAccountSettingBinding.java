/*
 * Gives typed access to the account settings screen, with a LinearLayout root. bind finds five
 * children by id. Two cards are wrapped in CardBinding, one toolbar in ToolbarBinding, and the
 * remaining card and list are kept as plain views. inflate inflates the layout and routes the root
 * through bind, and a missing child makes bind throw naming its id.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.CardBinding;
import app.ui.binding.ToolbarBinding;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/activity_account_setting.xml, written by hand in the form the build tools generate.
 */
public final class ActivityAccountSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding made from the child at R.id.card_view1.
     */
    @NonNull
    public final CardBinding detailBinding;

    /**
     * Found at R.id.card_view2 and kept as a plain CardView, with no nested binding.
     */
    @NonNull
    public final CardView logout;

    /**
     * Nested binding made from the child at R.id.card_view3.
     */
    @NonNull
    public final CardBinding titleBinding;

    /**
     * Found at R.id.content_container.
     */
    @NonNull
    public final LinearLayout settingList;

    /**
     * Nested binding made by ToolbarBinding.bind from the child at R.id.toolbar_view2.
     */
    @NonNull
    public final ToolbarBinding extraBinding;

    public ActivityAccountSettingBinding(@NonNull LinearLayout rootView, @NonNull CardBinding detailBinding, @NonNull CardView logout, @NonNull CardBinding titleBinding, @NonNull LinearLayout settingList, @NonNull ToolbarBinding extraBinding) {
        this.rootView = rootView;
        this.detailBinding = detailBinding;
        this.logout = logout;
        this.titleBinding = titleBinding;
        this.settingList = settingList;
        this.extraBinding = extraBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only serves to build layout params; attachToParent true needs a non-null
        // parent for the addView below.
        View root = inflater.inflate(R.layout.activity_account_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ActivityAccountSettingBinding bind(@NonNull View rootView) {
        // id names the lookup in progress, so the first missing child is the one reported.
        int id;
        id = R.id.card_view1;
        View detailBindingView = ViewBindings.findChildViewById(rootView, id);
        if (detailBindingView == null) {
            return missing(rootView, id);
        }
        CardBinding detailBinding = CardBinding.bind(detailBindingView);
        id = R.id.card_view2;
        CardView logout = ViewBindings.findChildViewById(rootView, id);
        if (logout == null) {
            return missing(rootView, id);
        }
        id = R.id.card_view3;
        View titleBindingView = ViewBindings.findChildViewById(rootView, id);
        if (titleBindingView == null) {
            return missing(rootView, id);
        }
        CardBinding titleBinding = CardBinding.bind(titleBindingView);
        id = R.id.content_container;
        LinearLayout settingList = ViewBindings.findChildViewById(rootView, id);
        if (settingList == null) {
            return missing(rootView, id);
        }
        id = R.id.toolbar_view2;
        View extraBindingView = ViewBindings.findChildViewById(rootView, id);
        if (extraBindingView == null) {
            return missing(rootView, id);
        }
        ToolbarBinding extraBinding = ToolbarBinding.bind(extraBindingView);
        // The cast throws ClassCastException if the top view is not a LinearLayout.
        return new ActivityAccountSettingBinding((LinearLayout) rootView, detailBinding, logout, titleBinding, settingList, extraBinding);
    }

    /**
     * Always throws; the return type lets call sites write return missing(...).
     */
    private static ActivityAccountSettingBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
