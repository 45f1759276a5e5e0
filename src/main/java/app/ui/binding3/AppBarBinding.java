/*
 * Holds the views of one of two layouts behind a single ViewBinding type, and the int variant
 * records which constructor built it. The constructor with a CoordinatorLayout root sets variant
 * 1. The constructor with a RoundCornerConstraintLayout root sets variant 0. Fields the two
 * layouts share are typed Object or a common supertype, so callers must cast each one to the type
 * the chosen constructor stored. getRoot reads variant to return the root under its concrete
 * class.
 */
package app.ui.binding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import rows.DelayRowBinding;
import app.ui.binding2.KeyViewBinding;
import bindings.RowBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;

import binding.TextItemBinding;

public final class AppBarBinding implements ViewBinding {
    // Selects which layout this binding was built for
    public final int variant;
    public final ViewGroup rootLayout;
    /**
     * Typed Object because variant 1 stores a LinearLayout here and variant 0 a KeyViewBinding, so
     * cast according to variant.
     */
    public final Object toolbarView;
    public final Object spacerView;
    public final Object appBarView;
    public final ConstraintLayout contentLayout;
    public final Object titleView;
    public final ImageView logoImage;
    public final Object subtitleView;
    public final Object listBinding;
    public final ImageView avatarImage;
    public final ImageView coverImage;
    /**
     * Variant 1 stores a DoublePanelBinding here and variant 0 a KeyViewBinding, so only the
     * ViewBinding interface is shared.
     */
    public final ViewBinding sheetBinding;
    public final Object recyclerView;
    public final Object fabView;
    public AppBarBinding(CoordinatorLayout rootLayout, LinearLayout toolbarView, Space spacerView, AppBarLayout appBarView, ConstraintLayout contentLayout, TextView titleView, ImageView logoImage, View subtitleView, TextView listBinding, ImageView avatarImage, ImageView coverImage, DoublePanelBinding sheetBinding, RecyclerView recyclerView, TextView fabView) {
        // Variant 1 marks the coordinator-rooted layout, and getRoot relies on it to cast
        // rootLayout to CoordinatorLayout.
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.toolbarView = toolbarView;
        this.spacerView = spacerView;
        this.appBarView = appBarView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.logoImage = logoImage;
        this.subtitleView = subtitleView;
        this.listBinding = listBinding;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.sheetBinding = sheetBinding;
        this.recyclerView = recyclerView;
        this.fabView = fabView;
    }
    public AppBarBinding(RoundCornerConstraintLayout rootLayout, ConstraintLayout contentLayout, ImageView logoImage, KeyViewBinding toolbarView, ImageView avatarImage, DelayRowBinding spacerView, QuadLabelBinding appBarView, TextItemBinding titleView, KeyViewBinding subtitleView, QuadLabelBinding listBinding, KeyViewBinding sheetBinding, KeyViewBinding recyclerView, ImageView coverImage, RowBinding fabView) {
        // Variant 0 pairs with the RoundCornerConstraintLayout cast in getRoot. This constructor
        // takes its parameters in a different order from the other one, so match arguments by
        // name, not position.
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.toolbarView = toolbarView;
        this.avatarImage = avatarImage;
        this.spacerView = spacerView;
        this.appBarView = appBarView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.listBinding = listBinding;
        this.sheetBinding = sheetBinding;
        this.recyclerView = recyclerView;
        this.coverImage = coverImage;
        this.fabView = fabView;
    }

    @Override
    public View getRoot() {
        // Any variant other than 0 falls to the default branch, which casts to CoordinatorLayout;
        // a rootLayout of another class would throw ClassCastException there.
        switch (variant) {
            case 0:
                return (RoundCornerConstraintLayout) rootLayout;
            default:
                return (CoordinatorLayout) rootLayout;
        }
    }
}
