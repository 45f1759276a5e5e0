/*
 * Holds the toolbar's name text and connect-status view, found under a root the caller supplies.
 * bind is the only way in and there is no inflate, so the root must already be inflated. The root
 * is kept as a plain View and is never cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsavo.app.R;
import com.ixsavo.app.ui.view.ConnectStatusView;

/**
 * The PC detail page's toolbar (the toolbar of res/layout/fragment_my_device_detail.xml): primary
 * is the PC's name, secondary its connect status (DeviceStatusHandler fills both).
 */
public final class ViewBindingHolder implements ViewBinding {

    @NonNull
    public final View root;

    @NonNull
    public final TextView primary;

    @NonNull
    public final ConnectStatusView secondary;

    public ViewBindingHolder(@NonNull View root, @NonNull TextView primary, @NonNull ConnectStatusView secondary) {
        this.root = root;
        this.primary = primary;
        this.secondary = secondary;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ViewBindingHolder bind(@NonNull View rootView) {
        // findChildViewById searches the root's children and never matches the root itself.
        TextView primary = ViewBindings.findChildViewById(rootView, R.id.pc_name);
        ConnectStatusView secondary = ViewBindings.findChildViewById(rootView, R.id.pc_status);
        // Both lookups run before this check. If both ids are absent, the message names pc_name,
        // because primary is tested first in the ternary.
        if (primary == null || secondary == null) {
            String missing = rootView.getResources().getResourceName(primary == null ? R.id.pc_name : R.id.pc_status);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        return new ViewBindingHolder(rootView, primary, secondary);
    }
}
