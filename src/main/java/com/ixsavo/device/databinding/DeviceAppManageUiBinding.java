/*
 * Binds the device_app_manage_ui layout's three children to typed fields. inflate builds the view
 * tree and hands it to bind. bind looks up each required id under the root in turn and stops at
 * the first one missing with a NullPointerException naming it. The root view must be a
 * ConstraintLayout.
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
import com.ixsavo.widget.view.ToolbarView;

/**
 * View binding for res/layout/device_app_manage_ui.xml, written by hand in the form the build tools generate.
 */
public final class DeviceAppManageUiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final View innerView;

    @NonNull
    public final ToolbarView toolbar;

    public DeviceAppManageUiBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list, @NonNull View innerView, @NonNull ToolbarView toolbar) {
        this.rootView = rootView;
        this.list = list;
        this.innerView = innerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceAppManageUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceAppManageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so the parent only supplies layout params and
        // the layout's own root is returned.
        View root = inflater.inflate(R.layout.device_app_manage_ui, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; the view is added only after inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static DeviceAppManageUiBinding bind(@NonNull View rootView) {
        int id;
        // The field names do not follow the ids: list comes from view_by_id3_3, innerView from
        // divide_line, and toolbar from toolbar_2. Check here when renaming either side.
        id = R.id.view_by_id3_3;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            // missing always throws, so this return is never reached. It ends each failed lookup
            // in a single statement.
            return missing(rootView, id);
        }
        id = R.id.divide_line;
        View innerView = ViewBindings.findChildViewById(rootView, id);
        if (innerView == null) {
            return missing(rootView, id);
        }
        id = R.id.toolbar_2;
        ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return new DeviceAppManageUiBinding((ConstraintLayout) rootView, list, innerView, toolbar);
    }

    private static DeviceAppManageUiBinding missing(View rootView, int id) {
        // getResourceName gives the package:type/name form, so the message identifies the layout
        // entry directly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
