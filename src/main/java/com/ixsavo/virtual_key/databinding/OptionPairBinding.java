package com.ixsavo.virtual_key.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a two-option row (the key edit page binds its operating-mode row with kind 1), written by hand in the form the build tools generate.
 */
public final class OptionPairBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView firstOption;

    @NonNull
    public final AppCompatTextView secondOption;

    /** Which of the layouts sharing this class was bound. */
    public final int kind;

    public OptionPairBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView firstOption, @NonNull AppCompatTextView secondOption, int kind) {
        this.rootView = rootView;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.kind = kind;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
