package com.ixsavo.screen_keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.ixsavo.app.R;
import app.screen.keyboard.ScreenKeyboardBindingInflater;
import com.ixsavo.screen_keyboard.ui.view.InvisibleEditText;

/**
 * View binding for res/layout/fragment_screen_keyboard.xml, written by hand in the form the build tools generate.
 */
public final class FragmentScreenKeyboardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout keyboardContainer;

    @NonNull
    public final InvisibleEditText inputView;

    @NonNull
    public final KeyboardHintBinding headerBinding;

    @NonNull
    public final ViewPager2 keyViewPager;

    @NonNull
    public final KeyboardTitleBinding titleLayout;

    public FragmentScreenKeyboardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout keyboardContainer, @NonNull InvisibleEditText inputView, @NonNull KeyboardHintBinding headerBinding, @NonNull ViewPager2 keyViewPager, @NonNull KeyboardTitleBinding titleLayout) {
        this.rootView = rootView;
        this.keyboardContainer = keyboardContainer;
        this.inputView = inputView;
        this.headerBinding = headerBinding;
        this.keyViewPager = keyViewPager;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The full-screen cover shown while an add-shortcut page (SKAddFragment) is open over the
     * keyboard (see FullscreenLifecycleCallbacks).
     */
    @NonNull
    public View getFullscreenLayout() {
        return rootView.findViewById(R.id.fullscreen_layout);
    }

    /** Inflates res/layout/fragment_screen_keyboard.xml through ScreenKeyboardBindingInflater, which looks up and checks every child. */
    @NonNull
    public static FragmentScreenKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        return ScreenKeyboardBindingInflater.INSTANCE.invoke(inflater);
    }
}
