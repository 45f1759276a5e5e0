/*
 * Binds the account-info screen's layout. inflate builds the layout and calls bind, which finds
 * the header card (id appSettings) and the footer card (id helpCenter), wraps each one in a
 * CardBinding, and then finds the settings list. The constructor then binds the account-link row
 * inside the root as well. A required view that is absent throws through missing, which names its
 * resource.
 */
package accountbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.CardBinding;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;

/**
 * View binding for res/layout/activity_account_info.xml, written by hand in the form the build tools generate.
 */
public final class ActivityAccountInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardBinding header;

    @NonNull
    public final CardBinding footer;

    @NonNull
    public final RoundCornerConstraintLayout settingList;

    @NonNull
    public final AccountLinkRowBinding linkRow;

    /**
     * Unlike the other fields, linkRow is not a parameter. The constructor binds it itself, so a
     * caller that builds this binding directly needs a root whose link_row view holds the row's
     * arrow and status views.
     */
    public ActivityAccountInfoBinding(@NonNull ConstraintLayout rootView, @NonNull CardBinding header, @NonNull CardBinding footer, @NonNull RoundCornerConstraintLayout settingList) {
        this.rootView = rootView;
        // The account-link row is not among the views the inflater checks; it is looked up here.
        this.linkRow = AccountLinkRowBinding.bind(rootView.findViewById(R.id.link_row));
        this.header = header;
        this.footer = footer;
        this.settingList = settingList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached; with attachToParent true, parent must be
        // non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.activity_account_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ActivityAccountInfoBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.appSettings;
        // CardBinding.bind runs on the header card before the footer is even looked for, so
        // anything it rejects inside the header surfaces first.
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            return missing(rootView, id);
        }
        CardBinding header = CardBinding.bind(headerView);
        id = R.id.helpCenter;
        // The footer card is the view with id helpCenter, despite the field's name.
        View footerView = ViewBindings.findChildViewById(rootView, id);
        if (footerView == null) {
            return missing(rootView, id);
        }
        CardBinding footer = CardBinding.bind(footerView);
        id = R.id.settings;
        RoundCornerConstraintLayout settingList = ViewBindings.findChildViewById(rootView, id);
        if (settingList == null) {
            return missing(rootView, id);
        }
        // The root cast and, inside the constructor, the link-row lookup happen only after all
        // three required views have been found.
        return new ActivityAccountInfoBinding((ConstraintLayout) rootView, header, footer, settingList);
    }

    private static ActivityAccountInfoBinding missing(View rootView, int id) {
        // The full resource name (package:id/entry) ends the message of the NullPointerException
        // thrown next.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
