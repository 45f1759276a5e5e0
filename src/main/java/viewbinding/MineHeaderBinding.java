/*
 * Binds the three required children of the profile page's account header layout to typed fields.
 * Each inflate overload ends in the three-argument one, which inflates without attaching, adds the
 * root to parent only when asked, and hands it to bind. bind checks the children in order (click
 * zone, scan icon, user name), so only the first absent one is reported, and it casts the root to
 * ConstraintLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.widget.view.MediumBoldTextView;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_mine_header.xml, the account header of the profile page, written by hand in the form the build tools generate.
 */
public final class MineHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View clickZone;

    @NonNull
    public final ImageView scanCodeIv;

    /** The signed-in user's name (the page title). */
    @NonNull
    public final MediumBoldTextView title;

    public MineHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View clickZone, @NonNull ImageView scanCodeIv, @NonNull MediumBoldTextView title) {
        this.rootView = rootView;
        this.clickZone = clickZone;
        this.scanCodeIv = scanCodeIv;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards keeps the returned
        // root the inflated layout itself, which bind then casts. When attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_mine_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static MineHeaderBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.click_zone;
        View clickZone = ViewBindings.findChildViewById(rootView, id);
        if (clickZone == null) {
            // missing never returns normally; its return type only lets the call sit in a return
            // statement.
            return missing(rootView, id);
        }
        id = R.id.scan_code_iv;
        ImageView scanCodeIv = ViewBindings.findChildViewById(rootView, id);
        if (scanCodeIv == null) {
            return missing(rootView, id);
        }
        // The field named title is bound to the user_name view, not to a view with a title ID.
        id = R.id.user_name;
        MediumBoldTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            return missing(rootView, id);
        }
        return new MineHeaderBinding((ConstraintLayout) rootView, clickZone, scanCodeIv, title);
    }

    private static MineHeaderBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
