/*
 * Connects res/layout/layout_toolbar_settings.xml to code. inflate builds the view tree. bind
 * finds the two setting rows by id, wraps each in a SettingRowBinding and keeps both with the
 * ConstraintLayout root. Callers either inflate here or pass an already inflated root to bind. If
 * a row's id is absent, binding stops with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.rows.SettingRowBinding;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_toolbar_settings.xml, written by hand in the form the build tools generate.
 */
public final class ToolbarSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SettingRowBinding latencyRow;

    @NonNull
    public final SettingRowBinding modeRow;

    public ToolbarSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull SettingRowBinding latencyRow, @NonNull SettingRowBinding modeRow) {
        this.rootView = rootView;
        this.latencyRow = latencyRow;
        this.modeRow = modeRow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout params from parent
        // without attaching. The returned root is then the layout's own top view rather than
        // parent, which is what bind must receive. Attaching happens on the next line when
        // requested.
        View root = inflater.inflate(R.layout.layout_toolbar_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ToolbarSettingsBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.latency_row;
        View latencyRowView = ViewBindings.findChildViewById(rootView, id);
        if (latencyRowView == null) {
            // missing always throws, so this return only satisfies the return type. When
            // latency_row is absent, mode_row is never looked up.
            return missing(rootView, id);
        }
        SettingRowBinding latencyRow = SettingRowBinding.bind(latencyRowView);
        id = R.id.mode_row;
        View modeRowView = ViewBindings.findChildViewById(rootView, id);
        if (modeRowView == null) {
            return missing(rootView, id);
        }
        SettingRowBinding modeRow = SettingRowBinding.bind(modeRowView);
        // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
        return new ToolbarSettingsBinding((ConstraintLayout) rootView, latencyRow, modeRow);
    }

    private static ToolbarSettingsBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
