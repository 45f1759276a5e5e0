/*
 * Holds the views of a ConstraintLayout-rooted screen: a scroll view, an inner content layout, a
 * name text, an avatar image, a tag row, a bio text and four nested CardBinding sections. The
 * outer ConstraintLayout is returned as root.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.CardBinding;

public final class ProfileBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView avatarImage;
    public final CardBinding actionBinding;
    public final CardBinding avatarBinding;
    public final ConstraintLayout contentLayout;
    public final TextView bioText;
    public final CardBinding emailBinding;
    public final CardBinding phoneBinding;
    public final AppCompatTextView nameText;
    public final LinearLayout tagRow;
    public final NestedScrollView scrollView;

    /**
     * Arguments follow the constructor's own order, not field order: the name text comes second,
     * three CardBindings follow it, and actionBinding comes last.
     */
    public ProfileBinding(ConstraintLayout rootLayout, AppCompatTextView nameText, CardBinding avatarBinding, CardBinding emailBinding, CardBinding phoneBinding, AppCompatImageView avatarImage, ConstraintLayout contentLayout, NestedScrollView scrollView, LinearLayout tagRow, TextView bioText, CardBinding actionBinding) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.avatarBinding = avatarBinding;
        this.emailBinding = emailBinding;
        this.phoneBinding = phoneBinding;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.tagRow = tagRow;
        this.bioText = bioText;
        this.actionBinding = actionBinding;
    }

    @Override
    public View getRoot() {
        // contentLayout is a separate inner ConstraintLayout; only rootLayout is returned here.
        return rootLayout;
    }
}
