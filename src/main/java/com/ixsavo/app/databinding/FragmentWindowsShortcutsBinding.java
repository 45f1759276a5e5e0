/*
 * Binds the Windows shortcuts screen: an included toolbar, a nested scroll view with its content
 * column, and four text views for reboot, shutdown, task manager and lock. bind finds the
 * include's root view first and wraps it with ToolbarBinding.bind. It then resolves the other six
 * children in order, throwing through missing at the first absent one. The toolbar binding is
 * reached three ways, as the field and through getToolbarBinding and getTitleBar, and all three
 * give the same object.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ToolbarBinding;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_windows_shortcuts.xml, written by hand in the form the build tools generate.
 */
public final class FragmentWindowsShortcutsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds a nested binding rather than a view; bind makes it from the include's root view with
     * ToolbarBinding.bind.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final TextView rebootTv;

    @NonNull
    public final TextView shutdownTv;

    @NonNull
    public final TextView taskManagerTv;

    @NonNull
    public final TextView winLockTv;

    public FragmentWindowsShortcutsBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolbarLayout, @NonNull NestedScrollView scrollView, @NonNull LinearLayoutCompat contentLayout, @NonNull TextView rebootTv, @NonNull TextView shutdownTv, @NonNull TextView taskManagerTv, @NonNull TextView winLockTv) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.rebootTv = rebootTv;
        this.shutdownTv = shutdownTv;
        this.taskManagerTv = taskManagerTv;
        this.winLockTv = winLockTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWindowsShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWindowsShortcutsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params during inflation; with attachToParent true it must
        // be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_windows_shortcuts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentWindowsShortcutsBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar_view;
        // The include is found by the id toolbar_view on its root, then bound as its own layout on
        // the next step.
        View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarLayoutView == null) {
            return missing(rootView, id);
        }
        // The nested bind runs before scrollView and the later views are looked up, so any failure
        // it raises comes before theirs.
        ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayoutView);
        id = R.id.scrollView;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            return missing(rootView, id);
        }
        id = R.id.content_layout;
        LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.reboot_tv;
        TextView rebootTv = ViewBindings.findChildViewById(rootView, id);
        if (rebootTv == null) {
            return missing(rootView, id);
        }
        id = R.id.shutdown_tv;
        TextView shutdownTv = ViewBindings.findChildViewById(rootView, id);
        if (shutdownTv == null) {
            return missing(rootView, id);
        }
        id = R.id.task_manager_tv;
        TextView taskManagerTv = ViewBindings.findChildViewById(rootView, id);
        if (taskManagerTv == null) {
            return missing(rootView, id);
        }
        id = R.id.win_lock_tv;
        TextView winLockTv = ViewBindings.findChildViewById(rootView, id);
        if (winLockTv == null) {
            return missing(rootView, id);
        }
        // The root cast to ConstraintLayout runs last, after all seven lookups have succeeded.
        return new FragmentWindowsShortcutsBinding((ConstraintLayout) rootView, toolbarLayout, scrollView, contentLayout, rebootTv, shutdownTv, taskManagerTv, winLockTv);
    }

    /**
     * Always throws NullPointerException naming the absent id's resource entry; the return type
     * only lets bind write return missing(...).
     */
    private static FragmentWindowsShortcutsBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The toolbar include, as the fragment names it. */
    @NonNull
    public ToolbarBinding getToolbarBinding() {
        // Same instance as the toolbarLayout field and getTitleBar; nothing is copied.
        return toolbarLayout;
    }

    /** The toolbar include, as the scroll listener names it. */
    @NonNull
    public ToolbarBinding getTitleBar() {
        return toolbarLayout;
    }
}
