package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import bindings.RowBinding;

import com.ixsavo.app.ui.view.ScrollBallRollerView;
import com.ixsavo.widget.view.DragFrameLayout;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;

/**
 * One class serves two layouts. variant records which constructor ran and decides which view
 * getRoot returns.
 */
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
     * Typed Object because variant 0 stores image views here and variant 1 stores row bindings, so
     * callers must cast according to variant.
     */
    public final Object leftItem;
    public final Object rightItem;
    public final Object bottomItem;
    public final View rollerView;
    public final View badgeView;

    /**
     * Variant 0: the view getRoot returns is altLayout, not rootLayout.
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
     * Variant 1: rootLayout is a round-corner layout, which is what lets getRoot cast it back.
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
        // Any variant other than 0 takes the default branch and returns rootLayout.
        switch (variant) {
            case 0:
                return altLayout;
            default:
                return (RoundCornerConstraintLayout) rootLayout;
        }
    }
}
