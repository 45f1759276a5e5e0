package com.ixsavo.screen_keyboard.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The hint bar over the keyboard page (the screen_keyboard_fragment_row block of
 * res/layout/fragment_screen_keyboard.xml), bound by ScreenKeyboardBindingInflater: the hint text,
 * its close button, and the bar itself, which ScreenKeyboardFragment.showHint fades in.
 */
public final class KeyboardHintBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /** Closes the hint (id more_icon inside the row). */
    @NonNull
    public final ImageView closeIv;

    /** The hint text (id text_hidden). */
    @NonNull
    public final TextView label;

    public KeyboardHintBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv, @NonNull TextView label) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.label = label;
    }

    /** The whole bar; it is shown, animated and hidden as one. */
    @NonNull
    public View getHintView() {
        return rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
