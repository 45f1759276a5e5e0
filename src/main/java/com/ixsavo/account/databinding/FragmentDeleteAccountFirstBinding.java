/*
 * Binds the first delete-account screen. bind finds the agreement row, the content text and the
 * next-step button under the given root and keeps them in final fields, while inflate builds the
 * layout first and then calls bind. The two named getters return the same objects as the public
 * fields.
 */
package com.ixsavo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import bindings.RowBinding;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_delete_account_first.xml, written by hand in the form the build tools generate.
 */
public final class FragmentDeleteAccountFirstBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Wraps the included row in its own RowBinding, so the row's children are reached through that
     * nested binding.
     */
    @NonNull
    public final RowBinding agreementLayout;

    @NonNull
    public final AppCompatTextView contentTv;

    @NonNull
    public final TextView nextStepBtn;

    public FragmentDeleteAccountFirstBinding(@NonNull ConstraintLayout rootView, @NonNull RowBinding agreementLayout, @NonNull AppCompatTextView contentTv, @NonNull TextView nextStepBtn) {
        this.rootView = rootView;
        this.agreementLayout = agreementLayout;
        this.contentTv = contentTv;
        this.nextStepBtn = nextStepBtn;
    }

    /** The agreement row, under the name the delete-account callbacks use. */
    @NonNull
    public RowBinding getAgreement() {
        return agreementLayout;
    }

    /** The next-step button, under the name the delete-account callbacks use. */
    @NonNull
    public TextView getNextButton() {
        return nextStepBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeleteAccountFirstBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeleteAccountFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent still supplies layout params, then adds
        // the root itself. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_delete_account_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentDeleteAccountFirstBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that a failed lookup reports the id that was
        // searched for.
        id = R.id.row_view;
        View agreementLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (agreementLayoutView == null) {
            return missing(rootView, id);
        }
        RowBinding agreementLayout = RowBinding.bind(agreementLayoutView);
        id = R.id.view_by_id4;
        AppCompatTextView contentTv = ViewBindings.findChildViewById(rootView, id);
        if (contentTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view2_3;
        TextView nextStepBtn = ViewBindings.findChildViewById(rootView, id);
        if (nextStepBtn == null) {
            return missing(rootView, id);
        }
        // The root is cast to ConstraintLayout, so a layout whose root is another type fails here
        // with ClassCastException.
        return new FragmentDeleteAccountFirstBinding((ConstraintLayout) rootView, agreementLayout, contentTv, nextStepBtn);
    }

    /**
     * Always throws; its return type lets bind write return missing(...) at each failed lookup.
     */
    private static FragmentDeleteAccountFirstBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
