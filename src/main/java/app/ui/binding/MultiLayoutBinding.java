/*
 * Holds a root view plus one payload object for several layouts, and layoutType decides which
 * class getRoot casts the root to. The generic constructor takes the type as an argument; the
 * others fix it at 1, 4 or 10. inflate builds the pointer overlay as type 1. Getters cast the
 * payload to whatever one layout stores there, so calling one on a different layout throws
 * ClassCastException.
 */
package app.ui.binding;

import android.widget.ImageView;
import app.recycler.ui.LoadingView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.ixsavo.app.ui.view.ScreenMenuToolbar;
import com.ixsavo.app.ui.view.ScrollRollerView;

import app.controls.SlotGridView;
import app.ui.binding3.ImageTextBinding;
import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by several layouts; {@code layoutType} selects the type of the root view.
 */
public final class MultiLayoutBinding implements ViewBinding {

    public final int layoutType;

    public final View rootView;

    public final Object payload;

    @Override
    public final View getRoot() {
        switch(layoutType) {
            // Each case casts to that layout's root class, so a mismatched root throws
            // ClassCastException here rather than at construction.
            case 0: return (LoadingView) rootView;
            case 1: return (ConstraintLayout) rootView;
            case 2:
                return (TextView) rootView;
            case 3: return (SlotGridView) rootView;
            case 4: return (ConstraintLayout) rootView;
            case 5: return (FrameLayout) rootView;
            case 6: return (ConstraintLayout) rootView;
            case 7: return (ConstraintLayout) rootView;
            case 8: return (ConstraintLayout) rootView;
            // default sits before case 9, but matching is by value, so 9 still reaches its own
            // case. 10 and every other unlisted value leave the switch for the ScreenMenuToolbar
            // cast below.
            default: break;
            case 9: return (ScrollRollerView) rootView;
        }

        return (ScreenMenuToolbar) rootView;
    }

    /**
     * Generic constructor: stores its arguments as given, with no checks.
     */
    public MultiLayoutBinding(View rootView, Object payload, int layoutType) {
        this.layoutType = layoutType;
        this.rootView = rootView;
        this.payload = payload;
    }

    public MultiLayoutBinding(ConstraintLayout rootView, View payload, FragmentContainerView layoutResources) {
        // Fixed type 4 makes getRoot cast the root to ConstraintLayout.
        this.layoutType = 4;

        this.rootView = rootView;
        this.payload = payload;
    }

    public MultiLayoutBinding(ScreenMenuToolbar rootView, ImageTextBinding payload, ImageTextBinding ad, ImageTextBinding layoutResources, ImageTextBinding choice) {
        // Type 10 has no case in getRoot, so the root comes back through the ScreenMenuToolbar
        // cast after the switch; payload holds the choice binding.
        this.layoutType = 10;

        this.rootView = rootView;
        this.payload = choice;
    }

    /** The tips block of a device detail header (layoutType 1): its rounded tip card. */
    public MultiLayoutBinding(ConstraintLayout rootView, app.ui.binding3.RoundCornerImageBinding payload) {
        // The trailing int rules out the FragmentContainerView overload, so this delegates to the
        // generic constructor.
        this(rootView, payload, 1);
    }

    /** Layout type 9 (the scroll roller): the thumb image. */
    public ImageView getThumb() {
        return (ImageView) payload;
    }

    /**
     * Inflates res/layout/layout_pointer_cursor.xml, the local pointer overlay: a ConstraintLayout
     * root (layoutType 1) holding the PointerMouseView as payload.
     */
    public static MultiLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root instead of the parent,
        // while parent still supplies layout parameters. The view is added by hand afterwards, and
        // a true flag with a null parent fails at addView.
        View root = inflater.inflate(com.ixsavo.app.R.layout.layout_pointer_cursor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id = com.ixsavo.app.R.id.pointer_mouse_view;
        View pointer = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (pointer == null) {
            String name = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The pointer view goes into payload, and getPointerMouseView and getCursorLayout both
        // cast it back from there.
        return new MultiLayoutBinding(root, (com.ixsavo.app.ui.view.PointerMouseView) pointer, 1);
    }

    /** The pointer overlay: the cursor view. */
    public com.ixsavo.app.ui.view.PointerMouseView getPointerMouseView() {
        return (com.ixsavo.app.ui.view.PointerMouseView) payload;
    }

    /** The pointer overlay: the cursor view, which moves inside the overlay. */
    public com.ixsavo.app.ui.view.PointerMouseView getCursorLayout() {
        return (com.ixsavo.app.ui.view.PointerMouseView) payload;
    }
}
