/*
 * Inflates the fragment_vk_plan layout and binds its single required child, the ViewPager2
 * content_view, next to the ConstraintLayout root; both inflate overloads end in bind, so any
 * returned binding holds a non-null pager.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_vk_plan.xml, written by hand in the form the build tools generate.
 */
public final class FragmentVkPlanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 contentView;

    public FragmentVkPlanBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVkPlanBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root comes back detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVkPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here and is attached separately below; it must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_vk_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentVkPlanBinding bind(@NonNull View rootView) {
        // With one child, id only feeds the error message of missing().
        int id;
        id = R.id.content_view;
        ViewPager2 contentView = ViewBindings.findChildViewById(rootView, id);
        if (contentView == null) {
            return missing(rootView, id);
        }
        // The cast requires the layout's root to be a ConstraintLayout.
        return new FragmentVkPlanBinding((ConstraintLayout) rootView, contentView);
    }

    /**
     * Always throws; the binding return type only lets bind write return missing(...).
     */
    private static FragmentVkPlanBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
