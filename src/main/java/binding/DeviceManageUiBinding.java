/*
 * Turns the device manage layout into typed references: a ConstraintLayout root plus its refresh
 * layout, device list, loading view and title bar. Both inflate overloads end in bind, so a
 * returned binding holds all four children; getToolbar hands back the same object as titleBar.
 */
package binding;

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
 * View binding for res/layout/device_manage.xml, written by hand in the form the build tools generate.
 */
public final class DeviceManageUiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RefreshLoadLayout refreshLayout;

    @NonNull
    public final RecyclerView deviceList;

    @NonNull
    public final View loading;

    @NonNull
    public final ToolbarView titleBar;

    /**
     * Stores the views as given with no checks of its own; bind is the path that makes sure each
     * one is present.
     */
    public DeviceManageUiBinding(@NonNull ConstraintLayout rootView, @NonNull RefreshLoadLayout refreshLayout, @NonNull RecyclerView deviceList, @NonNull View loading, @NonNull ToolbarView titleBar) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.deviceList = deviceList;
        this.loading = loading;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceManageUiBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root comes back detached, for a caller that adds it to a
        // window or container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceManageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here and the attach is done separately below, so one
        // path serves both cases; parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.device_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static DeviceManageUiBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that missing() reports the id that failed;
        // lookups run refresh layout, device list, loading, title bar.
        int id;
        id = R.id.refresh_layout;
        RefreshLoadLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            return missing(rootView, id);
        }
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
        id = R.id.title_bar;
        ToolbarView titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
            return missing(rootView, id);
        }
        // The layout's root must be a ConstraintLayout; any other root type fails this cast.
        return new DeviceManageUiBinding((ConstraintLayout) rootView, refreshLayout, deviceList, loading, titleBar);
    }

    /**
     * Always throws; its binding return type only lets bind write return missing(...).
     */
    private static DeviceManageUiBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The title bar, as the device manage screen names it. */
    @NonNull
    public ToolbarView getToolbar() {
        return titleBar;
    }
}
