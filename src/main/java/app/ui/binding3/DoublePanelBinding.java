package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class DoublePanelBinding implements ViewBinding {
    // Selects which layout this binding was built for
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout innerLayout;

    /**
     * rootLayout and innerLayout may be the same object, as bind passes them.
     */
    public DoublePanelBinding(ConstraintLayout rootLayout, ConstraintLayout innerLayout, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.innerLayout = innerLayout;
    }

    /**
     * Checks four child views and builds variant 0, passing the root as both rootLayout and
     * innerLayout.
     */
    public static DoublePanelBinding bind(View rootView) {
        int id = 2131362151;
        if (ViewBindings.findChildViewById(rootView, 2131362151) != null) {
            id = 2131362847;
            if ((TextView) ViewBindings.findChildViewById(rootView, 2131362847) != null) {
                id = 2131362850;
                if ((ImageView) ViewBindings.findChildViewById(rootView, 2131362850) != null) {
                    ConstraintLayout layout = (ConstraintLayout) rootView;
                    // For this last lookup, id is updated only after the check fails, which still
                    // leaves it naming this view when the exception is thrown.
                    if ((TextView) ViewBindings.findChildViewById(rootView, 2131362852) != null) {
                        return new DoublePanelBinding(layout, layout, 0);
                    }
                    id = 2131362852;
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Inflates res/layout/layout_double_panel.xml (the add-app tile of a device's app grid) and binds it. */
    public static DoublePanelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.ixsavo.app.R.layout.layout_double_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** As the add-app tile of a device's app grid (DeviceAppHeaderPresenter): the whole tile. */
    public ConstraintLayout getAddApp() {
        return rootLayout;
    }

    /** As the reload footer of a page (PageBinding.bindTabs): the root that is shown on a failed load. */
    public ConstraintLayout getReloadRoot() {
        return rootLayout;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }
}
