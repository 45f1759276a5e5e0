/*
 * Turns the assistance panel layout into one object that holds typed references to its root and
 * nine child views. Callers either inflate the layout, which then calls bind, or call bind on a
 * view tree they already have. bind looks up each child by id in a fixed order and stops at the
 * first absent one by throwing through missing. Once built, the object only hands out the
 * references it was given, and two accessors return the same objects as public fields under other
 * names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_assistance_panel.xml (the assistance tab: partner device id, verification code and the start button), written by hand in the form the build tools generate.
 */
public final class AssistancePanelBinding implements ViewBinding {
    /**
     * Handed out by getRoot. bind casts the bound view to ConstraintLayout, so a layout whose top
     * view is another type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound to the child whose id is edt_device_id.
     */
    @NonNull
    public final EditText subtitleView;

    @NonNull
    public final EditText edtVerificationCode;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView footerView;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView btnStartRemoteControl;

    @NonNull
    public final View btnRecentConnections;

    @NonNull
    public final ImageView ivLoadingIcon;

    /**
     * Stores the given references without checking them; bind is the usual caller and passes only
     * views it has found.
     */
    public AssistancePanelBinding(@NonNull ConstraintLayout rootView, @NonNull EditText subtitleView, @NonNull EditText edtVerificationCode, @NonNull ImageView iconView, @NonNull ImageView footerView, @NonNull View contentLayout, @NonNull TextView titleView, @NonNull TextView btnStartRemoteControl, @NonNull View btnRecentConnections, @NonNull ImageView ivLoadingIcon) {
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.edtVerificationCode = edtVerificationCode;
        this.iconView = iconView;
        this.footerView = footerView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.btnStartRemoteControl = btnStartRemoteControl;
        this.btnRecentConnections = btnRecentConnections;
        this.ivLoadingIcon = ivLoadingIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AssistancePanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AssistancePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from parent and
        // leaves attaching to the next step. When attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.layout_assistance_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static AssistancePanelBinding bind(@NonNull View rootView) {
        // One id variable is reused so each failed lookup reports the id it just searched for.
        // Lookups search the views below rootView, not rootView itself. For example, with
        // edt_device_id present but edt_verification_code absent, the exception names
        // edt_verification_code and the later ids are never checked.
        int id;
        id = R.id.edt_device_id;
        EditText subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
            return missing(rootView, id);
        }
        id = R.id.edt_verification_code;
        EditText edtVerificationCode = ViewBindings.findChildViewById(rootView, id);
        if (edtVerificationCode == null) {
            return missing(rootView, id);
        }
        id = R.id.iv_clear_device_id;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            return missing(rootView, id);
        }
        id = R.id.iv_clear_verification_code;
        ImageView footerView = ViewBindings.findChildViewById(rootView, id);
        if (footerView == null) {
            return missing(rootView, id);
        }
        id = R.id.scan_entry;
        View contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.tv_how_to_assist;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            return missing(rootView, id);
        }
        id = R.id.btn_start_remote_control;
        TextView btnStartRemoteControl = ViewBindings.findChildViewById(rootView, id);
        if (btnStartRemoteControl == null) {
            return missing(rootView, id);
        }
        id = R.id.btn_recent_connections;
        View btnRecentConnections = ViewBindings.findChildViewById(rootView, id);
        if (btnRecentConnections == null) {
            return missing(rootView, id);
        }
        id = R.id.iv_loading_icon;
        ImageView ivLoadingIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivLoadingIcon == null) {
            return missing(rootView, id);
        }
        return new AssistancePanelBinding((ConstraintLayout) rootView, subtitleView, edtVerificationCode, iconView, footerView, contentLayout, titleView, btnStartRemoteControl, btnRecentConnections, ivLoadingIcon);
    }

    /**
     * Declared to return the binding type so bind can write return missing(...), but it always
     * throws. The message holds the full resource name, such as one ending in :id/iv_loading_icon.
     */
    private static AssistancePanelBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The device-id clear icon, shown while the id field has text. */
    @NonNull
    public ImageView getVariant() {
        // Same object as the public iconView field.
        return iconView;
    }

    /** The verification-code field. */
    @NonNull
    public EditText getDetailView() {
        return edtVerificationCode;
    }
}
