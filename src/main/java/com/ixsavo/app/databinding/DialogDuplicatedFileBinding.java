/*
 * Gives typed access to the duplicated-file dialog: an image view and five text views under a
 * ConstraintLayout root. inflate inflates the layout and passes the root to bind. bind finds each
 * child by id in a fixed order and builds the binding, or throws naming the first id not found.
 * Fields are final and set once.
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
 * View binding for res/layout/dialog_duplicated_file.xml, written by hand in the form the build tools generate.
 */
public final class DialogDuplicatedFileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found at R.id.image_view.
     */
    @NonNull
    public final ImageView applyAllCheckbox;

    /**
     * Found at R.id.text_view1_2.
     */
    @NonNull
    public final TextView cancel;

    /**
     * Found at R.id.text_view2_4.
     */
    @NonNull
    public final TextView skip;

    /**
     * Found at R.id.duplicated_file_overwrite.
     */
    @NonNull
    public final TextView overwrite;

    /**
     * Found at R.id.text_view3_3.
     */
    @NonNull
    public final TextView tipApplyAll;

    /**
     * Found at R.id.text_view4_2.
     */
    @NonNull
    public final TextView tips;

    public DialogDuplicatedFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView applyAllCheckbox, @NonNull TextView cancel, @NonNull TextView skip, @NonNull TextView overwrite, @NonNull TextView tipApplyAll, @NonNull TextView tips) {
        this.rootView = rootView;
        this.applyAllCheckbox = applyAllCheckbox;
        this.cancel = cancel;
        this.skip = skip;
        this.overwrite = overwrite;
        this.tipApplyAll = tipApplyAll;
        this.tips = tips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDuplicatedFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDuplicatedFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lets the inflater build layout params; attachToParent true needs it
        // non-null.
        View root = inflater.inflate(R.layout.dialog_duplicated_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static DialogDuplicatedFileBinding bind(@NonNull View rootView) {
        // id always names the lookup in progress, so a miss reports that exact view and stops
        // bind.
        int id;
        id = R.id.image_view;
        ImageView applyAllCheckbox = ViewBindings.findChildViewById(rootView, id);
        if (applyAllCheckbox == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view1_2;
        TextView cancel = ViewBindings.findChildViewById(rootView, id);
        if (cancel == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view2_4;
        TextView skip = ViewBindings.findChildViewById(rootView, id);
        if (skip == null) {
            return missing(rootView, id);
        }
        id = R.id.duplicated_file_overwrite;
        TextView overwrite = ViewBindings.findChildViewById(rootView, id);
        if (overwrite == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view3_3;
        TextView tipApplyAll = ViewBindings.findChildViewById(rootView, id);
        if (tipApplyAll == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view4_2;
        TextView tips = ViewBindings.findChildViewById(rootView, id);
        if (tips == null) {
            return missing(rootView, id);
        }
        // All six children were found; the cast throws ClassCastException if the top view is not a
        // ConstraintLayout.
        return new DialogDuplicatedFileBinding((ConstraintLayout) rootView, applyAllCheckbox, cancel, skip, overwrite, tipApplyAll, tips);
    }

    /**
     * Always throws; the return type only lets call sites write return missing(...).
     */
    private static DialogDuplicatedFileBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
