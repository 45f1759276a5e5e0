/*
 * Binds the key edit screen's layout. bind finds a content frame, an image, a fragment container
 * and the root of an included edit panel, binds that panel through ContentBinding, and passes all
 * four results to the constructor. inflate builds the tree from the layout resource and passes it
 * to bind. The edit panel is reached through its field and through two getters that return the
 * same object.
 */
package com.ixsavo.virtual_key.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import databinding.ContentBinding;

/**
 * View binding for res/layout/virtual_key_edit_fragment.xml, written by hand in the form the build tools generate.
 */
public final class VirtualKeyEditFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final ImageView drawer;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ContentBinding editPanel;

    public VirtualKeyEditFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentLayout, @NonNull ImageView drawer, @NonNull FragmentContainerView fragmentContainer, @NonNull ContentBinding editPanel) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.drawer = drawer;
        this.fragmentContainer = fragmentContainer;
        this.editPanel = editPanel;
    }

    /** The edit panel along the top, under the name the show/hide animations use. */
    public ContentBinding getTopPanel() {
        // Returns the same instance as getTopBar and the editPanel field, so all three names reach
        // one panel binding.
        return editPanel;
    }

    /** The edit panel along the top, under the name the slide animation uses. */
    public ContentBinding getTopBar() {
        return editPanel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VirtualKeyEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VirtualKeyEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root to the parent itself, so bind
        // receives the ConstraintLayout root. A null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.virtual_key_edit_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static VirtualKeyEditFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The field names differ from their ids: contentLayout comes from
        // second_constraint_layout, drawer from image_view_3, and editPanel from content_view_3.
        // Searching the layout XML for a field name therefore finds nothing.
        id = R.id.second_constraint_layout;
        FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.image_view_3;
        ImageView drawer = ViewBindings.findChildViewById(rootView, id);
        if (drawer == null) {
            return missing(rootView, id);
        }
        id = R.id.fragment_container_view;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.content_view_3;
        // Found as a plain View and then handed to ContentBinding.bind, so the panel's own
        // children are bound by that class rather than here.
        View editPanelView = ViewBindings.findChildViewById(rootView, id);
        if (editPanelView == null) {
            return missing(rootView, id);
        }
        ContentBinding editPanel = ContentBinding.bind(editPanelView);
        // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
        return new VirtualKeyEditFragmentBinding((ConstraintLayout) rootView, contentLayout, drawer, fragmentContainer, editPanel);
    }

    private static VirtualKeyEditFragmentBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
