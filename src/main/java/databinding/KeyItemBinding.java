/*
 * Wraps the key_item layout: inflate builds the view tree and passes its root to bind, which finds
 * the label and remove icon under it and keeps them in final fields next to the root. Everything
 * is set once in the constructor, so a binding stays tied to the tree it was made from. getNameTv
 * returns the same label view under a second name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/key_item.xml, one key of a combined-key preview, written by hand in the form the build tools generate.
 */
public final class KeyItemBinding implements ViewBinding {
    /**
     * bind fills this by casting the inflated root, so the layout's top view must be a
     * ConstraintLayout or bind throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView removeIv;

    public KeyItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label, @NonNull ImageView removeIv) {
        this.rootView = rootView;
        this.label = label;
        this.removeIv = removeIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params from the
        // parent without attaching it; the addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.key_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static KeyItemBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the failure path reports the child just missed;
        // with both absent, the message names label because it is checked first.
        int id;
        id = R.id.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            return missing(rootView, id);
        }
        id = R.id.removeIv;
        ImageView removeIv = ViewBindings.findChildViewById(rootView, id);
        if (removeIv == null) {
            return missing(rootView, id);
        }
        return new KeyItemBinding((ConstraintLayout) rootView, label, removeIv);
    }

    private static KeyItemBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The key name, as the remove handler names it. */
    @NonNull
    public TextView getNameTv() {
        return label;
    }
}
