/*
 * Groups the views of a toolbar settings screen: a ConstraintLayout root, a toolbar include, a
 * NestedScrollView, its content column and a ScreenBinding that wraps five setting rows. A binding
 * comes either from inflate, which hands the work to ToolbarSettingsBindingInflater, or from bind,
 * which finds each child on a root that is already inflated. Every lookup in bind goes through
 * required, so the first absent id stops binding with a NullPointerException that names it.
 */
package com.ixsavo.app.databinding;

import app.ui.binding.ScreenBinding;
import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import app.ui.settings.SettingItemBinding;
import com.ixsavo.app.R;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ToolbarBinding;
import app.ui.settings.ToolbarSettingsBindingInflater;

/**
 * View binding for res/layout/fragment_more_toolbar_settings.xml, written by hand in the form the build tools generate.
 */
public final class FragmentMoreToolbarSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding toolbarLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final ScreenBinding newExtendSettingsLayout;

    public FragmentMoreToolbarSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolbarLayout, @NonNull NestedScrollView scrollView, @NonNull LinearLayoutCompat contentLayout, @NonNull ScreenBinding newExtendSettingsLayout) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.newExtendSettingsLayout = newExtendSettingsLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflates res/layout/fragment_more_toolbar_settings.xml through ToolbarSettingsBindingInflater, which looks up and checks every child. */
    @NonNull
    public static FragmentMoreToolbarSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return ToolbarSettingsBindingInflater.INSTANCE.invoke(inflater);
    }

    /** The toolbar include, as the scroll listener names it. */
    @NonNull
    public ToolbarBinding getTitleBar() {
        // Returns the very toolbarLayout object, so changes made through either name act on the
        // same binding.
        return toolbarLayout;
    }

    /**
     * Binds an inflated res/layout/fragment_more_toolbar_settings.xml: the same lookups as
     * ToolbarSettingsBindingInflater, the five setting rows inside content_view_4.
     */
    @NonNull
    public static FragmentMoreToolbarSettingsBinding bind(@NonNull View rootView) {
        ToolbarBinding toolbar = ToolbarBinding.bind(required(rootView, R.id.toolbar_view));
        NestedScrollView scrollView = (NestedScrollView) required(rootView, R.id.scroll_view_2);
        LinearLayoutCompat contentLayout = (LinearLayoutCompat) required(rootView, R.id.second_constraint_layout);
        // The five rows are searched below content_view_4 rather than below the root, so each row
        // id must sit inside that view.
        View contentView = required(rootView, R.id.content_view_4);
        // This cast and the root cast below throw ClassCastException if content_view_4 or the root
        // is not a ConstraintLayout.
        ScreenBinding settings = new ScreenBinding((ConstraintLayout) contentView,
                SettingItemBinding.bind(required(contentView, R.id.ids)),
                SettingItemBinding.bind(required(contentView, R.id.ids_2)),
                SettingItemBinding.bind(required(contentView, R.id.ids_3)),
                SettingItemBinding.bind(required(contentView, R.id.file_transfer_page)),
                SettingItemBinding.bind(required(contentView, R.id.ids_5)));
        return new FragmentMoreToolbarSettingsBinding((ConstraintLayout) rootView, toolbar, scrollView, contentLayout, settings);
    }

    private static View required(View parent, int id) {
        // ViewBindings.findChildViewById searches the descendants of parent, not parent itself,
        // and returns null when nothing matches.
        View view = ViewBindings.findChildViewById(parent, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }
        return view;
    }
}
