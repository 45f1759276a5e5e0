/*
 * Binds the delete-account screen's layout. inflate creates the layout and passes its root to
 * bind, which finds the fragment container and the toolbar by id and wraps them, together with the
 * root, in a new binding. If either view is absent, bind throws through missing with that view's
 * resource name instead.
 */
package accountbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.ToolbarView;

/**
 * View binding for res/layout/activity_delete_account.xml, written by hand in the form the build tools generate.
 */
public final class ActivityDeleteAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView navHost;

    @NonNull
    public final ToolbarView title;

    public ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView navHost, @NonNull ToolbarView title) {
        this.rootView = rootView;
        this.navHost = navHost;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached; when attachToParent is true, parent must be non-null,
        // since addView is then called on it.
        View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
        int id;
        // The container's id is fragmentContainer although the field holding it is navHost.
        id = R.id.fragmentContainer;
        FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
        if (navHost == null) {
            return missing(rootView, id);
        }
        // The toolbar's id is toolbarView although the field holding it is title.
        id = R.id.toolbarView;
        ToolbarView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, navHost, title);
    }

    private static ActivityDeleteAccountBinding missing(View rootView, int id) {
        // getResourceName gives the full name, package:id/entry, which the exception's message
        // ends with.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
