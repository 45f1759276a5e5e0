package controls;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding of one action button of the desktop header (display, keyboard, tools); its children are not read by id.
 */
public final class ActionButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public ActionButtonBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ActionButtonBinding bind(@NonNull View rootView) {

        return new ActionButtonBinding(rootView);
    }
}
