package com.ixsavo.virtual_key.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_vk_collection_edit.xml, written by hand in the form the build tools generate.
 */
public final class FragmentVkCollectionEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout wheelContainer;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView addSlotTv;

    @NonNull
    public final TextView delSlotTv;

    public FragmentVkCollectionEditBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout wheelContainer, @NonNull LinearLayout buttonLayout, @NonNull TextView addSlotTv, @NonNull TextView delSlotTv) {
        this.rootView = rootView;
        this.wheelContainer = wheelContainer;
        this.buttonLayout = buttonLayout;
        this.addSlotTv = addSlotTv;
        this.delSlotTv = delSlotTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVkCollectionEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVkCollectionEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_vk_collection_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentVkCollectionEditBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.wheel_container;
        FrameLayout wheelContainer = ViewBindings.findChildViewById(rootView, id);
        if (wheelContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.button_layout;
        LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
        if (buttonLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.add_slot_tv;
        TextView addSlotTv = ViewBindings.findChildViewById(rootView, id);
        if (addSlotTv == null) {
            return missing(rootView, id);
        }
        id = R.id.del_slot_tv;
        TextView delSlotTv = ViewBindings.findChildViewById(rootView, id);
        if (delSlotTv == null) {
            return missing(rootView, id);
        }
        return new FragmentVkCollectionEditBinding((ConstraintLayout) rootView, wheelContainer, buttonLayout, addSlotTv, delSlotTv);
    }

    private static FragmentVkCollectionEditBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
