/*
 * Holds a ConstraintLayout root with a ToolbarBinding, a NestedScrollView, a LinearLayoutCompat
 * button row and four AppCompatTextViews.
 */
package app.ui.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.ToolbarBinding;

public final class ScrollActionBinding implements ViewBinding {
    public final LinearLayoutCompat buttonRow;
    public final AppCompatTextView captionText;
    public final ConstraintLayout rootLayout;
    public final NestedScrollView scrollView;
    public final AppCompatTextView subtitleText;
    public final ToolbarBinding toolbarBinding;
    public final AppCompatTextView titleText;
    public final AppCompatTextView actionText;
    /**
     * The four text views arrive as title, subtitle, caption and action, after the toolbar, the
     * scroll view and the button row. The fields are declared in a different order, so match them
     * by name.
     */
    public ScrollActionBinding(ConstraintLayout rootLayout, ToolbarBinding toolbarBinding, NestedScrollView scrollView, LinearLayoutCompat buttonRow, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView captionText, AppCompatTextView actionText) {
        this.rootLayout = rootLayout;
        this.toolbarBinding = toolbarBinding;
        this.scrollView = scrollView;
        this.buttonRow = buttonRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.actionText = actionText;
    }

    @Override
    public View getRoot() {
        // The scroll view and button row are children, and getRoot always returns the outer
        // ConstraintLayout.
        return rootLayout;
    }
}
