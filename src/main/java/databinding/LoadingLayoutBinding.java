package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the connection loading bar included in activity_screen.xml and loading_layout.xml
 * (id topbar_layout), written by hand in the form the build tools generate. Its users read only the
 * root, so bind has no required children.
 */
public final class LoadingLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public LoadingLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View rootView) {
        return new LoadingLayoutBinding(rootView);
    }
}
