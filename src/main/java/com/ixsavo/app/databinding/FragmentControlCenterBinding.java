/*
 * Wraps one inflated control-center screen: inflate builds the view tree from
 * R.layout.fragment_control_center and hands its root to bind, which finds twelve named children
 * in a fixed order and throws on the first one absent. Seven of those children are ViewStub
 * placeholders, stored here unexpanded. One child is wrapped as a PageBinding whose four rows are
 * looked up inside that child rather than under the root. All fields are final, so the binding
 * reflects the tree as it stood at bind time.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.PageBinding;
import bindings.RowBinding;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_control_center.xml, written by hand in the form the build tools generate.
 */
public final class FragmentControlCenterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ComposeView obnoDexInfo;

    /**
     * A ViewStub reference stays useful only until the stub is inflated, after which the stub
     * leaves the hierarchy; the inflated view must be taken from the stub's inflate result, not
     * from this field.
     */
    @NonNull
    public final ViewStub cloudEntryStub;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final ViewStub emulatorStub;

    /**
     * Built in bind from the view at R.id.keyboard_button_2 together with four row bindings found
     * beneath it.
     */
    @NonNull
    public final PageBinding newGeneralSettingsLayout;

    @NonNull
    public final ViewStub extraEntryStub;

    @NonNull
    public final ViewStub keyPlanStub;

    @NonNull
    public final ViewStub settingsStub;

    @NonNull
    public final View overlay;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ViewStub tabsStub;

    @NonNull
    public final ViewStub toolsStub;

    /**
     * Assigns every reference as given, with no checks; bind is the path that verifies each view
     * exists first.
     */
    public FragmentControlCenterBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView obnoDexInfo, @NonNull ViewStub cloudEntryStub, @NonNull LinearLayoutCompat contentLayout, @NonNull ViewStub emulatorStub, @NonNull PageBinding newGeneralSettingsLayout, @NonNull ViewStub extraEntryStub, @NonNull ViewStub keyPlanStub, @NonNull ViewStub settingsStub, @NonNull View overlay, @NonNull NestedScrollView scrollView, @NonNull ViewStub tabsStub, @NonNull ViewStub toolsStub) {
        this.rootView = rootView;
        this.obnoDexInfo = obnoDexInfo;
        this.cloudEntryStub = cloudEntryStub;
        this.contentLayout = contentLayout;
        this.emulatorStub = emulatorStub;
        this.newGeneralSettingsLayout = newGeneralSettingsLayout;
        this.extraEntryStub = extraEntryStub;
        this.keyPlanStub = keyPlanStub;
        this.settingsStub = settingsStub;
        this.overlay = overlay;
        this.scrollView = scrollView;
        this.tabsStub = tabsStub;
        this.toolsStub = toolsStub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentControlCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment, so the root receives no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentControlCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding by hand below lets the inflater still use parent to build
        // layout params while this method decides attachment; attachToParent true with a null
        // parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_control_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so if a lookup fails the root has already been added to
        // parent when the exception is thrown.
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentControlCenterBinding bind(@NonNull View rootView) {
        // One id variable is reused for every lookup, so the failure path always reports the id
        // that was just tried.
        int id;
        id = R.id.quality_tabs;
        // findChildViewById searches only below rootView, never the root itself; a found view of
        // another class throws ClassCastException at this assignment.
        ComposeView obnoDexInfo = ViewBindings.findChildViewById(rootView, id);
        if (obnoDexInfo == null) {
            // missing always throws, so this return never yields a value; it only lets each check
            // end the method in one statement.
            return missing(rootView, id);
        }
        id = R.id.quick_ignite;
        ViewStub cloudEntryStub = ViewBindings.findChildViewById(rootView, id);
        if (cloudEntryStub == null) {
            return missing(rootView, id);
        }
        id = R.id.second_constraint_layout;
        LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.mode_container;
        ViewStub emulatorStub = ViewBindings.findChildViewById(rootView, id);
        if (emulatorStub == null) {
            return missing(rootView, id);
        }
        id = R.id.keyboard_button_2;
        View newGeneralSettingsLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (newGeneralSettingsLayoutView == null) {
            return missing(rootView, id);
        }
        // The general-settings block holds four entry tiles (kind 13), each bound as a row.
        RowBinding[] tiles = new RowBinding[4];
        // Ids are paired with tiles by index, so tiles[0] comes from the first id; reordering this
        // array reorders the rows passed to PageBinding.
        int[] tileIds = {R.id.view_control_center_00c4, R.id.view_control_center_021e, R.id.view_control_center_0258, R.id.view_control_center_0455};
        for (int i = 0; i < tiles.length; i++) {
            // Rows are searched under the settings view rather than the root, so a view with the
            // same id elsewhere on the screen is never picked up.
            View tile = ViewBindings.findChildViewById(newGeneralSettingsLayoutView, tileIds[i]);
            if (tile == null) {
                return missing(newGeneralSettingsLayoutView, tileIds[i]);
            }
            tiles[i] = RowBinding.bind(tile);
        }
        // Casting the settings view to ConstraintLayout happens only after all four rows bind; a
        // view of another class throws ClassCastException here.
        PageBinding newGeneralSettingsLayout = new PageBinding((ConstraintLayout) newGeneralSettingsLayoutView, tiles[0], tiles[1], tiles[2], tiles[3], 13);
        id = R.id.rate_switch_type;
        ViewStub extraEntryStub = ViewBindings.findChildViewById(rootView, id);
        if (extraEntryStub == null) {
            return missing(rootView, id);
        }
        id = R.id.scroll_frg;
        ViewStub keyPlanStub = ViewBindings.findChildViewById(rootView, id);
        if (keyPlanStub == null) {
            return missing(rootView, id);
        }
        id = R.id.control_binder;
        ViewStub settingsStub = ViewBindings.findChildViewById(rootView, id);
        if (settingsStub == null) {
            return missing(rootView, id);
        }
        id = R.id.sticky_button;
        View overlay = ViewBindings.findChildViewById(rootView, id);
        if (overlay == null) {
            return missing(rootView, id);
        }
        id = R.id.scroll;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            return missing(rootView, id);
        }
        id = R.id.control_container;
        ViewStub tabsStub = ViewBindings.findChildViewById(rootView, id);
        if (tabsStub == null) {
            return missing(rootView, id);
        }
        id = R.id.mu_frg;
        ViewStub toolsStub = ViewBindings.findChildViewById(rootView, id);
        if (toolsStub == null) {
            return missing(rootView, id);
        }
        // Reached only when all twelve lookups succeed; a root that is not a ConstraintLayout
        // fails at this cast rather than earlier.
        return new FragmentControlCenterBinding((ConstraintLayout) rootView, obnoDexInfo, cloudEntryStub, contentLayout, emulatorStub, newGeneralSettingsLayout, extraEntryStub, keyPlanStub, settingsStub, overlay, scrollView, tabsStub, toolsStub);
    }

    /**
     * Declared to return the binding type so callers can write return missing(...), but it never
     * returns. getResourceName gives the package:type/name form, so for R.id.scroll the message
     * ends in id/scroll.
     */
    private static FragmentControlCenterBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
