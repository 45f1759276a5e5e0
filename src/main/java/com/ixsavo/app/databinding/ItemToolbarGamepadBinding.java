/*
 * Binds one gamepad item of the toolbar: a content view, an icon and a name label inside a
 * ConstraintLayout root. inflate hands the inflated root to bind. bind resolves the three children
 * by id in order and throws through missing at the first absent one.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/item_toolbar_gamepad.xml, written by hand in the form the build tools generate.
 */
public final class ItemToolbarGamepadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View content;

    @NonNull
    public final ImageView ic;

    @NonNull
    public final TextView name;

    /**
     * Takes the root as the last argument, after content, ic and name; bind passes them in that
     * order, and a direct caller must too.
     */
    public ItemToolbarGamepadBinding(@NonNull View content, @NonNull ImageView ic, @NonNull TextView name, @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.content = content;
        this.ic = ic;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToolbarGamepadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemToolbarGamepadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; when attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_toolbar_gamepad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ItemToolbarGamepadBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.content;
        // Field names match the ids here: content, ic and name. The search covers descendants of
        // rootView, not rootView itself.
        View content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            return missing(rootView, id);
        }
        id = R.id.ic;
        ImageView ic = ViewBindings.findChildViewById(rootView, id);
        if (ic == null) {
            return missing(rootView, id);
        }
        id = R.id.name;
        TextView name = ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
            return missing(rootView, id);
        }
        // The root cast runs only after all three lookups succeed, so a missing child is reported
        // before a wrong root type.
        return new ItemToolbarGamepadBinding(content, ic, name, (ConstraintLayout) rootView);
    }

    /**
     * Never returns normally; it always throws NullPointerException with the full resource name,
     * of the form package:id/entry.
     */
    private static ItemToolbarGamepadBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
