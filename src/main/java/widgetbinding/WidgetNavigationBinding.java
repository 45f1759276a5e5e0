package widgetbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/widget_navigation.xml, written by hand in the form the build tools
 * generate. The layout is a single nav host, so the root and {@code fragment} are the same view.
 */
public final class WidgetNavigationBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView fragment;

    public WidgetNavigationBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The root must be the nav host itself. */
    @NonNull
    public static WidgetNavigationBinding bind(@NonNull View rootView) {
        return new WidgetNavigationBinding((FragmentContainerView) rootView, (FragmentContainerView) rootView);
    }
}
