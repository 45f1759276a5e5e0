package pagebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_device_button.xml, the button under the device list, written by hand in the form the build tools generate.
 */
public final class DeviceButtonBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView btnDevices;

    public DeviceButtonBinding(@NonNull ScrollView rootView, @NonNull TextView btnDevices) {
        this.rootView = rootView;
        this.btnDevices = btnDevices;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /** The empty-state panel as a whole, under the name the device-list callback uses. */
    @NonNull
    public ScrollView getRootLayout() {
        return rootView;
    }

    @NonNull
    public static DeviceButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_device_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static DeviceButtonBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.btn_devices;
        TextView btnDevices = ViewBindings.findChildViewById(rootView, id);
        if (btnDevices == null) {
            return missing(rootView, id);
        }
        return new DeviceButtonBinding((ScrollView) rootView, btnDevices);
    }

    private static DeviceButtonBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
