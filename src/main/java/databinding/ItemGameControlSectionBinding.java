/*
 * Binds one section row of item_game_control_section. inflate builds the row, and bind requires
 * four children in this order: icon, forward arrow, switch and title. It throws for the first one
 * that is missing. The binding holds both the switch and the arrow, and bind requires both to
 * exist. Nothing here decides which of the two is shown, so that choice is left to the code that
 * fills the row. The root is cast to ConstraintLayout, and getRoot returns it with that type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/item_game_control_section.xml, one row of the game control settings dialog (icon, title, and a switch or a forward arrow), written by hand in the form the build tools generate.
 */
public final class ItemGameControlSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the view with the id section_icon.
     */
    @NonNull
    public final ImageView bodyView;

    @NonNull
    public final ImageView forwardIv;

    @NonNull
    public final SwitchCompat switchView;

    @NonNull
    public final TextView titleView;

    public ItemGameControlSectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bodyView, @NonNull ImageView forwardIv, @NonNull SwitchCompat switchView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.bodyView = bodyView;
        this.forwardIv = forwardIv;
        this.switchView = switchView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameControlSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameControlSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the root; attaching happens only below, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_game_control_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ItemGameControlSectionBinding bind(@NonNull View rootView) {
        int id;
        // The ids are checked in the same order as the constructor parameters, so the error
        // reports the earliest missing child in that order.
        id = R.id.section_icon;
        ImageView bodyView = ViewBindings.findChildViewById(rootView, id);
        if (bodyView == null) {
            return missing(rootView, id);
        }
        id = R.id.section_forward_iv;
        ImageView forwardIv = ViewBindings.findChildViewById(rootView, id);
        if (forwardIv == null) {
            return missing(rootView, id);
        }
        // The switch is required even for rows that show the forward arrow, because every row
        // binds all four children.
        id = R.id.section_switch;
        SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
        if (switchView == null) {
            return missing(rootView, id);
        }
        id = R.id.section_title;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            return missing(rootView, id);
        }
        // Throws ClassCastException if the row's root is not a ConstraintLayout.
        return new ItemGameControlSectionBinding((ConstraintLayout) rootView, bodyView, forwardIv, switchView, titleView);
    }

    private static ItemGameControlSectionBinding missing(View rootView, int id) {
        // Reports the missing child by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
