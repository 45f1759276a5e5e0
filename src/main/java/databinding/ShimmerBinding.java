/*
 * Wraps the shimmer skeleton layout. Either inflate call inflates the layout and passes its root
 * to bind. bind looks up three children in a fixed order, stops at the first one missing, and
 * otherwise stores them in final fields beside the root. getRoot returns that root unchanged, so
 * the caller adds or shows the whole skeleton through it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.ShimmerLayout;

/**
 * View binding for res/layout/item_shimmer_skeleton.xml, written by hand in the form the build tools generate.
 */
public final class ShimmerBinding implements ViewBinding {
    /**
     * Set from a cast in bind, so the skeleton's top view must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShimmerFrameLayout shimmer1;

    /**
     * Typed as the app's own ShimmerLayout, while shimmer1 is the library's ShimmerFrameLayout, so
     * each child must be declared as its own type in the layout.
     */
    @NonNull
    public final ShimmerLayout shimmer2;

    @NonNull
    public final FrameLayout frameLayout;

    public ShimmerBinding(@NonNull LinearLayout rootView, @NonNull ShimmerFrameLayout shimmer1, @NonNull ShimmerLayout shimmer2, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.shimmer1 = shimmer1;
        this.shimmer2 = shimmer2;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; attaching happens below and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_shimmer_skeleton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ShimmerBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.shimmer1;
        ShimmerFrameLayout shimmer1 = ViewBindings.findChildViewById(rootView, id);
        if (shimmer1 == null) {
            return missing(rootView, id);
        }
        id = R.id.shimmer2;
        ShimmerLayout shimmer2 = ViewBindings.findChildViewById(rootView, id);
        if (shimmer2 == null) {
            return missing(rootView, id);
        }
        // This field is named frameLayout but bound to the id shimmer3, so renaming the id in the
        // layout means changing this line.
        id = R.id.shimmer3;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
        if (frameLayout == null) {
            return missing(rootView, id);
        }
        return new ShimmerBinding((LinearLayout) rootView, shimmer1, shimmer2, frameLayout);
    }

    /**
     * The return type exists only so bind can write return missing(...); the method always throws,
     * naming the id in the resource's package:type/entry form.
     */
    private static ShimmerBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
