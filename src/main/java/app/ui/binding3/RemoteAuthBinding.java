/*
 * Holds the views of a ConstraintLayout-rooted layout: a RemoteAuthenticateView, a title, a
 * divider, a footer ConstraintLayout and two nested bindings, a PageBinding header and a
 * DelayRowBinding content row.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.PageBinding;
import rows.DelayRowBinding;

import com.ixsavo.app.ui.view.RemoteAuthenticateView;

public final class RemoteAuthBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final RemoteAuthenticateView authView;
    public final View divider;
    public final PageBinding headerBinding;
    public final DelayRowBinding contentBinding;
    public final TextView titleView;
    public final ConstraintLayout footerLayout;
    /**
     * Arguments come in a different order from the fields: the divider second, the title third and
     * the authenticate view sixth.
     */
    public RemoteAuthBinding(ConstraintLayout rootLayout, View divider, TextView titleView, PageBinding headerBinding, DelayRowBinding contentBinding, RemoteAuthenticateView authView, ConstraintLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.titleView = titleView;
        this.headerBinding = headerBinding;
        this.contentBinding = contentBinding;
        this.authView = authView;
        this.footerLayout = footerLayout;
    }

    @Override
    public View getRoot() {
        // footerLayout is a second ConstraintLayout, but only rootLayout is the root.
        return rootLayout;
    }
}
