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
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View content;

    @NonNull
    public final ScrollView view2;

    @NonNull
    public final RecyclerView view3;

    @NonNull
    public final View view4;

    @NonNull
    public final RefreshLoadLayout refreshLayout;

    @NonNull
    public final View view5;

    @NonNull
    public final AppCompatTextView titleTv;

    public FragmentScreenManageEmulatorBinding(@NonNull ConstraintLayout rootView, @NonNull View content, @NonNull ScrollView view2, @NonNull RecyclerView view3, @NonNull View view4, @NonNull RefreshLoadLayout refreshLayout, @NonNull View view5, @NonNull AppCompatTextView titleTv) {
        this.rootView = rootView;
        this.content = content;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.refreshLayout = refreshLayout;
        this.view5 = view5;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScreenManageEmulatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScreenManageEmulatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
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
        id = R.id.view1;
        View content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            return missing(rootView, id);
        }
        id = R.id.view2;
        ScrollView view2 = ViewBindings.findChildViewById(rootView, id);
        if (view2 == null) {
            return missing(rootView, id);
        }
        id = R.id.scroll_view_2;
        RecyclerView view3 = ViewBindings.findChildViewById(rootView, id);
        if (view3 == null) {
            return missing(rootView, id);
        }
        id = R.id.view4;
        View view4 = ViewBindings.findChildViewById(rootView, id);
        if (view4 == null) {
            return missing(rootView, id);
        }
        id = R.id.layout;
        RefreshLoadLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.view5;
        View view5 = ViewBindings.findChildViewById(rootView, id);
        if (view5 == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view_8;
        AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
        if (titleTv == null) {
            return missing(rootView, id);
        }
        return new FragmentScreenManageEmulatorBinding((ConstraintLayout) rootView, content, view2, view3, view4, refreshLayout, view5, titleTv);
    }

    private static FragmentScreenManageEmulatorBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
