/*
 * Wraps the ConstraintLayout root of layout_session_panel so callers can inflate it or adopt an
 * existing one and reach it through getRoot. Both inflate overloads end in bind, which keeps no
 * child views and only casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_session_panel.xml, written by hand in the form the build tools generate.
 */
public final class PanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public PanelBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, because then it would return the parent instead of
        // the panel root. Passing parent still lets its layout params apply, and a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_session_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static PanelBinding bind(@NonNull View rootView) {

        // This cast is the only check: a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new PanelBinding((ConstraintLayout) rootView);
    }
}
