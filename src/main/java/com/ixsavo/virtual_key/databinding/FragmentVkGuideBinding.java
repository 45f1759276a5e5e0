/*
 * Binds the one required child of the virtual-key guide layout under a LinearLayout root. inflate
 * builds the tree unattached, and bind looks up the view with id guide_sub_title and stores it as
 * nextTv. missing throws if that view is absent.
 */
package com.ixsavo.virtual_key.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_vk_guide.xml, written by hand in the form the build tools generate.
 */
public final class FragmentVkGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView nextTv;

    public FragmentVkGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView nextTv) {
        this.rootView = rootView;
        this.nextTv = nextTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVkGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVkGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the layout's root, which bind casts
        // to LinearLayout. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_vk_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentVkGuideBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.guide_sub_title;
        // The field nextTv holds the view with id guide_sub_title, so search the layout by that
        // id, not by the field name.
        TextView nextTv = ViewBindings.findChildViewById(rootView, id);
        if (nextTv == null) {
            return missing(rootView, id);
        }
        return new FragmentVkGuideBinding((LinearLayout) rootView, nextTv);
    }

    /**
     * Always throws. Its return type only lets bind write return missing(...).
     */
    private static FragmentVkGuideBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
