/*
 * Holds the views of a remote display settings screen: the ConstraintLayout root, a toolbar
 * binding, a NestedScrollView with its content column, a ScreenBinding group and a DelayRowBinding
 * row. Instances come from inflate, which leaves all inflation and child lookup to
 * RemoteDisplaySettingsInflater, or from the public constructor; the fields are final and set
 * once.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ScreenBinding;
import app.ui.binding.ToolbarBinding;
import app.ui.settings.RemoteDisplaySettingsInflater;
import rows.DelayRowBinding;

/**
 * View binding for res/layout/fragment_remote_display_settings.xml, written by hand in the form the build tools generate.
 */
public final class FragmentRemoteDisplaySettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding titleBar;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final ScreenBinding graphicSettingsLayout;

    @NonNull
    public final DelayRowBinding manageScreenLayout;

    public FragmentRemoteDisplaySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding titleBar, @NonNull NestedScrollView scrollView, @NonNull LinearLayoutCompat contentLayout, @NonNull ScreenBinding graphicSettingsLayout, @NonNull DelayRowBinding manageScreenLayout) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.graphicSettingsLayout = graphicSettingsLayout;
        this.manageScreenLayout = manageScreenLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflates res/layout/fragment_remote_display_settings.xml through RemoteDisplaySettingsInflater, which looks up and checks every child. */
    @NonNull
    public static FragmentRemoteDisplaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Hands the work to the inflater's shared INSTANCE and returns its result unchanged; this
        // overload takes no parent view.
        return RemoteDisplaySettingsInflater.INSTANCE.invoke(inflater);
    }
}
