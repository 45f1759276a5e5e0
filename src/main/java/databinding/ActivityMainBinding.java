/*
 * Binds the main screen. inflate builds activity_main, and bind finds the tab layout and then the
 * custom view pager under its root, throwing for the first one that is absent. The root and both
 * children are fixed once the binding is built, and getRoot returns the root typed as a
 * ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.CustomViewPager;

/**
 * View binding for res/layout/activity_main.xml, written by hand in the form the build tools generate.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final CustomViewPager pager;

    public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout, @NonNull CustomViewPager pager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the root. It is added below only when asked, and
        // bind then runs on the same view in both cases.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // The tab layout is found under the id tavLayout and the pager under viewpager; a layout
        // lacking either one throws before any binding exists.
        id = R.id.tavLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            // Never returns normally, because missing throws a NullPointerException with the
            // resource name.
            return missing(rootView, id);
        }
        id = R.id.viewpager;
        CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            return missing(rootView, id);
        }
        // Throws ClassCastException if the root of activity_main is not a ConstraintLayout.
        return new ActivityMainBinding((ConstraintLayout) rootView, tabLayout, pager);
    }

    private static ActivityMainBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
