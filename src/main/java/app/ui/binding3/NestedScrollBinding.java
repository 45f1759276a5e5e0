/*
 * Groups a ConstraintLayout screen made of a ToolbarBinding include, a NestedScrollView that
 * scrolls an options LinearLayoutCompat, and a ScreenBinding footer. Every field is final and set
 * once by the constructor, and getRoot returns the ConstraintLayout, so the screen's content view
 * is that root.
 */
package app.ui.binding3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.binding.ScreenBinding;
import app.ui.binding.ToolbarBinding;
import androidx.viewbinding.ViewBinding;

public final class NestedScrollBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    /* ── Children ────────────────────────────────────────────────────── */
    public final ToolbarBinding     toolbarSection;
    public final NestedScrollView   scrollContainer;
    public final LinearLayoutCompat optionsLayout;
    public final ScreenBinding      footerSection;

    /**
     * Parameters are taken in the order the fields are declared, and none of them is checked for
     * null.
     */
    public NestedScrollBinding(
            ConstraintLayout rootLayout,
            ToolbarBinding toolbarSection,
            NestedScrollView scrollContainer,
            LinearLayoutCompat optionsLayout,
            ScreenBinding footerSection) {
        this.rootLayout      = rootLayout;
        this.toolbarSection  = toolbarSection;
        this.scrollContainer = scrollContainer;
        this.optionsLayout   = optionsLayout;
        this.footerSection   = footerSection;
    }

    @Override
    public View getRoot() { return rootLayout; }
}
