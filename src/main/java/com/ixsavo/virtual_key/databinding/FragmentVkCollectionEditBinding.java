/*
 * Binds the eleven child views of the collection key editor layout under a ConstraintLayout root.
 * inflate builds the tree unattached and passes it to bind. bind looks up each child by id in a
 * fixed order: wheel container, button row, slot buttons, back and title, save, then the key
 * buttons and the selected-key text. It creates the binding only when all are present. The first
 * missing view stops the chain: missing throws and later ids are not looked up. Each field name
 * follows its id here, so the ids in bind are the ones to match in the layout.
 */
package com.ixsavo.virtual_key.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_vk_collection_edit.xml (the collection key editor: title bar, the key picker, the slot and key buttons), written by hand in the form the build tools
 * generate.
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

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final TextView flowTitle;

    @NonNull
    public final TextView saveTv;

    @NonNull
    public final TextView replaceKeyTv;

    @NonNull
    public final TextView addKeyTv;

    @NonNull
    public final TextView delKeyTv;

    @NonNull
    public final TextView selectedKeyTv;

    public FragmentVkCollectionEditBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout wheelContainer, @NonNull LinearLayout buttonLayout, @NonNull TextView addSlotTv, @NonNull TextView delSlotTv, @NonNull ImageView backIv, @NonNull TextView flowTitle, @NonNull TextView saveTv, @NonNull TextView replaceKeyTv, @NonNull TextView addKeyTv, @NonNull TextView delKeyTv, @NonNull TextView selectedKeyTv) {
        this.rootView = rootView;
        this.wheelContainer = wheelContainer;
        this.buttonLayout = buttonLayout;
        this.addSlotTv = addSlotTv;
        this.delSlotTv = delSlotTv;
        this.backIv = backIv;
        this.flowTitle = flowTitle;
        this.saveTv = saveTv;
        this.replaceKeyTv = replaceKeyTv;
        this.addKeyTv = addKeyTv;
        this.delKeyTv = delKeyTv;
        this.selectedKeyTv = selectedKeyTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVkCollectionEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no parent layout params and is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVkCollectionEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the returned view is the layout's own root, which
        // bind casts to ConstraintLayout. Attaching, when asked, is done afterwards by addView and
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_vk_collection_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentVkCollectionEditBinding bind(@NonNull View rootView) {
        // One id variable is reassigned before each lookup, so missing always receives the id of
        // the lookup that just failed and the exception names that view.
        int id;
        id = R.id.wheel_container;
        // findChildViewById looks only among rootView's descendants, not at rootView itself. If
        // the view with this id is of another type, the assignment throws ClassCastException
        // instead of giving null.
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
        id = R.id.back_iv;
        ImageView backIv = ViewBindings.findChildViewById(rootView, id);
        if (backIv == null) {
            return missing(rootView, id);
        }
        id = R.id.flow_title;
        TextView flowTitle = ViewBindings.findChildViewById(rootView, id);
        if (flowTitle == null) {
            return missing(rootView, id);
        }
        id = R.id.save_tv;
        TextView saveTv = ViewBindings.findChildViewById(rootView, id);
        if (saveTv == null) {
            return missing(rootView, id);
        }
        id = R.id.replace_key_tv;
        TextView replaceKeyTv = ViewBindings.findChildViewById(rootView, id);
        if (replaceKeyTv == null) {
            return missing(rootView, id);
        }
        id = R.id.add_key_tv;
        TextView addKeyTv = ViewBindings.findChildViewById(rootView, id);
        if (addKeyTv == null) {
            return missing(rootView, id);
        }
        id = R.id.del_key_tv;
        TextView delKeyTv = ViewBindings.findChildViewById(rootView, id);
        if (delKeyTv == null) {
            return missing(rootView, id);
        }
        id = R.id.selected_key_tv;
        TextView selectedKeyTv = ViewBindings.findChildViewById(rootView, id);
        if (selectedKeyTv == null) {
            return missing(rootView, id);
        }
        // Reached only after all eleven lookups succeed. The cast needs the layout root to be a
        // ConstraintLayout or it throws ClassCastException.
        return new FragmentVkCollectionEditBinding((ConstraintLayout) rootView, wheelContainer, buttonLayout, addSlotTv, delSlotTv, backIv, flowTitle, saveTv, replaceKeyTv, addKeyTv, delKeyTv, selectedKeyTv);
    }

    /**
     * Always throws. Its binding return type exists only so bind can write return missing(...) and
     * stop there.
     */
    private static FragmentVkCollectionEditBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
