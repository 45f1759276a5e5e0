/*
 * Holds a list screen under a ConstraintLayout root: a ToolbarBinding include, an options
 * LinearLayoutCompat, a rounded-corner container, a title TextView, a RecyclerView for items and a
 * NestedScrollView. The constructor only stores references, and getRoot returns the
 * ConstraintLayout.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.widget.view.RoundCornerConstraintLayout;

import app.ui.binding.ToolbarBinding;
import androidx.viewbinding.ViewBinding;

public final class ScrollListBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    /* ── Children ────────────────────────────────────────────────────── */
    public final ToolbarBinding             toolbarSection;
    public final LinearLayoutCompat         optionsLayout;
    public final RoundCornerConstraintLayout roundCornerLayout;
    public final TextView                   titleText;
    /**
     * The RecyclerView still needs a layout manager and an adapter from the caller before it shows
     * any rows; this binding sets neither.
     */
    public final RecyclerView               itemList;
    public final NestedScrollView           scrollContainer;

    /**
     * Arguments are stored in field order with no checks.
     */
    public ScrollListBinding(
            ConstraintLayout rootLayout,
            ToolbarBinding toolbarSection,
            LinearLayoutCompat optionsLayout,
            RoundCornerConstraintLayout roundCornerLayout,
            TextView titleText,
            RecyclerView itemList,
            NestedScrollView scrollContainer) {
        this.rootLayout      = rootLayout;
        this.toolbarSection  = toolbarSection;
        this.optionsLayout   = optionsLayout;
        this.roundCornerLayout = roundCornerLayout;
        this.titleText       = titleText;
        this.itemList        = itemList;
        this.scrollContainer = scrollContainer;
    }

    @Override
    public View getRoot() { return rootLayout; }
}
