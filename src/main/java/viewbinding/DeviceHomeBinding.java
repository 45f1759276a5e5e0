package viewbinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.RefreshLoadLayout;
import pagebinding.DeviceButtonBinding;

/**
 * One binding class for the two layouts of the home device page, written by hand in the form the
 * build tools generate. The page (res/layout/layout_home_remote_device.xml): header is the nested
 * tips binding, body the device RecyclerView, deviceLayout the pull-to-refresh layout and footer
 * the DeviceButtonBinding. The tips header (res/layout/layout_device_home_tips.xml): header the
 * cloud-device entry, body the tips text, footer its divider and foldTv the fold button.
 */
public final class DeviceHomeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Object header;

    @NonNull
    public final Object body;

    @NonNull
    public final Object footer;

    /** The pull-to-refresh layout of the page; null in the tips header. */
    @Nullable
    public final Object deviceLayout;

    /** The fold button of the tips header; null in the page. */
    @Nullable
    public final Object foldTv;

    private DeviceHomeBinding(@NonNull View rootView, @NonNull Object header, @NonNull Object body,
            @NonNull Object footer, @Nullable Object deviceLayout, @Nullable Object foldTv) {
        this.rootView = rootView;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.deviceLayout = deviceLayout;
        this.foldTv = foldTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The page: the pull-to-refresh layout, under the name the device-list callbacks use. */
    public Object getLeftPanel() {
        return deviceLayout;
    }

    /** The page: the device RecyclerView, under the name the device-list callbacks use. */
    public Object getContentPanel() {
        return body;
    }

    /** The tips header: its scroll view root, under the name the fold callback uses. */
    public View getRootLayout() {
        return rootView;
    }

    /** The tips header: the fold button, under the name the fold callback uses. */
    public Object getListPanel() {
        return foldTv;
    }

    /** The page: the divider under the tips header, shown once the list has scrolled (ClickActionInner kind 6). */
    public View getDivideLine() {
        return rootView.findViewById(R.id.divide_line);
    }

        /** The page is recognised by its refresh layout; anything else is bound as the tips header. */
    @NonNull
    public static DeviceHomeBinding bind(@NonNull View rootView) {
        RefreshLoadLayout deviceLayout = ViewBindings.findChildViewById(rootView, R.id.device_layout);
        if (deviceLayout != null) {
            DeviceHomeBinding tips = DeviceHomeBinding.bind(required(rootView, R.id.tips_header));
            RecyclerView list = (RecyclerView) required(rootView, R.id.device_list);
            DeviceButtonBinding button = DeviceButtonBinding.bind(required(rootView, R.id.device_button));
            return new DeviceHomeBinding((ConstraintLayout) rootView, tips, list, button, deviceLayout, null);
        }
        TextView title = (TextView) required(rootView, R.id.tips_title);
        TextView body = (TextView) required(rootView, R.id.tips_body);
        View divider = required(rootView, R.id.tips_footer);
        TextView fold = (TextView) required(rootView, R.id.fold_tv);
        return new DeviceHomeBinding((ScrollView) rootView, title, body, divider, null, fold);
    }

    private static View required(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
