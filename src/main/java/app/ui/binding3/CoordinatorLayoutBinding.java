/*
 * Holds the views of one inflated layout under a CoordinatorLayout root: five nested PageBinding
 * sections and one title TextView, each stored exactly as the constructor receives it. getRoot
 * returns that root for the ViewBinding contract, and nothing here looks up or null-checks a view,
 * so the caller must supply the inflated views.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.binding.PageBinding;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorLayoutBinding implements ViewBinding {

    public final CoordinatorLayout rootLayout;

    /* ── Children ────────────────────────────────────────────────────── */
    public final PageBinding appBarSection;
    public final PageBinding headerSection;
    public final PageBinding bodySection;
    public final PageBinding footerSection;
    public final TextView    titleText;
    public final PageBinding extraSection;

    /**
     * Arguments bind by position, and the five PageBinding parameters share one type, so swapping
     * two of them still compiles but assigns the wrong section.
     */
    public CoordinatorLayoutBinding(
            CoordinatorLayout rootLayout,
            PageBinding appBarSection,
            PageBinding headerSection,
            PageBinding bodySection,
            PageBinding footerSection,
            TextView titleText,
            PageBinding extraSection) {
        this.rootLayout    = rootLayout;
        this.appBarSection = appBarSection;
        this.headerSection = headerSection;
        this.bodySection   = bodySection;
        this.footerSection = footerSection;
        this.titleText     = titleText;
        this.extraSection  = extraSection;
    }

    @Override
    public View getRoot() { return rootLayout; }
}
