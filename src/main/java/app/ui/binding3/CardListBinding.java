/*
 * Holds the views of a LinearLayout-rooted layout: a CardView, a footer row and three nested
 * bindings (two CardBinding, one ToolbarBinding). The LinearLayout is returned as root.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.CardBinding;
import app.ui.binding.ToolbarBinding;

public final class CardListBinding implements ViewBinding {
    public final CardBinding detailBinding;
    public final LinearLayout rootLayout;
    public final ToolbarBinding extraBinding;
    public final CardBinding titleBinding;
    public final CardView cardView;
    public final LinearLayout footerRow;

    /**
     * Parameter order differs from field order: detailBinding is the second argument and
     * titleBinding the fourth, so keep the two CardBinding arguments apart when calling.
     */
    public CardListBinding(LinearLayout rootLayout, CardBinding detailBinding, CardView cardView, CardBinding titleBinding, LinearLayout footerRow, ToolbarBinding extraBinding) {
        this.rootLayout = rootLayout;
        this.titleBinding = titleBinding;
        this.cardView = cardView;
        this.detailBinding = detailBinding;
        this.footerRow = footerRow;
        this.extraBinding = extraBinding;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
