/*
 * Binds the setting row layout to typed view references: inflate builds the view tree and hands it
 * to bind, which finds the value text view by id and pairs it with the root that getRoot returns.
 * A missing child makes bind throw rather than return a partial binding.
 */
package app.ui.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;

/**
 * View binding for res/layout/layout_setting_row.xml, written by hand in the form the build tools generate.
 */
public final class SettingRowBinding implements ViewBinding {
    @NonNull
    private final RoundCornerConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView valueView;

    public SettingRowBinding(@NonNull RoundCornerConstraintLayout rootView, @NonNull AppCompatTextView valueView) {
        this.rootView = rootView;
        this.valueView = valueView;
    }

    @Override
    @NonNull
    public RoundCornerConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added to the parent afterwards, so the returned
        // root is the row itself, not the parent; attachToParent true with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.layout_setting_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static SettingRowBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.value_view;
        AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
        if (valueView == null) {
            return missing(rootView, id);
        }
        // The root must be a RoundCornerConstraintLayout; any other root type throws
        // ClassCastException here.
        return new SettingRowBinding((RoundCornerConstraintLayout) rootView, valueView);
    }

    /**
     * Never returns normally; its return type only lets bind write return missing(...).
     */
    private static SettingRowBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
