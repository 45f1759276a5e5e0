/*
 * Binds the queue status layout to its root and a single text child with id label. inflate builds
 * the view tree and calls bind. bind throws an exception naming the id when label is absent and
 * otherwise wraps the root and the text view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_queue_status.xml (the queue badge of a cloud PC), written by hand in the form the build tools generate.
 */
public final class QueueStatusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    public QueueStatusBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QueueStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QueueStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately below, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_queue_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static QueueStatusBinding bind(@NonNull View rootView) {
        // With one child there is one check. A tree lacking label throws from missing, and a root
        // that is not a ConstraintLayout fails at the cast below.
        int id;
        id = R.id.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            return missing(rootView, id);
        }
        return new QueueStatusBinding((ConstraintLayout) rootView, label);
    }

    /**
     * Always throws; its return type only lets bind use it in a return statement.
     */
    private static QueueStatusBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
