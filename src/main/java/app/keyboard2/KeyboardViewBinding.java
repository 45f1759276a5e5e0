/*
 * A view binding for a keyboard screen. It keeps final references to a frame container, an
 * invisible edit text, a header row binding, a ViewPager2 and a footer page binding, all under one
 * ConstraintLayout root. Callers pass views that are already inflated, and the references cannot
 * be changed later.
 */
package app.keyboard2;

import app.ui.binding.PageBinding;
import bindings.RowBinding;
import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ixsavo.screen_keyboard.ui.view.InvisibleEditText;

public final class KeyboardViewBinding implements ViewBinding {
    public final FrameLayout container;
    public final InvisibleEditText inputField;
    public final RowBinding headerBinding;
    public final ViewPager2 pager;
    public final PageBinding footerBinding;
    public final ConstraintLayout rootLayout;

    public KeyboardViewBinding(ConstraintLayout rootLayout, FrameLayout container,
                               InvisibleEditText inputField, RowBinding headerBinding,
                               ViewPager2 pager, PageBinding footerBinding) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.inputField = inputField;
        this.headerBinding = headerBinding;
        this.pager = pager;
        this.footerBinding = footerBinding;
    }

    /**
     * Returns the ConstraintLayout given as the first constructor argument, the view that encloses
     * every other bound view.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }


}
