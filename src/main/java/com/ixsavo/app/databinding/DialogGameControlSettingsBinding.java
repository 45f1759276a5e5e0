/*
 * Holds typed references to one dialog layout's views: a CoordinatorLayout root, five nested
 * section bindings and a quit text view. The constructor fills every field once and all are final,
 * so an instance is a fixed snapshot of one inflated view tree.
 */
package com.ixsavo.app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import databinding.ItemGameControlSectionBinding;

/**
 * View binding for res/layout/dialog_game_control_settings.xml, written by hand in the form the build tools generate; GameControlSettingsBindingInflater looks up and checks the rows (app_bar, navigation, workspace, content_view, title, toolBar, in this order).
 */
public final class DialogGameControlSettingsBinding implements ViewBinding {
    /**
     * Kept private, so callers reach the root only through getRoot, the single method the
     * ViewBinding interface requires.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ItemGameControlSectionBinding appBarSection;

    @NonNull
    public final ItemGameControlSectionBinding bodySection;

    @NonNull
    public final ItemGameControlSectionBinding extraSection;

    @NonNull
    public final ItemGameControlSectionBinding footerSection;

    @NonNull
    public final TextView quitTv;

    @NonNull
    public final ItemGameControlSectionBinding headerSection;

    public DialogGameControlSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull ItemGameControlSectionBinding appBarSection, @NonNull ItemGameControlSectionBinding bodySection, @NonNull ItemGameControlSectionBinding extraSection, @NonNull ItemGameControlSectionBinding footerSection, @NonNull TextView quitTv, @NonNull ItemGameControlSectionBinding headerSection) {
        this.rootView = rootView;
        this.appBarSection = appBarSection;
        this.bodySection = bodySection;
        this.extraSection = extraSection;
        this.footerSection = footerSection;
        this.quitTv = quitTv;
        this.headerSection = headerSection;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
