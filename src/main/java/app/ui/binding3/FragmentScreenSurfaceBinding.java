/*
 * Binds res/layout/layout_screen_surface.xml. inflate builds it, and bind finds the surface
 * container under id layout_2 and the ViewPager2 under id pager. The constructor keeps both with
 * the FrameLayout root. If either id is absent, binding stops with a NullPointerException that
 * names it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_screen_surface.xml, written by hand in the form the build tools generate.
 */
public final class FragmentScreenSurfaceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout surfaceContainer;

    @NonNull
    public final ViewPager2 surfacePager;

    public FragmentScreenSurfaceBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout surfaceContainer, @NonNull ViewPager2 surfacePager) {
        this.rootView = rootView;
        this.surfaceContainer = surfaceContainer;
        this.surfacePager = surfacePager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScreenSurfaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScreenSurfaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attachment is left to addView, so bind receives
        // the inflated root and not parent.
        View root = inflater.inflate(R.layout.layout_screen_surface, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentScreenSurfaceBinding bind(@NonNull View rootView) {
        int id;
        // The container is looked up first, so when both ids are absent the message names
        // layout_2.
        id = R.id.layout_2;
        FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
        if (surfaceContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.pager;
        ViewPager2 surfacePager = ViewBindings.findChildViewById(rootView, id);
        if (surfacePager == null) {
            return missing(rootView, id);
        }
        // Casting the root throws ClassCastException when the layout's top view is not a
        // FrameLayout. surfaceContainer is a separate child, not the root.
        return new FragmentScreenSurfaceBinding((FrameLayout) rootView, surfaceContainer, surfacePager);
    }

    /**
     * Always throws; the binding return type only lets bind end each failing branch with return.
     */
    private static FragmentScreenSurfaceBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
