package com.ixsavo.screen_keyboard.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;

/**
 * The keyboard page's title bar (the shortcut_keys block of res/layout/fragment_screen_keyboard.xml),
 * bound by ScreenKeyboardBindingInflater: the docked/fullscreen/floating tabs, the close button, and
 * the two buttons shown instead of them while shortcuts are being edited (restore and finish).
 */
public final class KeyboardTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /** Closes the keyboard (id more_icon). */
    @NonNull
    public final ImageView closeIv;

    /** Shown only in shortcut edit mode (id shortcut_item_container). */
    @NonNull
    public final View reverseSKLayout;

    /** The mode tabs (id tab_layout). */
    @NonNull
    public final TabLayout keyboardTabLayout;

    /** Shown only in shortcut edit mode: ends editing (id bottom_tab_layout_container). */
    @NonNull
    public final View finishSKLayout;

    public KeyboardTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv, @NonNull View reverseSKLayout, @NonNull TabLayout keyboardTabLayout, @NonNull View finishSKLayout) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.reverseSKLayout = reverseSKLayout;
        this.keyboardTabLayout = keyboardTabLayout;
        this.finishSKLayout = finishSKLayout;
    }

    /** The title tab row, under the name the title visibility collector uses. */
    @NonNull
    public TabLayout getKeyTitleTl() {
        return keyboardTabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
