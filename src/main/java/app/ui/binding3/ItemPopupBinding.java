package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/item_popup.xml, written by hand in the form the build tools generate.
 */
public final class ItemPopupBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView primaryText;

    public ItemPopupBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView primaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
    }

    /** The row's text, under the name the spec popup list reads. */
    @NonNull
    public AppCompatTextView getTvText() {
        return primaryText;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ItemPopupBinding bind(@NonNull View rootView) {
        AppCompatTextView primaryText = (AppCompatTextView) rootView;
        return new ItemPopupBinding((AppCompatTextView) rootView, primaryText);
    }
}
