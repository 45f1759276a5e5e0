/*
 * Binds a card layout whose root is a ConstraintLayout. bind checks five child IDs in a fixed
 * order and throws a NullPointerException naming the first one missing. It then keeps the root, an
 * icon, a title and a subtitle. Two of the checked views are not kept, and getDesc fetches one of
 * them again from the root when asked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of a card layout with an icon and two texts.
 */
public final class CardBinding implements ViewBinding {

    public final int layoutType;

    public final ConstraintLayout rootLayout;

    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;

    @Override
    public final View getRoot() {
        // The case 0 path and the default path both return rootLayout, so layoutType does not
        // change the root.
        switch(layoutType) {

            default: break;
            case 0: return rootLayout;

        }
        return rootLayout;
    }

    /**
     * Lookups run before the root is cast. A missing child is therefore reported by resource name
     * before a root of the wrong class can raise ClassCastException.
     */
    public static CardBinding bind(View view) {

        int id;
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;

        id = 2131361983;
        iconView = (ImageView)ViewBindings.findChildViewById(view, id);

        if (iconView == null) {

            // getResourceName turns the numeric ID into its readable resource name for the
            // message.
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131362221;
        titleView = (TextView)ViewBindings.findChildViewById(view, id);

        if (titleView == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131362269;

        // This view is required to exist but is not stored, so the binding only guarantees it was
        // present when bind ran.
        if (ViewBindings.findChildViewById(view, id) == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131362461;

        if ((ImageView)ViewBindings.findChildViewById(view, id) == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131363123;
        subtitleView = (TextView)ViewBindings.findChildViewById(view, id);

        if (subtitleView == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // Arguments follow the constructor order of root, icon, title, subtitle and layoutType;
        // bind produces layout type 0.
        return new CardBinding((ConstraintLayout) view, iconView, titleView, subtitleView, 0);
    }

    public CardBinding(ConstraintLayout rootLayout, ImageView iconView, TextView titleView, TextView subtitleView, int layoutType) {
        this.layoutType = layoutType;

        this.rootLayout = rootLayout;

        this.iconView = iconView;

        this.titleView = titleView;

        this.subtitleView = subtitleView;

    }

    /** The card's title, which holds a name where the card shows an account. */
    public TextView getNameText() {
        return titleView;
    }

    /** The description view beside the title (the 2131362461 view that bind requires). */
    public View getDesc() {
        // Calls findViewById on the root each time instead of holding a reference, so the result
        // reflects the current view tree.
        return rootLayout.findViewById(2131362461);
    }

    /** The card's root, under the name the device list's view holder uses. */
    public ConstraintLayout getRootView() {
        return rootLayout;
    }
}
