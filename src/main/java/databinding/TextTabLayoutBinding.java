/*
 * Wraps the text tab layout: a FrameLayout root holding a single TabLayout. inflate inflates the
 * layout and hands its root to bind. bind finds the tab layout by id, or throws if it is absent,
 * and keeps it next to the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_text_tab_layout.xml, written by hand in the form the build tools generate.
 */
public final class TextTabLayoutBinding implements ViewBinding {
    /**
     * bind fills this by casting the inflated root, so the layout's top view must be a
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    public TextTabLayoutBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent only supplies layout params; addView below is the
        // one place the root is attached.
        View root = inflater.inflate(R.layout.layout_text_tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static TextTabLayoutBinding bind(@NonNull View rootView) {
        // With one required child there is one lookup, and a missing tab_layout ends bind before
        // any cast of the root is tried.
        int id;
        id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            return missing(rootView, id);
        }
        return new TextTabLayoutBinding((FrameLayout) rootView, tabLayout);
    }

    /**
     * Never returns normally; it turns the id into its resource name so the NullPointerException
     * says which view the layout lacks.
     */
    private static TextTabLayoutBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
