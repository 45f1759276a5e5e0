/*
 * Binds the delete-account dialog layout. inflate builds delete_account_dialog, and bind looks up
 * one required TextView, with the id text_view, and exposes it as agreeBtn. The root is kept as a
 * FlexibleRoundCornerConstraintLayout, which is also the type getRoot returns, so callers get the
 * custom layout without a cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.FlexibleRoundCornerConstraintLayout;

/**
 * View binding for res/layout/delete_account_dialog.xml, written by hand in the form the build tools generate.
 */
public final class DeleteAccountDialogBinding implements ViewBinding {
    @NonNull
    private final FlexibleRoundCornerConstraintLayout rootView;

    @NonNull
    public final TextView agreeBtn;

    public DeleteAccountDialogBinding(@NonNull FlexibleRoundCornerConstraintLayout rootView, @NonNull TextView agreeBtn) {
        this.rootView = rootView;
        this.agreeBtn = agreeBtn;
    }

    @Override
    @NonNull
    public FlexibleRoundCornerConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached only when attachToParent is true, and only after inflation; bind
        // always receives the freshly inflated root.
        View root = inflater.inflate(R.layout.delete_account_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static DeleteAccountDialogBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.text_view;
        // The only lookup here: a layout without text_view throws before any binding is created.
        TextView agreeBtn = ViewBindings.findChildViewById(rootView, id);
        if (agreeBtn == null) {
            return missing(rootView, id);
        }
        // Throws ClassCastException if the dialog layout's root is not a
        // FlexibleRoundCornerConstraintLayout.
        return new DeleteAccountDialogBinding((FlexibleRoundCornerConstraintLayout) rootView, agreeBtn);
    }

    private static DeleteAccountDialogBinding missing(View rootView, int id) {
        // Reports the missing id by its resource name rather than by its int value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
