/*
 * Gives typed access to the views of the second delete-account layout. Callers get an instance
 * from inflate, which inflates the layout and hands the new root to bind, or they call bind on a
 * view tree they already have. bind looks up each required child by id, wraps the row sub-layout
 * in its own binding and passes everything to the constructor. All fields are final and set once,
 * so a binding stays tied to the one view tree it was built from. getEmailTv and getCodeInput
 * return the same objects as phoneNumberTv and verifyEt.
 */
package com.ixsavo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import bindings.RowBinding;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.MediumBoldTextView;

/**
 * View binding for res/layout/layout_delete_account_second.xml, written by hand in the form the build tools generate.
 */
public final class FragmentDeleteAccountSecondBinding implements ViewBinding {
    /**
     * The layout's top-level view; bind casts the view it is given to ConstraintLayout to fill
     * this.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding made by RowBinding.bind from the child with id R.id.row_view.
     */
    @NonNull
    public final RowBinding agreementLayout;

    /**
     * Found at R.id.view_by_id4.
     */
    @NonNull
    public final AppCompatTextView contentTv;

    @NonNull
    public final TextView verifyTv;

    /**
     * Found at R.id.text_view2_3.
     */
    @NonNull
    public final TextView nextStepBtn;

    /**
     * Found at R.id.email_tv; getEmailTv returns this same view under another name.
     */
    @NonNull
    public final MediumBoldTextView phoneNumberTv;

    /**
     * Found at R.id.code_input; getCodeInput returns this same instance.
     */
    @NonNull
    public final EditText verifyEt;

    public FragmentDeleteAccountSecondBinding(@NonNull ConstraintLayout rootView, @NonNull RowBinding agreementLayout, @NonNull AppCompatTextView contentTv, @NonNull TextView verifyTv, @NonNull TextView nextStepBtn, @NonNull MediumBoldTextView phoneNumberTv, @NonNull EditText verifyEt) {
        this.rootView = rootView;
        this.agreementLayout = agreementLayout;
        this.contentTv = contentTv;
        this.verifyTv = verifyTv;
        this.nextStepBtn = nextStepBtn;
        this.phoneNumberTv = phoneNumberTv;
        this.verifyEt = verifyEt;
    }

    /** The account line above the code field (email or phone), under the name the observer uses. */
    @NonNull
    public MediumBoldTextView getEmailTv() {
        return phoneNumberTv;
    }

    /** The verification-code field, under the name the submit handler uses. */
    @NonNull
    public EditText getCodeInput() {
        return verifyEt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeleteAccountSecondBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build the root's layout params from, so the
        // root's own layout attributes are not turned into params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeleteAccountSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater never attaches the root itself; the addView below does
        // that, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_delete_account_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentDeleteAccountSecondBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so on a miss missing reports exactly
        // that view; the lookups stop at the first one not found.
        int id;
        id = R.id.row_view;
        View agreementLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (agreementLayoutView == null) {
            return missing(rootView, id);
        }
        // Only runs once the row view is known to exist; the found view is handed to
        // RowBinding.bind to get the nested binding.
        RowBinding agreementLayout = RowBinding.bind(agreementLayoutView);
        id = R.id.view_by_id4;
        AppCompatTextView contentTv = ViewBindings.findChildViewById(rootView, id);
        if (contentTv == null) {
            return missing(rootView, id);
        }
        id = R.id.verify_tv;
        TextView verifyTv = ViewBindings.findChildViewById(rootView, id);
        if (verifyTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view2_3;
        TextView nextStepBtn = ViewBindings.findChildViewById(rootView, id);
        if (nextStepBtn == null) {
            return missing(rootView, id);
        }
        id = R.id.email_tv;
        MediumBoldTextView phoneNumberTv = ViewBindings.findChildViewById(rootView, id);
        if (phoneNumberTv == null) {
            return missing(rootView, id);
        }
        id = R.id.code_input;
        EditText verifyEt = ViewBindings.findChildViewById(rootView, id);
        if (verifyEt == null) {
            return missing(rootView, id);
        }
        // Reached only when all six children were found; the cast throws ClassCastException if the
        // top view of the layout is not a ConstraintLayout.
        return new FragmentDeleteAccountSecondBinding((ConstraintLayout) rootView, agreementLayout, contentTv, verifyTv, nextStepBtn, phoneNumberTv, verifyEt);
    }

    /**
     * Declared to return the binding type so callers can write return missing(...), but it always
     * throws; the message ends with the full name from getResourceName, of the form
     * package:type/entry.
     */
    private static FragmentDeleteAccountSecondBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
