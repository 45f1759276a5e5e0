/*
 * Binds the device app manage screen. inflate turns device_app_manage_ui into a view tree and
 * hands it to bind. bind looks up the list, the divider and the toolbar under the root, in that
 * order, and throws naming the first id it cannot find. All fields are fixed at construction, and
 * getRecyclerView returns the same list object as deviceAppList.
 */
package databinding;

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
 * View binding for res/layout/device_app_manage_ui.xml as the app manage screen uses it, written by hand in the form the build tools generate.
 */
public final class ActivityDeviceAppManageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView deviceAppList;

    @NonNull
    public final View divideLine;

    @NonNull
    public final ToolbarView toolbar;

    public ActivityDeviceAppManageBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView deviceAppList, @NonNull View divideLine, @NonNull ToolbarView toolbar) {
        this.rootView = rootView;
        this.deviceAppList = deviceAppList;
        this.divideLine = divideLine;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceAppManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceAppManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is left to the addView below, so the root is added once, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.device_app_manage_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ActivityDeviceAppManageBinding bind(@NonNull View rootView) {
        // Set before each lookup so that a failed lookup can report the id it was looking for.
        int id;
        id = R.id.view_by_id3_3;
        RecyclerView deviceAppList = ViewBindings.findChildViewById(rootView, id);
        if (deviceAppList == null) {
            // missing always throws, so this return never completes; it is there only so the
            // method compiles.
            return missing(rootView, id);
        }
        id = R.id.divide_line;
        View divideLine = ViewBindings.findChildViewById(rootView, id);
        if (divideLine == null) {
            return missing(rootView, id);
        }
        id = R.id.toolbar_2;
        ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missing(rootView, id);
        }
        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return new ActivityDeviceAppManageBinding((ConstraintLayout) rootView, deviceAppList, divideLine, toolbar);
    }

    private static ActivityDeviceAppManageBinding missing(View rootView, int id) {
        // Converts the int id to its resource name, so the message names the view rather than a
        // bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The app list, as the list presenter names it. */
    @NonNull
    public RecyclerView getRecyclerView() {
        // Returns the same object as the deviceAppList field; no lookup happens here.
        return deviceAppList;
    }
}
