/*
 * Binds res/layout/fragment_land_sk_add.xml to typed fields for the landscape page: back, cancel
 * and save texts, a key list, a key field, a name field and a content layout. inflate loads the
 * layout and passes its root to bind. bind resolves each child by id in a fixed order and throws
 * on the first one that is absent. getRootLayout returns the same root view as getRoot.
 */
package com.ixsavo.screen_keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_land_sk_add.xml, written by hand in the form the build tools generate.
 */
public final class FragmentLandSkAddBinding implements ViewBinding {
    /**
     * Returned by both getRoot and getRootLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView backTv;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final RecyclerView keyRv;

    @NonNull
    public final TextView saveTv;

    @NonNull
    public final EditText keyEt;

    @NonNull
    public final EditText nameEt;

    @NonNull
    public final ConstraintLayout contentLayout;

    public FragmentLandSkAddBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backTv, @NonNull TextView cancelTv, @NonNull RecyclerView keyRv, @NonNull TextView saveTv, @NonNull EditText keyEt, @NonNull EditText nameEt, @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.backTv = backTv;
        this.cancelTv = cancelTv;
        this.keyRv = keyRv;
        this.saveTv = saveTv;
        this.keyEt = keyEt;
        this.nameEt = nameEt;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLandSkAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLandSkAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root the parent's layout
        // params. The manual addView then attaches it only on request. The binding always holds
        // the inflated root.
        View root = inflater.inflate(R.layout.fragment_land_sk_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentLandSkAddBinding bind(@NonNull View rootView) {
        // Lookups run in this order: back, cancel, key list, save, key field, name field, content
        // layout. The first id that is absent stops binding, so the ids after it are never
        // checked. Each result goes into the field matching its local variable.
        int id;
        id = R.id.android_checked;
        TextView backTv = ViewBindings.findChildViewById(rootView, id);
        if (backTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view_2;
        TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
        if (cancelTv == null) {
            return missing(rootView, id);
        }
        id = R.id.combination_key_rv;
        RecyclerView keyRv = ViewBindings.findChildViewById(rootView, id);
        if (keyRv == null) {
            return missing(rootView, id);
        }
        id = R.id.save_tv;
        TextView saveTv = ViewBindings.findChildViewById(rootView, id);
        if (saveTv == null) {
            return missing(rootView, id);
        }
        id = R.id.key_type_et;
        EditText keyEt = ViewBindings.findChildViewById(rootView, id);
        if (keyEt == null) {
            return missing(rootView, id);
        }
        id = R.id.linux_search_icon_ck;
        EditText nameEt = ViewBindings.findChildViewById(rootView, id);
        if (nameEt == null) {
            return missing(rootView, id);
        }
        id = R.id.opt_wheel;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            return missing(rootView, id);
        }
        // The cast expects the layout's root to be a ConstraintLayout; any other type throws
        // ClassCastException.
        return new FragmentLandSkAddBinding((ConstraintLayout) rootView, backTv, cancelTv, keyRv, saveTv, keyEt, nameEt, contentLayout);
    }

    /**
     * Never returns; it always throws NullPointerException with the resource name of the absent
     * id. The return type only lets bind write return missing(...).
     */
    private static FragmentLandSkAddBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The whole page, as the fragment names it when a tap outside the fields hides the keyboard. */
    @NonNull
    public ConstraintLayout getRootLayout() {
        // Returns the same object as getRoot, so the two accessors can be used interchangeably.
        return rootView;
    }
}
