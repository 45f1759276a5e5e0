/*
 * Binds res/layout/notification_open_confirm_dialog.xml: a tip text and two action texts under a
 * LinearLayout root. inflate loads the layout and passes its root to bind. bind looks up each
 * child by id and either returns a binding holding all three or throws for the first id that is
 * absent.
 */
package com.ixsavo.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/notification_open_confirm_dialog.xml, written by hand in the form the build tools generate.
 */
public final class NotificationOpenConfirmDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView negative;

    @NonNull
    public final TextView positive;

    public NotificationOpenConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTip, @NonNull TextView negative, @NonNull TextView positive) {
        this.rootView = rootView;
        this.tvTip = tvTip;
        this.negative = negative;
        this.positive = positive;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationOpenConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationOpenConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so the root gets the parent's layout params, and it is added by
        // hand only when attachToParent is true. The binding wraps the inflated root itself.
        View root = inflater.inflate(R.layout.notification_open_confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static NotificationOpenConfirmDialogBinding bind(@NonNull View rootView) {
        // The lookup order (tip, negative, positive) decides which id the error reports when more
        // than one is absent.
        int id;
        id = R.id.tv_tip;
        TextView tvTip = ViewBindings.findChildViewById(rootView, id);
        if (tvTip == null) {
            return missing(rootView, id);
        }
        id = R.id.negative;
        TextView negative = ViewBindings.findChildViewById(rootView, id);
        if (negative == null) {
            return missing(rootView, id);
        }
        id = R.id.positive;
        TextView positive = ViewBindings.findChildViewById(rootView, id);
        if (positive == null) {
            return missing(rootView, id);
        }
        // The root must be a LinearLayout; any other root type throws ClassCastException.
        return new NotificationOpenConfirmDialogBinding((LinearLayout) rootView, tvTip, negative, positive);
    }

    /**
     * Typed to return the binding so bind can use it in a return statement. It always throws, with
     * the id's full resource name in the message.
     */
    private static NotificationOpenConfirmDialogBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
