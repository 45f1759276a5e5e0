/*
 * Has the same screen shape as NestedScrollBinding plus one DelayRowBinding row: a toolbar
 * include, scroll container, options layout, ScreenBinding footer and the extra row. All of them
 * are final and assigned once in the constructor, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import rows.DelayRowBinding;
import app.ui.binding.ScreenBinding;
import app.ui.binding.ToolbarBinding;
import androidx.viewbinding.ViewBinding;

public final class NestedScrollFormBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    /* ── Children ────────────────────────────────────────────────────── */
    public final ToolbarBinding     toolbarSection;
    public final NestedScrollView   scrollContainer;
    public final LinearLayoutCompat optionsLayout;
    public final ScreenBinding      footerSection;
    /**
     * This is the one member NestedScrollBinding lacks, so code that handles both bindings can
     * reach this row only through this type.
     */
    public final DelayRowBinding    extraRow;

    /**
     * There are no null checks; each argument is stored exactly as passed.
     */
    public NestedScrollFormBinding(
            ConstraintLayout rootLayout,
            ToolbarBinding toolbarSection,
            NestedScrollView scrollContainer,
            LinearLayoutCompat optionsLayout,
            ScreenBinding footerSection,
            DelayRowBinding extraRow) {
        this.rootLayout      = rootLayout;
        this.toolbarSection  = toolbarSection;
        this.scrollContainer = scrollContainer;
        this.optionsLayout   = optionsLayout;
        this.footerSection   = footerSection;
        this.extraRow        = extraRow;
    }

    @Override
    public View getRoot() { return rootLayout; }
}
