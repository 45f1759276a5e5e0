/*
 * Wraps one inflated gamepad-manager screen: inflate builds the tree from
 * R.layout.fragment_gamepad_manager and passes the root to bind, which finds six children in order
 * and throws on the first absent one. The toolbar child is itself wrapped by ToolbarBinding.bind,
 * so its inner lookups happen there. The result holds final references to the toolbar, a button
 * row, an empty-state view with its text, the list and the scroll container.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ToolbarBinding;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;

/**
 * View binding for res/layout/fragment_gamepad_manager.xml, written by hand in the form the build tools generate.
 */
public final class FragmentGamepadManagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Exposed both directly and through getTitleBar; both give the same object.
     */
    @NonNull
    public final ToolbarBinding layoutToolbar;

    @NonNull
    public final LinearLayoutCompat layoutButton;

    /**
     * Typed as RoundCornerConstraintLayout, so bind throws ClassCastException if the view at
     * R.id.empty_view is some other class.
     */
    @NonNull
    public final RoundCornerConstraintLayout emptyView;

    @NonNull
    public final TextView emptyItem;

    @NonNull
    public final RecyclerView gamepadList;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Stores the references as passed; no lookup or null check happens in the constructor.
     */
    public FragmentGamepadManagerBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding layoutToolbar, @NonNull LinearLayoutCompat layoutButton, @NonNull RoundCornerConstraintLayout emptyView, @NonNull TextView emptyItem, @NonNull RecyclerView gamepadList, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.layoutToolbar = layoutToolbar;
        this.layoutButton = layoutButton;
        this.emptyView = emptyView;
        this.emptyItem = emptyItem;
        this.gamepadList = gamepadList;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The toolbar include under the name the toolbar panels read it by. */
    @NonNull
    public ToolbarBinding getTitleBar() {
        // No new lookup: returns the object stored at construction.
        return layoutToolbar;
    }

    @NonNull
    public static FragmentGamepadManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGamepadManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed so the inflater only borrows parent for layout params; attachToParent
        // true requires a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_gamepad_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentGamepadManagerBinding bind(@NonNull View rootView) {
        // Holds whichever id is being looked up, so a failure reports exactly that id.
        int id;
        id = R.id.layout_toolbar;
        View layoutToolbarView = ViewBindings.findChildViewById(rootView, id);
        if (layoutToolbarView == null) {
            return missing(rootView, id);
        }
        // Inner toolbar views are bound by ToolbarBinding.bind, so an error raised there comes
        // from that method and not from this class's own check.
        ToolbarBinding layoutToolbar = ToolbarBinding.bind(layoutToolbarView);
        id = R.id.layout_button;
        LinearLayoutCompat layoutButton = ViewBindings.findChildViewById(rootView, id);
        if (layoutButton == null) {
            return missing(rootView, id);
        }
        id = R.id.empty_view;
        RoundCornerConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView == null) {
            return missing(rootView, id);
        }
        id = R.id.empty_item;
        TextView emptyItem = ViewBindings.findChildViewById(rootView, id);
        if (emptyItem == null) {
            return missing(rootView, id);
        }
        id = R.id.gamepad_list;
        RecyclerView gamepadList = ViewBindings.findChildViewById(rootView, id);
        if (gamepadList == null) {
            return missing(rootView, id);
        }
        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            return missing(rootView, id);
        }
        // Only reached when every lookup passed; the root is cast to ConstraintLayout here.
        return new FragmentGamepadManagerBinding((ConstraintLayout) rootView, layoutToolbar, layoutButton, emptyView, emptyItem, gamepadList, scrollView);
    }

    /**
     * Always throws a NullPointerException naming the resource, in package:type/name form; the
     * return type exists only so bind can write return missing(...).
     */
    private static FragmentGamepadManagerBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
