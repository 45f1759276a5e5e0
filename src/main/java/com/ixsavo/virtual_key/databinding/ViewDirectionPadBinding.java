/*
 * Binds the direction pad key's layout. inflate builds the views from the layout resource and
 * passes the root to bind. bind finds the four arrow images under the ConstraintLayout root and
 * hands them to the constructor. A caller then reaches the arrows through the public fields and
 * the root through getRoot.
 */
package com.ixsavo.virtual_key.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/view_direction_pad.xml (the four arrows of the direction pad key),
 * written by hand in the form the build tools generate.
 */
public final class ViewDirectionPadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bottomVkIv;

    @NonNull
    public final ImageView leftVkIv;

    @NonNull
    public final ImageView rightVkIv;

    @NonNull
    public final ImageView topVkIv;

    /**
     * The parameters run bottom, left, right, top, the same order as the lookups in bind. All four
     * share the ImageView type, so a caller that swaps two of them gets no compile error, only
     * arrows bound to the wrong sides.
     */
    public ViewDirectionPadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bottomVkIv,
            @NonNull ImageView leftVkIv, @NonNull ImageView rightVkIv, @NonNull ImageView topVkIv) {
        this.rootView = rootView;
        this.bottomVkIv = bottomVkIv;
        this.leftVkIv = leftVkIv;
        this.rightVkIv = rightVkIv;
        this.topVkIv = topVkIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDirectionPadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDirectionPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root manually, so bind always receives
        // the inflated ConstraintLayout. Attaching with a null parent throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.view_direction_pad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ViewDirectionPadBinding bind(@NonNull View rootView) {
        // The reused id variable lets missing report the lookup that failed. Because the order is
        // bottom, left, right, top, a layout lacking several arrows is reported by the first of
        // these.
        int id;
        id = R.id.bottom_vk_iv;
        ImageView bottomVkIv = ViewBindings.findChildViewById(rootView, id);
        if (bottomVkIv == null) {
            return missing(rootView, id);
        }
        id = R.id.left_vk_iv;
        ImageView leftVkIv = ViewBindings.findChildViewById(rootView, id);
        if (leftVkIv == null) {
            return missing(rootView, id);
        }
        id = R.id.right_vk_iv;
        ImageView rightVkIv = ViewBindings.findChildViewById(rootView, id);
        if (rightVkIv == null) {
            return missing(rootView, id);
        }
        id = R.id.top_vk_iv;
        ImageView topVkIv = ViewBindings.findChildViewById(rootView, id);
        if (topVkIv == null) {
            return missing(rootView, id);
        }
        return new ViewDirectionPadBinding((ConstraintLayout) rootView, bottomVkIv, leftVkIv, rightVkIv, topVkIv);
    }

    /**
     * Always throws NullPointerException; the return type exists only so bind can write return
     * missing(...). The message ends with the full resource name, such as one ending in
     * id/top_vk_iv.
     */
    private static ViewDirectionPadBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
