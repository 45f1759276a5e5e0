/*
 * Binds the inflated group-header layout, a LinearLayout root with one required count TextView,
 * into typed fields. Both inflate forms inflate the layout without attaching it, add the root to
 * the parent if asked, and pass the root to bind. bind looks up count_tv and builds the binding. A
 * missing child throws NullPointerException with the resource name, and getRoot returns the stored
 * root.
 */
package headerbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_group_header.xml, a list group header with its item count, written by hand in the form the build tools generate.
 */
public final class GroupHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView countTv;

    public GroupHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView countTv) {
        this.rootView = rootView;
        this.countTv = countTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout params from the XML are not resolved against any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root itself, which
        // bind needs. Attaching is done separately by addView.
        View root = inflater.inflate(R.layout.layout_group_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static GroupHeaderBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.count_tv;
        TextView countTv = ViewBindings.findChildViewById(rootView, id);
        if (countTv == null) {
            return missing(rootView, id);
        }
        // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
        // with ClassCastException.
        return new GroupHeaderBinding((LinearLayout) rootView, countTv);
    }

    private static GroupHeaderBinding missing(View rootView, int id) {
        // missing() always throws. Its declared return type only lets bind write return
        // missing(...).
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
