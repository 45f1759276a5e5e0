/*
 * Binds res/layout/fragment_port_sk_add.xml to typed fields for the portrait page. Besides back,
 * cancel and save texts, a content layout, a key field, a key list and a name field, it holds two
 * indicator views. inflate loads the layout and passes its root to bind. bind looks the children
 * up by id in the order of their fields and throws on the first one that is absent, so a binding
 * either has every field set or is not created. getRootLayout returns the same root as getRoot.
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
 * View binding for res/layout/fragment_port_sk_add.xml, written by hand in the form the build tools generate.
 */
public final class FragmentPortSkAddBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView backTv;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Typed as a plain View: bind only needs a view with this id to exist, whatever its class.
     */
    @NonNull
    public final View firstIndicator;

    @NonNull
    public final EditText keyEt;

    @NonNull
    public final RecyclerView keyRv;

    @NonNull
    public final EditText nameEt;

    @NonNull
    public final TextView saveTv;

    /**
     * Also a plain View; like firstIndicator, it is required, so a layout without it cannot be
     * bound.
     */
    @NonNull
    public final View secondIndicator;

    public FragmentPortSkAddBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backTv, @NonNull TextView cancelTv, @NonNull ConstraintLayout contentLayout, @NonNull View firstIndicator, @NonNull EditText keyEt, @NonNull RecyclerView keyRv, @NonNull EditText nameEt, @NonNull TextView saveTv, @NonNull View secondIndicator) {
        this.rootView = rootView;
        this.backTv = backTv;
        this.cancelTv = cancelTv;
        this.contentLayout = contentLayout;
        this.firstIndicator = firstIndicator;
        this.keyEt = keyEt;
        this.keyRv = keyRv;
        this.nameEt = nameEt;
        this.saveTv = saveTv;
        this.secondIndicator = secondIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPortSkAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPortSkAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching the root. The manual addView
        // attaches it only when attachToParent is true, and the binding still wraps the inflated
        // root.
        View root = inflater.inflate(R.layout.fragment_port_sk_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentPortSkAddBinding bind(@NonNull View rootView) {
        // Lookups follow the field order: back, cancel, content, first indicator, key field, key
        // list, name field, save, second indicator. When several are absent, the first in this
        // order is the one reported.
        int id;
        id = R.id.back_tv;
        TextView backTv = ViewBindings.findChildViewById(rootView, id);
        if (backTv == null) {
            return missing(rootView, id);
        }
        id = R.id.cancel_tv;
        TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
        if (cancelTv == null) {
            return missing(rootView, id);
        }
        id = R.id.content_layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.first_indicator;
        View firstIndicator = ViewBindings.findChildViewById(rootView, id);
        if (firstIndicator == null) {
            return missing(rootView, id);
        }
        id = R.id.key_et;
        EditText keyEt = ViewBindings.findChildViewById(rootView, id);
        if (keyEt == null) {
            return missing(rootView, id);
        }
        id = R.id.key_rv;
        RecyclerView keyRv = ViewBindings.findChildViewById(rootView, id);
        if (keyRv == null) {
            return missing(rootView, id);
        }
        id = R.id.name_et;
        EditText nameEt = ViewBindings.findChildViewById(rootView, id);
        if (nameEt == null) {
            return missing(rootView, id);
        }
        id = R.id.save_tv;
        TextView saveTv = ViewBindings.findChildViewById(rootView, id);
        if (saveTv == null) {
            return missing(rootView, id);
        }
        id = R.id.second_indicator;
        View secondIndicator = ViewBindings.findChildViewById(rootView, id);
        if (secondIndicator == null) {
            return missing(rootView, id);
        }
        // The cast expects a ConstraintLayout root; any other root type throws ClassCastException.
        return new FragmentPortSkAddBinding((ConstraintLayout) rootView, backTv, cancelTv, contentLayout, firstIndicator, keyEt, keyRv, nameEt, saveTv, secondIndicator);
    }

    /**
     * Always throws NullPointerException naming the absent id by its resource name. The binding
     * return type only serves bind's return missing(...) form.
     */
    private static FragmentPortSkAddBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The whole page, as the fragment names it when a tap outside the fields hides the keyboard. */
    @NonNull
    public ConstraintLayout getRootLayout() {
        // Same object as getRoot, under the name the fragment uses.
        return rootView;
    }
}
