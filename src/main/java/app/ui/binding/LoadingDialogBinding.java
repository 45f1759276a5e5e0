/*
 * Binds the loading dialog layout to its root, an icon and a message text. inflate builds the view
 * tree and calls bind, which looks up both children by id and throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_loading_dialog.xml, written by hand in the form the build tools generate.
 */
public final class LoadingDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView loadingIcon;

    @NonNull
    public final TextView loadingText;

    /**
     * Takes the root last, unlike the other bindings here, and bind passes its arguments in this
     * order. Swapping icon and root would not compile, since their types differ.
     */
    public LoadingDialogBinding(@NonNull ImageView loadingIcon, @NonNull TextView loadingText, @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.loadingIcon = loadingIcon;
        this.loadingText = loadingText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        // second_image_view is checked before tv_message, so with both absent the message names
        // second_image_view. The icon field comes from the first id and the text field from the
        // second.
        int id;
        id = R.id.second_image_view;
        ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
        if (loadingIcon == null) {
            return missing(rootView, id);
        }
        id = R.id.tv_message;
        TextView loadingText = ViewBindings.findChildViewById(rootView, id);
        if (loadingText == null) {
            return missing(rootView, id);
        }
        // rootView is cast to ConstraintLayout, so a loading layout whose top view is another type
        // fails here even when both children exist.
        return new LoadingDialogBinding(loadingIcon, loadingText, (ConstraintLayout) rootView);
    }

    private static LoadingDialogBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
