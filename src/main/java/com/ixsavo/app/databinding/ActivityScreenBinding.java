package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import app.screen.ScreenBindingInflater;
import databinding.LoadingLayoutBinding;
import com.ixsavo.inputdevice.view.GVDeviceInputView;

/**
 * View binding for res/layout/activity_screen.xml, written by hand in the form the build tools
 * generate. The lookups live in ScreenBindingInflater; navHost and pageLayout are the same nav host
 * (navigation_nav_screen).
 */
public final class ActivityScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final GVDeviceInputView deviceInputView;

    /** The top bar, bound as its own layout. */
    @NonNull
    public final LoadingLayoutBinding loadingLayout;

    @NonNull
    public final FragmentContainerView navHost;

    @NonNull
    public final FragmentContainerView pageLayout;

    @NonNull
    public final FrameLayout virtualKeyContainer;

    @NonNull
    public final FrameLayout toolbarLayout;

    public ActivityScreenBinding(@NonNull ConstraintLayout rootView, @NonNull GVDeviceInputView deviceInputView,
            @NonNull LoadingLayoutBinding loadingLayout, @NonNull FragmentContainerView navHost,
            @NonNull FrameLayout virtualKeyContainer, @NonNull FrameLayout toolbarLayout) {
        this.rootView = rootView;
        this.deviceInputView = deviceInputView;
        this.loadingLayout = loadingLayout;
        this.navHost = navHost;
        this.pageLayout = navHost;
        this.virtualKeyContainer = virtualKeyContainer;
        this.toolbarLayout = toolbarLayout;
    }

    /** The surface area: the nav host that holds the remote screen's fragments. */
    @NonNull
    public FragmentContainerView getSurfaceLayout() {
        return navHost;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return ScreenBindingInflater.Companion.getINFLATER().invoke(inflater);
    }
}
