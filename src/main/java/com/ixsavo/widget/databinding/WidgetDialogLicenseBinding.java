/*
 * Turns the license dialog layout into typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up the agree, content and reject text views by id and stores them with
 * the root. A lookup that finds nothing ends in missing, which throws, so a binding exists only
 * when all three views were found. bind casts the root to LinearLayout, so the layout's root must
 * be one.
 */
package com.ixsavo.widget.databinding;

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
 * View binding for res/layout/widget_dialog_license.xml, written by hand in the form the build tools generate.
 */
public final class WidgetDialogLicenseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView agreeTv;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView rejectTv;

    public WidgetDialogLicenseBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeTv, @NonNull TextView contentTv, @NonNull TextView rejectTv) {
        this.rootView = rootView;
        this.agreeTv = agreeTv;
        this.contentTv = contentTv;
        this.rejectTv = rejectTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetDialogLicenseBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetDialogLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply the root's layout params
        // while the adding is left to the next step.
        View root = inflater.inflate(R.layout.widget_dialog_license, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static WidgetDialogLicenseBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.text_view1;
        TextView agreeTv = ViewBindings.findChildViewById(rootView, id);
        if (agreeTv == null) {
            // missing always throws, so this return never yields a value and only satisfies bind's
            // return type.
            return missing(rootView, id);
        }
        id = R.id.view_by_id4;
        TextView contentTv = ViewBindings.findChildViewById(rootView, id);
        if (contentTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view3_2;
        TextView rejectTv = ViewBindings.findChildViewById(rootView, id);
        if (rejectTv == null) {
            return missing(rootView, id);
        }
        // A root that is not a LinearLayout fails this cast with a ClassCastException.
        return new WidgetDialogLicenseBinding((LinearLayout) rootView, agreeTv, contentTv, rejectTv);
    }

    private static WidgetDialogLicenseBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
