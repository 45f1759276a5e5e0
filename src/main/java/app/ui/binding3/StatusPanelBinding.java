package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import rows.DelayRowBinding;

import com.ixsavo.widget.view.RoundCornerConstraintLayout;

/**
 * Two layouts share this class, and only the root is exposed.
 */
public final class StatusPanelBinding implements ViewBinding {
    // Selects which layout this binding was built for
    public final int variant;
    public final ConstraintLayout rootLayout;

    /**
     * Variant 0 (one participant row of the device's controller card) keeps its children: the
     * connection time, the time separator, the role label, the participant's name, the platform
     * icon and the disconnect button. They are null in variant 1.
     */
    public final TextView titleView;
    public final View durationView;
    public final TextView roleView;
    public final TextView headerView;
    public final ImageView deviceTypeIconView;
    public final TextView disconnectButtonView;

    /**
     * Variant 1: the root is a round-corner layout, which makes the cast in getRoot hold.
     */
    public StatusPanelBinding(RoundCornerConstraintLayout rootLayout, DelayRowBinding firstRow, DelayRowBinding secondRow, DelayRowBinding thirdRow, DelayRowBinding fourthRow) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.titleView = null;
        this.durationView = null;
        this.roleView = null;
        this.headerView = null;
        this.deviceTypeIconView = null;
        this.disconnectButtonView = null;
    }

    /**
     * Variant 0: the root is a plain constraint layout and is returned without a cast.
     */
    public StatusPanelBinding(ConstraintLayout rootLayout, TextView titleView, View dividerView, TextView valueView, TextView labelView, ImageView iconView, TextView subtitleView) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.durationView = dividerView;
        this.roleView = valueView;
        this.headerView = labelView;
        this.deviceTypeIconView = iconView;
        this.disconnectButtonView = subtitleView;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            default:
                return (RoundCornerConstraintLayout) rootLayout;
        }
    }
}
