/*
 * Binds the views of the add-virtual-key page layout: a toolbar with title, clear-all and confirm
 * controls, a CombinedVKPreLayout preview, a ComposeView host and a summary text. inflate builds
 * the tree unattached, then bind looks up each child by id in a fixed order and constructs the
 * binding only when all seven are found. missing throws on the first absent one. getComboPreLayout
 * returns the same preview object as the preLayout field under a second name.
 */
package com.ixsavo.virtual_key.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.virtual_key.ui.view.CombinedVKPreLayout;

/**
 * View binding for res/layout/fragment_vk_add.xml, written by hand in the form the build tools generate.
 */
public final class FragmentVkAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView clearAllButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final CombinedVKPreLayout preLayout;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final ConstraintLayout toolbarBackerLayout;

    @NonNull
    public final TextView tvTitle;

    public FragmentVkAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearAllButton, @NonNull TextView confirmButton, @NonNull CombinedVKPreLayout preLayout, @NonNull ComposeView composeView, @NonNull TextView summaryText, @NonNull ConstraintLayout toolbarBackerLayout, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clearAllButton = clearAllButton;
        this.confirmButton = confirmButton;
        this.preLayout = preLayout;
        this.composeView = composeView;
        this.summaryText = summaryText;
        this.toolbarBackerLayout = toolbarBackerLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVkAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVkAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the layout's own root, which bind
        // casts to LinearLayout; parent, if given, only supplies layout params. Attaching is done
        // afterwards by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_vk_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentVkAddBinding bind(@NonNull View rootView) {
        // Reusing one id variable means missing receives the id of the lookup that just failed, so
        // the exception names that view's resource.
        int id;
        id = R.id.clear_all_button;
        // findChildViewById looks only among rootView's descendants. A view of another type under
        // this id throws ClassCastException on the typed assignment.
        ImageView clearAllButton = ViewBindings.findChildViewById(rootView, id);
        if (clearAllButton == null) {
            return missing(rootView, id);
        }
        id = R.id.confirm_button;
        TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            return missing(rootView, id);
        }
        id = R.id.preLayout;
        CombinedVKPreLayout preLayout = ViewBindings.findChildViewById(rootView, id);
        if (preLayout == null) {
            return missing(rootView, id);
        }
        // The field composeView is the child with id frame_input; the names differ, so search the
        // layout by this id.
        id = R.id.frame_input;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            return missing(rootView, id);
        }
        id = R.id.summary_text;
        TextView summaryText = ViewBindings.findChildViewById(rootView, id);
        if (summaryText == null) {
            return missing(rootView, id);
        }
        id = R.id.toolbar_backer_layout;
        ConstraintLayout toolbarBackerLayout = ViewBindings.findChildViewById(rootView, id);
        if (toolbarBackerLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            return missing(rootView, id);
        }
        // Reached only after all seven lookups succeed. The cast requires the inflated root to be
        // a LinearLayout.
        return new FragmentVkAddBinding((LinearLayout) rootView, clearAllButton, confirmButton, preLayout, composeView, summaryText, toolbarBackerLayout, tvTitle);
    }

    /**
     * Returns the binding type only so bind can write return missing(...). It always throws, so no
     * partly filled binding is built.
     */
    private static FragmentVkAddBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required clearAllButton with ID: ".concat(missingId));
    }

    /** The combined-key preview, as the add page names it when keys are added. */
    @NonNull
    public CombinedVKPreLayout getComboPreLayout() {
        // Returns the same object as the preLayout field, so changes made through either name
        // affect one view.
        return preLayout;
    }
}
