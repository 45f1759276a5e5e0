/*
 * Holds one screen under a ConstraintLayout root: a toolbar include, thirteen DelayRowBinding
 * rows, a NestedScrollView over a LinearLayout, a delay text, a signal icon and a rounded
 * container holding a GVSwitch. Every field is assigned once by the constructor. The accessors add
 * no logic; they only expose those fields under more names, so some rows are reachable three ways:
 * getLatencyFrame, getFrameDelayRow and row7 all give the same object.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ixsavo.widget.view.GVSwitch;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;

import rows.DelayRowBinding;
import app.ui.binding.ToolbarBinding;
import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {

    /**
     * This is the view getRoot returns.
     */
    public final ConstraintLayout root;

    /* ── Children ────────────────────────────────────────────────────── */
    public final ToolbarBinding        toolbar;
    /**
     * The numbered rows mean nothing on their own; the named getters fix the mapping, for example
     * row1 is getBandwidthRow and row12 is getRemoteIpRow.
     */
    public final DelayRowBinding       row1;
    public final DelayRowBinding       row2;
    public final DelayRowBinding       row3;
    public final DelayRowBinding       row4;
    public final DelayRowBinding       row5;
    public final DelayRowBinding       row6;
    public final DelayRowBinding       row7;
    /**
     * Also returned by getScrollView, while artsList is what getContentLayout returns.
     */
    public final NestedScrollView      scroll1;
    public final LinearLayout          artsList;
    public final DelayRowBinding       row8;
    public final DelayRowBinding       row9;
    public final DelayRowBinding       row10;
    public final DelayRowBinding       row11;
    public final AppCompatTextView     textTags;
    public final DelayRowBinding       row12;
    public final DelayRowBinding       row13;
    public final AppCompatImageView    image;
    public final RoundCornerConstraintLayout roundedContainer;
    /**
     * It is only stored here; this class attaches no listener to it.
     */
    public final GVSwitch              switchView;

    /**
     * There are twenty-one positional parameters, thirteen of them DelayRowBinding. Swapping any
     * two rows still compiles, but then every getter for those rows returns the wrong one.
     */
    public SettingsBinding(
            ConstraintLayout root,
            ToolbarBinding toolbar,
            DelayRowBinding row1, DelayRowBinding row2, DelayRowBinding row3,
            DelayRowBinding row4, DelayRowBinding row5, DelayRowBinding row6, DelayRowBinding row7,
            NestedScrollView scroll1, LinearLayout artsList,
            DelayRowBinding row8, DelayRowBinding row9, DelayRowBinding row10,
            DelayRowBinding row11,
            AppCompatTextView textTags,
            DelayRowBinding row12, DelayRowBinding row13,
            AppCompatImageView image,
            RoundCornerConstraintLayout roundedContainer,
            GVSwitch switchView) {
        this.root              = root;
        this.toolbar = toolbar;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.scroll1         = scroll1;
        this.artsList        = artsList;
        this.row8 = row8;
        this.row9 = row9;
        this.row10 = row10;
        this.row11 = row11;
        this.textTags        = textTags;
        this.row12 = row12;
        this.row13 = row13;
        this.image = image;
        this.roundedContainer = roundedContainer;
        this.switchView = switchView;
    }

    @Override
    public View getRoot() { return root; }

    // The network status page names its rows; rows 1 to 13 follow the ids in name order.

    public DelayRowBinding getBandwidthRow() {
        return row1;
    }

    public DelayRowBinding getCaptureRow() {
        return row2;
    }

    public DelayRowBinding getCodecRow() {
        return row3;
    }

    public DelayRowBinding getConnectionTypeRow() {
        return row4;
    }

    public DelayRowBinding getDurationRow() {
        return row5;
    }

    public DelayRowBinding getFpsRow() {
        return row6;
    }

    public DelayRowBinding getFrameDelayRow() {
        return row7;
    }

    public DelayRowBinding getLocalIpRow() {
        return row8;
    }

    public DelayRowBinding getLossRateRow() {
        return row9;
    }

    public DelayRowBinding getNetworkRow() {
        return row10;
    }

    public DelayRowBinding getPlatformRow() {
        return row11;
    }

    public DelayRowBinding getRemoteIpRow() {
        return row12;
    }

    public DelayRowBinding getVersionRow() {
        return row13;
    }

    /** The remote PC address row. */
    public DelayRowBinding getControlledIp() {
        // Same object as getRemoteIpRow, since both read row12, so any change to this mapping has
        // to be made in both places.
        return row12;
    }

    /** This device's address row. */
    public DelayRowBinding getControllerIp() {
        // Same row8 object as getLocalIpRow.
        return row8;
    }

    /** The client version row. */
    public DelayRowBinding getClientVersion() {
        // Same row13 object as getVersionRow.
        return row13;
    }

    /** The client platform row. */
    public DelayRowBinding getClientOs() {
        // Same row11 object as getPlatformRow.
        return row11;
    }

    /** The scrolling content. */
    public NestedScrollView getScrollView() {
        return scroll1;
    }

    /** The list of rows. */
    public LinearLayout getContentLayout() {
        return artsList;
    }

    /** The signal strength icon. */
    public AppCompatImageView getSignalIv() {
        return image;
    }

    /** The row holding the statistics switch. */
    public RoundCornerConstraintLayout getStatsInfoSwitchContainer() {
        return roundedContainer;
    }

    /** The switch that shows statistics on the stream. */
    public GVSwitch getStatsInfoSwitch() {
        return switchView;
    }

    /** The toolbar include, as the scroll listener names it. */
    public ToolbarBinding getTitleBar() {
        // Same ToolbarBinding object as the toolbar field.
        return toolbar;
    }

    // The same rows under the names the network status page uses (s4tool).

    public DelayRowBinding getLatencyFrame() { return getFrameDelayRow(); }

    /**
     * Delegates to getFpsRow, so remapping row6 there also changes this getter.
     */
    public DelayRowBinding getFps() { return getFpsRow(); }

    /**
     * Reaches row1 through getBandwidthRow.
     */
    public DelayRowBinding getBandwidth() { return getBandwidthRow(); }

    /**
     * Reaches row9 through getLossRateRow.
     */
    public DelayRowBinding getPackageLostRate() { return getLossRateRow(); }

    /**
     * Reaches row5 through getDurationRow.
     */
    public DelayRowBinding getConnectTime() { return getDurationRow(); }

    /**
     * Reaches row4 through getConnectionTypeRow.
     */
    public DelayRowBinding getChannel() { return getConnectionTypeRow(); }

    /**
     * Reaches row10 through getNetworkRow.
     */
    public DelayRowBinding getEncoderAndDecoder() { return getNetworkRow(); }

    /**
     * Reaches row3 through getCodecRow.
     */
    public DelayRowBinding getCodecMode() { return getCodecRow(); }

    /**
     * Reaches row2 through getCaptureRow.
     */
    public DelayRowBinding getCaptureMode() { return getCaptureRow(); }

    /** The current delay shown beside the signal icon. */
    public AppCompatTextView getDelayText() { return textTags; }
}
