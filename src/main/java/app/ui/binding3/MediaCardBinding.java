/*
 * Binds one of two card layouts into a single type, and variant records which. Variant 0 comes
 * from inflate and bind on layout_media_card, with every child looked up by R.id. Variant 1 comes
 * from a constructor that takes a rounded root and three RowBinding items. Shared fields are typed
 * View or Object, and the named getters cast them to what variant 0 stores. inflate builds the
 * view tree and hands it to bind, which resolves each child through required.
 */
package app.ui.binding3;

import android.view.View;
import com.ixsavo.app.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import bindings.RowBinding;

import com.ixsavo.app.ui.view.ScrollBallRollerView;
import com.ixsavo.widget.view.DragFrameLayout;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;

public final class MediaCardBinding implements ViewBinding {
    // Selects which layout this binding was built for
    public final int variant;
    public final ConstraintLayout altLayout;
    public final ImageView coverImage;
    public final ConstraintLayout rootLayout;
    public final ImageView altImage;
    public final View dragView;
    public final View mainLayout;
    public final View overlayView;
    /**
     * Object because variant 0 stores ImageViews in the three item fields and variant 1 stores
     * RowBindings.
     */
    public final Object leftItem;
    public final Object rightItem;
    public final Object bottomItem;
    public final View rollerView;
    public final View badgeView;

    /**
     * Variant 0 constructor. bind passes the root first, so altLayout holds the root here, while
     * rootLayout holds the click_layout child; getRoot returns altLayout for this reason.
     */
    public MediaCardBinding(ConstraintLayout altLayout, ImageView coverImage, ConstraintLayout rootLayout, ImageView altImage, DragFrameLayout dragView, ImageView mainLayout, ImageView overlayView, ImageView leftItem, ImageView rightItem, ImageView bottomItem, ScrollBallRollerView rollerView, ImageView badgeView) {
        this.variant = 0;
        this.altLayout = altLayout;
        this.coverImage = coverImage;
        this.rootLayout = rootLayout;
        this.altImage = altImage;
        this.dragView = dragView;
        this.mainLayout = mainLayout;
        this.overlayView = overlayView;
        this.leftItem = leftItem;
        this.rightItem = rightItem;
        this.bottomItem = bottomItem;
        this.rollerView = rollerView;
        this.badgeView = badgeView;
    }

    /**
     * Variant 1 constructor. Here rootLayout is the real root, a RoundCornerConstraintLayout, and
     * the left, right and bottom items are RowBinding objects rather than ImageViews.
     */
    public MediaCardBinding(RoundCornerConstraintLayout rootLayout, ConstraintLayout altLayout, FrameLayout mainLayout, ImageView coverImage, TextView overlayView, RowBinding leftItem, RowBinding rightItem, RowBinding bottomItem, ImageView altImage, TextView badgeView, View dragView, TextView rollerView) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.altLayout = altLayout;
        this.mainLayout = mainLayout;
        this.coverImage = coverImage;
        this.overlayView = overlayView;
        this.leftItem = leftItem;
        this.rightItem = rightItem;
        this.bottomItem = bottomItem;
        this.altImage = altImage;
        this.badgeView = badgeView;
        this.dragView = dragView;
        this.rollerView = rollerView;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                // In variant 0 the inflated root sits in altLayout, not rootLayout.
                return altLayout;
            default:
                return (RoundCornerConstraintLayout) rootLayout;
        }
    }

    // Variant 0 is the desktop mouse overlay (res/layout/layout_media_card.xml); the touch
    // presenters name its views as below. Its children follow the ids in name order.

    public ConstraintLayout getClickLayout() {
        return rootLayout;
    }

    public ImageView getCloseIv() {
        return altImage;
    }

    public DragFrameLayout getDragContainer() {
        // These casts hold for variant 0; variant 1 stores other types in these fields, so calling
        // them there can throw ClassCastException.
        return (DragFrameLayout) dragView;
    }

    public ImageView getFrameView() {
        return (ImageView) mainLayout;
    }

    public ScrollBallRollerView getScrollLayout() {
        // In variant 1 rollerView is a TextView, so this cast throws there.
        return (ScrollBallRollerView) rollerView;
    }

    public ImageView getThumbMouse() {
        return (ImageView) badgeView;
    }

    public static MediaCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated view itself instead of parent, which bind needs as
        // its root; addView attaches it afterwards when asked.
        View root = inflater.inflate(R.layout.layout_media_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds variant 0; a missing child throws with its resource name. */
    public static MediaCardBinding bind(View rootView) {
        // Java evaluates these arguments left to right, so the root is cast first, the children
        // are checked in the listed order, and the first missing one stops construction.
        return new MediaCardBinding((ConstraintLayout) rootView,
                (ImageView) required(rootView, R.id.cover_image),
                (ConstraintLayout) required(rootView, R.id.click_layout),
                (ImageView) required(rootView, R.id.close_iv),
                (DragFrameLayout) required(rootView, R.id.drag_container),
                (ImageView) required(rootView, R.id.frame_view),
                (ImageView) required(rootView, R.id.overlay_view),
                (ImageView) required(rootView, R.id.left_item),
                (ImageView) required(rootView, R.id.right_item),
                (ImageView) required(rootView, R.id.bottom_item),
                (ScrollBallRollerView) required(rootView, R.id.scroll_layout),
                (ImageView) required(rootView, R.id.thumb_mouse));
    }

    /**
     * Holds in one place the null check that each lookup in bind needs; the returned view is never
     * null, and callers cast it.
     */
    private static View required(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
