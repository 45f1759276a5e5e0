/*
 * Gives callers the toolbar's three children as fields. inflate builds the layout without
 * attaching it, adds it to the parent when asked, and then hands the root to bind. bind resolves
 * the children by id and builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for the toolbar include of the settings pages (res/layout/layout_toolbar_title.xml): back button, title
 * and the divider shown while the page is scrolled.
 */
public final class IncludedLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final TextView title;

    @NonNull
    public final View topDivider;

    public IncludedLayoutBinding(@NonNull View rootView, @NonNull ImageView backIv, @NonNull TextView title, @NonNull View topDivider) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.title = title;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent, so the caller
        // must set them when it adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the layout's own root rather than the parent, so
        // bind always receives the toolbar view; any attaching is done by addView below.
        View root = inflater.inflate(R.layout.layout_toolbar_title, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView, so
        // callers that attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static IncludedLayoutBinding bind(@NonNull View rootView) {
        // One variable is reused for each lookup so that the id that failed is the one passed to
        // missing.
        int id;
        id = R.id.back_iv;
        ImageView backIv = ViewBindings.findChildViewById(rootView, id);
        if (backIv == null) {
            // missing always throws, so this return never completes; its return type only lets the
            // call stand as the method's result.
            return missing(rootView, id);
        }
        id = R.id.title_tv;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            return missing(rootView, id);
        }
        id = R.id.top_divider;
        View topDivider = ViewBindings.findChildViewById(rootView, id);
        if (topDivider == null) {
            return missing(rootView, id);
        }
        return new IncludedLayoutBinding(rootView, backIv, title, topDivider);
    }

    private static IncludedLayoutBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
