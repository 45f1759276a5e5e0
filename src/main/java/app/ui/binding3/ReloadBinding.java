/*
 * Binds the reload footer. inflate builds res/layout/layout_reload.xml, and bind finds the inner
 * ConstraintLayout with id reload_root. The constructor keeps it beside the FrameLayout root. An
 * absent reload_root ends binding with a NullPointerException that names it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_reload.xml (the reload footer shown when a page failed to load), written by hand in the form the build tools generate.
 */
public final class ReloadBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A child inside the root and distinct from rootView; the root itself is a FrameLayout.
     */
    @NonNull
    public final ConstraintLayout reloadRoot;

    public ReloadBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout reloadRoot) {
        this.rootView = rootView;
        this.reloadRoot = reloadRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps root as the layout's own top view,
        // which is the view bind expects. addView attaches it only when asked.
        View root = inflater.inflate(R.layout.layout_reload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ReloadBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.reload_root;
        ConstraintLayout reloadRoot = ViewBindings.findChildViewById(rootView, id);
        if (reloadRoot == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException if the layout's top view is not a FrameLayout.
        return new ReloadBinding((FrameLayout) rootView, reloadRoot);
    }

    /**
     * Always throws, naming the id in package:type/entry form.
     */
    private static ReloadBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
