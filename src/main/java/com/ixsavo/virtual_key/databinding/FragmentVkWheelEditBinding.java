/*
 * Binds the wheel key editor's layout to typed fields. inflate builds the view tree from the
 * layout resource and hands it to bind, which looks up fifteen children by id in a fixed order and
 * passes them, with the LinearLayout root, to the constructor. A caller either inflates a fresh
 * tree or binds one that is already inflated; the fields then stay fixed for the life of the
 * binding.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/fragment_vk_wheel_edit.xml (the wheel key editor: title bar, the
 * preview with the four key inputs, the footer with the key panel), written by hand in the form the
 * build tools generate.
 */
public final class FragmentVkWheelEditBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns it typed as LinearLayout so callers
     * need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout titleBar;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final TextView saveTv;

    @NonNull
    public final FrameLayout preLayout;

    /**
     * option0 to option3 come from the ids option_0 to option_3 in the same numbered order, so the
     * digit in a field name matches the digit in its id.
     */
    @NonNull
    public final FrameLayout option0;

    @NonNull
    public final FrameLayout option1;

    @NonNull
    public final FrameLayout option2;

    @NonNull
    public final FrameLayout option3;

    @NonNull
    public final TextView topInput;

    @NonNull
    public final TextView leftInput;

    @NonNull
    public final TextView bottomInput;

    @NonNull
    public final TextView rightInput;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final ImageView hideKeyboardIv;

    /**
     * The binding only finds this view and stores it; it sets no Compose content on it.
     */
    @NonNull
    public final ComposeView composeView;

    public FragmentVkWheelEditBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout titleBar, @NonNull ImageView backIv, @NonNull TextView saveTv, @NonNull FrameLayout preLayout, @NonNull FrameLayout option0, @NonNull FrameLayout option1, @NonNull FrameLayout option2, @NonNull FrameLayout option3, @NonNull TextView topInput, @NonNull TextView leftInput, @NonNull TextView bottomInput, @NonNull TextView rightInput, @NonNull LinearLayout footer, @NonNull ImageView hideKeyboardIv, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.backIv = backIv;
        this.saveTv = saveTv;
        this.preLayout = preLayout;
        this.option0 = option0;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.topInput = topInput;
        this.leftInput = leftInput;
        this.bottomInput = bottomInput;
        this.rightInput = rightInput;
        this.footer = footer;
        this.hideKeyboardIv = hideKeyboardIv;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVkWheelEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVkWheelEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the root to the parent itself, so the
        // root handed to bind is the inflated LinearLayout, never the parent. Attaching with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_vk_wheel_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentVkWheelEditBinding bind(@NonNull View rootView) {
        // Lookups run in field order, title_bar first and compose_view last. When several views
        // are absent, the error therefore names only the first of them. The shared id variable
        // carries the failing id into missing.
        int id;
        id = R.id.title_bar;
        ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
            return missing(rootView, id);
        }
        id = R.id.back_iv;
        ImageView backIv = ViewBindings.findChildViewById(rootView, id);
        if (backIv == null) {
            return missing(rootView, id);
        }
        id = R.id.save_tv;
        TextView saveTv = ViewBindings.findChildViewById(rootView, id);
        if (saveTv == null) {
            return missing(rootView, id);
        }
        id = R.id.pre_layout;
        FrameLayout preLayout = ViewBindings.findChildViewById(rootView, id);
        if (preLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.option_0;
        FrameLayout option0 = ViewBindings.findChildViewById(rootView, id);
        if (option0 == null) {
            return missing(rootView, id);
        }
        id = R.id.option_1;
        FrameLayout option1 = ViewBindings.findChildViewById(rootView, id);
        if (option1 == null) {
            return missing(rootView, id);
        }
        id = R.id.option_2;
        FrameLayout option2 = ViewBindings.findChildViewById(rootView, id);
        if (option2 == null) {
            return missing(rootView, id);
        }
        id = R.id.option_3;
        FrameLayout option3 = ViewBindings.findChildViewById(rootView, id);
        if (option3 == null) {
            return missing(rootView, id);
        }
        id = R.id.top_input;
        TextView topInput = ViewBindings.findChildViewById(rootView, id);
        if (topInput == null) {
            return missing(rootView, id);
        }
        id = R.id.left_input;
        TextView leftInput = ViewBindings.findChildViewById(rootView, id);
        if (leftInput == null) {
            return missing(rootView, id);
        }
        id = R.id.bottom_input;
        TextView bottomInput = ViewBindings.findChildViewById(rootView, id);
        if (bottomInput == null) {
            return missing(rootView, id);
        }
        id = R.id.right_input;
        TextView rightInput = ViewBindings.findChildViewById(rootView, id);
        if (rightInput == null) {
            return missing(rootView, id);
        }
        id = R.id.footer;
        LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            return missing(rootView, id);
        }
        id = R.id.hide_keyboard_iv;
        ImageView hideKeyboardIv = ViewBindings.findChildViewById(rootView, id);
        if (hideKeyboardIv == null) {
            return missing(rootView, id);
        }
        id = R.id.compose_view;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
        return new FragmentVkWheelEditBinding((LinearLayout) rootView, titleBar, backIv, saveTv, preLayout, option0, option1, option2, option3, topInput, leftInput, bottomInput, rightInput, footer, hideKeyboardIv, composeView);
    }

    /**
     * Never returns normally. Its binding return type only lets bind write return missing(...) on
     * one line. The message carries the full resource name from getResourceName, so a missing
     * back_iv is reported with a name ending in id/back_iv.
     */
    private static FragmentVkWheelEditBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
