/*
 * Binds fragment_vk_plan_tab_my, whose root is a RefreshLoadLayout holding one required
 * RecyclerView with the id recycler_view_2. inflate builds the layout and passes it to bind. bind
 * throws a NullPointerException naming the id if the list is missing, and otherwise stores the
 * root and the list for the binding's lifetime.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.RefreshLoadLayout;

/**
 * View binding for res/layout/fragment_vk_plan_tab_my.xml, written by hand in the form the build tools generate.
 */
public final class FragmentVkPlanTabMyBinding implements ViewBinding {
    @NonNull
    private final RefreshLoadLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentVkPlanTabMyBinding(@NonNull RefreshLoadLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RefreshLoadLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVkPlanTabMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVkPlanTabMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only when attachToParent is true; in both cases the same
        // inflated root goes to bind.
        View root = inflater.inflate(R.layout.fragment_vk_plan_tab_my, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentVkPlanTabMyBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.recycler_view_2;
        // The list is looked up among the root's children, not on the root itself.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            return missing(rootView, id);
        }
        // Throws ClassCastException if the layout's root is not a RefreshLoadLayout, the type that
        // getRoot returns.
        return new FragmentVkPlanTabMyBinding((RefreshLoadLayout) rootView, recyclerView);
    }

    private static FragmentVkPlanTabMyBinding missing(View rootView, int id) {
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
