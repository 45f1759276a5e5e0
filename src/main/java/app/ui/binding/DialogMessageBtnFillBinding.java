/*
 * Binds the message dialog layout with filled buttons: the root, a check icon with its Group and
 * label, a content text, three button texts and a title. inflate builds the view tree and hands it
 * to bind, which looks up each child by id in order and throws through missing at the first absent
 * one. The object then keeps the references unchanged. The field names differ from the numbered
 * ids they are read from, so the pairing of field and id exists only in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.MediumBoldTextView;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;

/**
 * View binding for res/layout/layout_message_btn_fill.xml, written by hand in the form the build tools generate.
 */
public final class DialogMessageBtnFillBinding implements ViewBinding {
    /**
     * bind casts the bound view to this type, so the layout's top view must be a
     * RoundCornerConstraintLayout or bind fails with a ClassCastException.
     */
    @NonNull
    private final RoundCornerConstraintLayout rootView;

    @NonNull
    public final ImageView checkBox;

    /**
     * A ConstraintLayout Group is itself a child view with an id, so bind finds it like the other
     * children; setting its visibility applies to every view it lists.
     */
    @NonNull
    public final Group checkBoxGroup;

    @NonNull
    public final TextView checkBoxTv;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView negative2Tv;

    @NonNull
    public final TextView negativeTv;

    @NonNull
    public final TextView positiveTv;

    @NonNull
    public final MediumBoldTextView titleTv;

    public DialogMessageBtnFillBinding(@NonNull RoundCornerConstraintLayout rootView, @NonNull ImageView checkBox, @NonNull Group checkBoxGroup, @NonNull TextView checkBoxTv, @NonNull TextView contentTv, @NonNull TextView negative2Tv, @NonNull TextView negativeTv, @NonNull TextView positiveTv, @NonNull MediumBoldTextView titleTv) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.checkBoxGroup = checkBoxGroup;
        this.checkBoxTv = checkBoxTv;
        this.contentTv = contentTv;
        this.negative2Tv = negative2Tv;
        this.negativeTv = negativeTv;
        this.positiveTv = positiveTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public RoundCornerConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageBtnFillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMessageBtnFillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params here and attaching happens just below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_message_btn_fill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static DialogMessageBtnFillBinding bind(@NonNull View rootView) {
        // Children are checked in field order, from view_by_id through view_by_id7 and then
        // text_view_8. If, say, view_by_id4 is absent, the contentTv lookup throws naming it, and
        // the later ids are not checked.
        int id;
        id = R.id.view_by_id;
        ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox == null) {
            return missing(rootView, id);
        }
        id = R.id.view_by_id2;
        Group checkBoxGroup = ViewBindings.findChildViewById(rootView, id);
        if (checkBoxGroup == null) {
            return missing(rootView, id);
        }
        id = R.id.view_by_id3;
        TextView checkBoxTv = ViewBindings.findChildViewById(rootView, id);
        if (checkBoxTv == null) {
            return missing(rootView, id);
        }
        id = R.id.view_by_id4;
        TextView contentTv = ViewBindings.findChildViewById(rootView, id);
        if (contentTv == null) {
            return missing(rootView, id);
        }
        id = R.id.view_by_id5;
        TextView negative2Tv = ViewBindings.findChildViewById(rootView, id);
        if (negative2Tv == null) {
            return missing(rootView, id);
        }
        id = R.id.view_by_id6;
        TextView negativeTv = ViewBindings.findChildViewById(rootView, id);
        if (negativeTv == null) {
            return missing(rootView, id);
        }
        id = R.id.view_by_id7;
        TextView positiveTv = ViewBindings.findChildViewById(rootView, id);
        if (positiveTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view_8;
        MediumBoldTextView titleTv = ViewBindings.findChildViewById(rootView, id);
        if (titleTv == null) {
            return missing(rootView, id);
        }
        return new DialogMessageBtnFillBinding((RoundCornerConstraintLayout) rootView, checkBox, checkBoxGroup, checkBoxTv, contentTv, negative2Tv, negativeTv, positiveTv, titleTv);
    }

    /**
     * Never returns: getResourceName turns the numeric id into its full resource name for the
     * message, and the NullPointerException is thrown from here.
     */
    private static DialogMessageBtnFillBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The check box icon, under the name the dialog's click handler uses. */
    public ImageView getCheckIcon() {
        // Same object as the public checkBox field.
        return checkBox;
    }
}
