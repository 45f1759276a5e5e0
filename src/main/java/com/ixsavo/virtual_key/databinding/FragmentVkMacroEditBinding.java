/*
 * Binds the twelve child views of the macro editor layout under a LinearLayout root. inflate
 * builds the tree unattached, and bind looks up each child by id in a fixed order, creating the
 * binding only when all are found. missing throws on the first absent id. Several field names
 * differ from the ids they hold, so the lookups in bind are the map between them. getTitleBar and
 * getButtonGroup return the constraintLayout and actionLayout fields under second names.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_vk_macro_edit.xml, written by hand in the form the build tools generate.
 */
public final class FragmentVkMacroEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView actionClickTv;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final AppCompatTextView actionPressTv;

    @NonNull
    public final AppCompatTextView actionReleaseTv;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final TextView clearTv;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ImageView hideKeyboardIv;

    @NonNull
    public final FrameLayout preLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView saveTv;

    @NonNull
    public final ConstraintLayout constraintLayout;

    public FragmentVkMacroEditBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView actionClickTv, @NonNull LinearLayout actionLayout, @NonNull AppCompatTextView actionPressTv, @NonNull AppCompatTextView actionReleaseTv, @NonNull ImageView backIv, @NonNull TextView clearTv, @NonNull ComposeView composeView, @NonNull ImageView hideKeyboardIv, @NonNull FrameLayout preLayout, @NonNull RecyclerView recyclerView, @NonNull TextView saveTv, @NonNull ConstraintLayout constraintLayout) {
        this.rootView = rootView;
        this.actionClickTv = actionClickTv;
        this.actionLayout = actionLayout;
        this.actionPressTv = actionPressTv;
        this.actionReleaseTv = actionReleaseTv;
        this.backIv = backIv;
        this.clearTv = clearTv;
        this.composeView = composeView;
        this.hideKeyboardIv = hideKeyboardIv;
        this.preLayout = preLayout;
        this.recyclerView = recyclerView;
        this.saveTv = saveTv;
        this.constraintLayout = constraintLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** The toolbar at the top (toolbar_backer_layout), as the editor's layout code names it. */
    @NonNull
    public ConstraintLayout getTitleBar() {
        return constraintLayout;
    }

    @NonNull
    public static FragmentVkMacroEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVkMacroEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the layout's root, which bind casts
        // to LinearLayout. Attaching afterwards by addView needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_vk_macro_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentVkMacroEditBinding bind(@NonNull View rootView) {
        // Reusing one id variable lets missing report the id of the lookup that just failed.
        int id;
        // actionClickTv is the view with id action_bar_like. The next two follow the same pattern,
        // with actionLayout being add_button and actionPressTv being back_button, so match fields
        // to the layout by these ids.
        id = R.id.action_bar_like;
        // findChildViewById searches only beneath rootView. A view under this id that is not an
        // AppCompatTextView throws ClassCastException on the typed assignment.
        AppCompatTextView actionClickTv = ViewBindings.findChildViewById(rootView, id);
        if (actionClickTv == null) {
            return missing(rootView, id);
        }
        id = R.id.add_button;
        LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
        if (actionLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.back_button;
        AppCompatTextView actionPressTv = ViewBindings.findChildViewById(rootView, id);
        if (actionPressTv == null) {
            return missing(rootView, id);
        }
        // actionReleaseTv is the view with id button_trigger.
        id = R.id.button_trigger;
        AppCompatTextView actionReleaseTv = ViewBindings.findChildViewById(rootView, id);
        if (actionReleaseTv == null) {
            return missing(rootView, id);
        }
        // backIv is the view with id clear_all_button, and clearTv below is confirm_button.
        id = R.id.clear_all_button;
        ImageView backIv = ViewBindings.findChildViewById(rootView, id);
        if (backIv == null) {
            return missing(rootView, id);
        }
        id = R.id.confirm_button;
        TextView clearTv = ViewBindings.findChildViewById(rootView, id);
        if (clearTv == null) {
            return missing(rootView, id);
        }
        // composeView is the child with id frame_input.
        id = R.id.frame_input;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            return missing(rootView, id);
        }
        // hideKeyboardIv is import_button, and preLayout below is input_hint_layout, typed as a
        // FrameLayout.
        id = R.id.import_button;
        ImageView hideKeyboardIv = ViewBindings.findChildViewById(rootView, id);
        if (hideKeyboardIv == null) {
            return missing(rootView, id);
        }
        id = R.id.input_hint_layout;
        FrameLayout preLayout = ViewBindings.findChildViewById(rootView, id);
        if (preLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            return missing(rootView, id);
        }
        // saveTv is the view with id summary_text.
        id = R.id.summary_text;
        TextView saveTv = ViewBindings.findChildViewById(rootView, id);
        if (saveTv == null) {
            return missing(rootView, id);
        }
        id = R.id.toolbar_backer_layout;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout == null) {
            return missing(rootView, id);
        }
        // Reached only after all twelve lookups succeed. The cast requires the layout root to be a
        // LinearLayout.
        return new FragmentVkMacroEditBinding((LinearLayout) rootView, actionClickTv, actionLayout, actionPressTv, actionReleaseTv, backIv, clearTv, composeView, hideKeyboardIv, preLayout, recyclerView, saveTv, constraintLayout);
    }

    /**
     * Always throws. Its return type only lets bind write return missing(...) and stop.
     */
    private static FragmentVkMacroEditBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required actionClickTv with ID: ".concat(missingId));
    }

    /** The row of press, release and click buttons, as the keyboard-height code names it. */
    @NonNull
    public LinearLayout getButtonGroup() {
        // Same object as the actionLayout field, the child with id add_button.
        return actionLayout;
    }
}
