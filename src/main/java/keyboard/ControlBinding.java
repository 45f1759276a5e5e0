/*
 * Gives typed access to the layout_control layout: its ConstraintLayout root and the FrameLayout
 * named container. Both inflate overloads inflate the layout, optionally add it to a parent, and
 * then call bind. Bind looks up the child and throws, naming the resource, when it is absent.
 */
package keyboard;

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
 * View binding for res/layout/layout_control.xml, written by hand in the form the build tools generate.
 */
public final class ControlBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    public ControlBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, so
        // bind receives the right view; attaching is done separately below.
        View root = inflater.inflate(R.layout.layout_control, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ControlBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            // The missing method always throws, so this return is never reached.
            return missing(rootView, id);
        }
        // The cast requires the root to be a ConstraintLayout; any other view given to bind throws
        // ClassCastException.
        return new ControlBinding((ConstraintLayout) rootView, container);
    }

    private static ControlBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
