/*
 * Binds the device_manage layout: the title bar, divider, refresh wrapper, device list and loading
 * view. Two routes build it. inflate and bind check each of the five ids in order and throw on the
 * first missing one. The second constructor takes views already found elsewhere and looks up only
 * the divider itself. Both end in the primary constructor, which just stores the views.
 */
package com.ixsavo.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.RefreshLoadLayout;
import com.ixsavo.widget.view.ToolbarView;

/**
 * View binding for res/layout/device_manage.xml, the device management screen
 * (DeviceManageActivity, whose list's scroll listener shows the divider; DeviceManageInflater),
 * written by hand in the form the build tools generate.
 */
public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ToolbarView toolbar;

    @NonNull
    public final View divideLine;

    @NonNull
    public final RefreshLoadLayout refreshLayout;

    @NonNull
    public final RecyclerView deviceList;

    @NonNull
    public final View loading;

    public RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarView toolbar, @NonNull View divideLine, @NonNull RefreshLoadLayout refreshLayout, @NonNull RecyclerView deviceList, @NonNull View loading) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.divideLine = divideLine;
        this.refreshLayout = refreshLayout;
        this.deviceList = deviceList;
        this.loading = loading;
    }

    /** The form DeviceManageInflater builds it in; the divider is looked up under the root. */
    public RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull RefreshLoadLayout refreshLayout, @NonNull RecyclerView deviceList, @NonNull View loading, @NonNull ToolbarView titleBar) {
        // Argument order differs from the primary constructor, and titleBar becomes the toolbar
        // field. The divider is found with rootView.findViewById rather than through ViewBindings,
        // and no error is thrown here.
        this(rootView, titleBar, rootView.findViewById(R.id.divide_line), refreshLayout, deviceList, loading);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so the parent only supplies layout params.
        View root = inflater.inflate(R.layout.device_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        int id;
        // The toolbar field is read from the title_bar id, not an id named toolbar.
        id = R.id.title_bar;
        ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missing(rootView, id);
        }
        id = R.id.divide_line;
        View divideLine = ViewBindings.findChildViewById(rootView, id);
        if (divideLine == null) {
            return missing(rootView, id);
        }
        id = R.id.refresh_layout;
        RefreshLoadLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            return missing(rootView, id);
        }
        // The list comes from device_list, which sits inside the layout tree; findChildViewById
        // searches the whole tree, not only direct children.
        id = R.id.device_list;
        RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
        if (deviceList == null) {
            return missing(rootView, id);
        }
        id = R.id.loading;
        View loading = ViewBindings.findChildViewById(rootView, id);
        if (loading == null) {
            return missing(rootView, id);
        }
        // The cast requires a ConstraintLayout root; otherwise ClassCastException is thrown after
        // all five lookups have passed.
        return new RecyclerListBinding((ConstraintLayout) rootView, toolbar, divideLine, refreshLayout, deviceList, loading);
    }

    private static RecyclerListBinding missing(View rootView, int id) {
        // A missing view is reported by its full resource name, so the failing id can be read from
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
