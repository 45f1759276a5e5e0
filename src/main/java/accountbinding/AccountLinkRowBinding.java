/*
 * Ties the account-link row's views to typed fields. inflate builds the row from its layout and
 * hands the root to bind, which finds the arrow image and the status text by id and builds the
 * binding. If either view is absent, bind throws through missing instead of returning.
 */
package accountbinding;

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
 * View binding for res/layout/layout_account_link_row.xml (the account-link row: status text and arrow), written by hand in the form the build tools generate.
 */
public final class AccountLinkRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrowIv;

    @NonNull
    public final TextView statusTv;

    /**
     * The constructor checks none of its arguments, so a caller that skips bind must pass this
     * row's own non-null views.
     */
    public AccountLinkRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIv, @NonNull TextView statusTv) {
        this.rootView = rootView;
        this.arrowIv = arrowIv;
        this.statusTv = statusTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountLinkRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountLinkRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached; when attachToParent is true, parent must be
        // non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.layout_account_link_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static AccountLinkRowBinding bind(@NonNull View rootView) {
        int id;
        // The children are sought one at a time, arrow first, and id always holds the one being
        // sought, so missing can name it.
        id = R.id.arrow_iv;
        ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
        if (arrowIv == null) {
            return missing(rootView, id);
        }
        id = R.id.status_tv;
        TextView statusTv = ViewBindings.findChildViewById(rootView, id);
        if (statusTv == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new AccountLinkRowBinding((ConstraintLayout) rootView, arrowIv, statusTv);
    }

    private static AccountLinkRowBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name has the form package:id/entry, for example ending in id/arrow_iv.
        // Because missing always throws, the return statements in bind never actually give back a
        // value.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
