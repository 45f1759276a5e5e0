/*
 * Binds the divided-button message dialog layout: a ConstraintLayout root holding a close icon, a
 * title, a content text, a negative button and a positive button. inflate builds the view tree
 * from dialog_msg_btn_divide and hands its root to bind. bind looks up the five children and
 * passes them to the constructor, which stores them in final fields. Callers then set the texts
 * and click listeners through these fields.
 */
package com.ixsavo.widget.databinding;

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
 * View binding for res/layout/dialog_msg_btn_divide.xml, written by hand in the form the build tools generate.
 */
public final class DialogMsgBtnDivideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView negativeTv;

    @NonNull
    public final TextView positiveTv;

    @NonNull
    public final TextView titleTv;

    /**
     * The constructor is not checked; only bind verifies the children, so views passed in directly
     * are stored as given.
     */
    public DialogMsgBtnDivideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv, @NonNull TextView contentTv, @NonNull TextView negativeTv, @NonNull TextView positiveTv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.contentTv = contentTv;
        this.negativeTv = negativeTv;
        this.positiveTv = positiveTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMsgBtnDivideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMsgBtnDivideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; the root joins it through
        // addView, and only if attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_msg_btn_divide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static DialogMsgBtnDivideBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in a fixed order: close, content, negative, positive, then title. If
        // several views are missing, only the first one in that order is reported, so a layout
        // lacking both negative_tv and title_tv fails naming negative_tv.
        id = R.id.close_iv;
        ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
        if (closeIv == null) {
            return missing(rootView, id);
        }
        id = R.id.content_tv;
        TextView contentTv = ViewBindings.findChildViewById(rootView, id);
        if (contentTv == null) {
            return missing(rootView, id);
        }
        id = R.id.negative_tv;
        TextView negativeTv = ViewBindings.findChildViewById(rootView, id);
        if (negativeTv == null) {
            return missing(rootView, id);
        }
        id = R.id.positive_tv;
        TextView positiveTv = ViewBindings.findChildViewById(rootView, id);
        if (positiveTv == null) {
            return missing(rootView, id);
        }
        id = R.id.title_tv;
        TextView titleTv = ViewBindings.findChildViewById(rootView, id);
        if (titleTv == null) {
            return missing(rootView, id);
        }
        // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
        return new DialogMsgBtnDivideBinding((ConstraintLayout) rootView, closeIv, contentTv, negativeTv, positiveTv, titleTv);
    }

    private static DialogMsgBtnDivideBinding missing(View rootView, int id) {
        // The helper always throws and never returns, which lets bind write "return missing(...)"
        // in each branch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
