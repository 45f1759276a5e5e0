/*
 * Holds typed references to the views of the emulator-management screen, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up the seven children by id in a fixed order and stops at the first one that is
 * absent by calling missing, which throws. When all are found, it builds the binding with the root
 * cast to ConstraintLayout. An instance only stores what bind found and keeps no other state.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.RefreshLoadLayout;

/**
 * View binding for res/layout/fragment_screen_manage_emulator.xml, written by hand in the form the build tools generate.
 */
public final class FragmentScreenManageEmulatorBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the inflated root to this type, so a layout whose top
     * element is another type fails with ClassCastException once every child lookup has succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View actionPopupAnchor;

    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final RecyclerView content;

    @NonNull
    public final View recyclerBg;

    @NonNull
    public final RefreshLoadLayout refreshLayout;

    @NonNull
    public final View statusBar;

    @NonNull
    public final AppCompatTextView titleTv;

    /**
     * Only assigns the references and checks nothing, so a caller building the binding directly
     * must pass non-null views itself.
     */
    public FragmentScreenManageEmulatorBinding(@NonNull ConstraintLayout rootView, @NonNull View actionPopupAnchor, @NonNull ScrollView contentScroll, @NonNull RecyclerView content, @NonNull View recyclerBg, @NonNull RefreshLoadLayout refreshLayout, @NonNull View statusBar, @NonNull AppCompatTextView titleTv) {
        this.rootView = rootView;
        this.actionPopupAnchor = actionPopupAnchor;
        this.contentScroll = contentScroll;
        this.content = content;
        this.recyclerBg = recyclerBg;
        this.refreshLayout = refreshLayout;
        this.statusBar = statusBar;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScreenManageEmulatorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScreenManageEmulatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here lets the parent supply layout params without attaching the root;
        // attaching, when asked for, is done next with addView. When attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_screen_manage_emulator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentScreenManageEmulatorBinding bind(@NonNull View rootView) {
        int id;
        // Field names differ from the ids they are read from: actionPopupAnchor from view1,
        // contentScroll from view2, content from scroll_view_2, and so on. Renaming an id in the
        // layout means changing the constant here, not the field.
        id = R.id.view1;
        View actionPopupAnchor = ViewBindings.findChildViewById(rootView, id);
        if (actionPopupAnchor == null) {
            // missing always throws, so this return never yields a value; the return type only
            // lets the early exit compile.
            return missing(rootView, id);
        }
        id = R.id.view2;
        ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
        if (contentScroll == null) {
            // If view1 is found but view2 is not, the lookups stop here, and the exception message
            // names view2's resource entry.
            return missing(rootView, id);
        }
        id = R.id.scroll_view_2;
        RecyclerView content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            return missing(rootView, id);
        }
        id = R.id.view4;
        View recyclerBg = ViewBindings.findChildViewById(rootView, id);
        if (recyclerBg == null) {
            return missing(rootView, id);
        }
        id = R.id.layout;
        RefreshLoadLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.view5;
        View statusBar = ViewBindings.findChildViewById(rootView, id);
        if (statusBar == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view_8;
        AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
        if (titleTv == null) {
            return missing(rootView, id);
        }
        return new FragmentScreenManageEmulatorBinding((ConstraintLayout) rootView, actionPopupAnchor, contentScroll, content, recyclerBg, refreshLayout, statusBar, titleTv);
    }

    /**
     * Turns the id into its full resource name, of the form package:id/entry, and throws
     * NullPointerException carrying it; it never returns normally.
     */
    private static FragmentScreenManageEmulatorBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
