/*
 * Builds the binding of a session hint overlay by finding children on the inflated root, some of
 * them nested: two rows are wrapped as PageBinding and DelayRowBinding from views inside
 * recordView and permissionView. Several ids are checked only for presence and kept nowhere, so a
 * layout missing them still fails to bind. Every lookup goes through required, which throws a
 * NullPointerException naming the first absent id.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.PageBinding;
import com.ixsavo.app.R;
import com.ixsavo.app.ui.view.RemoteAuthenticateView;
import rows.DelayRowBinding;

/**
 * View binding for res/layout/fragment_screen_hint.xml: the hint overlay of a remote session.
 * The constructor order follows HintBindingInflater, which inflates and binds it by hand.
 */
public final class FragmentScreenHintBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /** Anchor the session popups are shown against. */
    @NonNull
    public final View actionPopupAnchor;

    @NonNull
    public final TextView gestureHintTv;

    /** The lagging hint row (recordView). */
    @NonNull
    public final PageBinding laggingHintContainer;

    /** Network status text and signal icon (permissionView), DelayRowBinding kind 9. */
    @NonNull
    public final DelayRowBinding networkStatusHint;

    @NonNull
    public final RemoteAuthenticateView remoteAuthenticateView;

    @NonNull
    public final ConstraintLayout toastTipContainer;

    public FragmentScreenHintBinding(@NonNull ConstraintLayout rootView, @NonNull View actionPopupAnchor, @NonNull TextView gestureHintTv, @NonNull PageBinding laggingHintContainer, @NonNull DelayRowBinding networkStatusHint, @NonNull RemoteAuthenticateView remoteAuthenticateView, @NonNull ConstraintLayout toastTipContainer) {
        this.rootView = rootView;
        this.actionPopupAnchor = actionPopupAnchor;
        this.gestureHintTv = gestureHintTv;
        this.laggingHintContainer = laggingHintContainer;
        this.networkStatusHint = networkStatusHint;
        this.remoteAuthenticateView = remoteAuthenticateView;
        this.toastTipContainer = toastTipContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScreenHintBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root receives no LayoutParams from one and is not
        // attached.
        return bind(inflater.inflate(R.layout.fragment_screen_hint, null, false));
    }

    /** Looks up every required child the way HintBindingInflater does; a missing one throws. */
    @NonNull
    public static FragmentScreenHintBinding bind(@NonNull View rootView) {
        // The inner lookup runs under captureView, so captureSuccessView must be its descendant;
        // both results are discarded.
        required(required(rootView, R.id.captureView), R.id.captureSuccessView);
        View recordView = required(rootView, R.id.recordView);
        // The four row children are searched under recordView only and cast to the types
        // PageBinding expects; a view of another type throws ClassCastException.
        PageBinding record = new PageBinding((ConstraintLayout) recordView,
                (TextView) required(recordView, R.id.adbHelpImageView),
                (ConstraintLayout) required(recordView, R.id.systemHelpImageView),
                (ImageView) required(recordView, R.id.accessHelpImageView),
                (TextView) required(recordView, R.id.vpnHelpImageView));
        View permissionView = required(rootView, R.id.permissionView);
        // Both children must sit inside permissionView, and the icon must be an AppCompatImageView
        // for the cast to succeed.
        DelayRowBinding permission = new DelayRowBinding(permissionView,
                (TextView) required(permissionView, R.id.screenHelpImageView),
                (AppCompatImageView) required(permissionView, R.id.autostartHelpImageView), 9);
        // optionView becomes actionPopupAnchor, hintTextView becomes gestureHintTv and hintLayout
        // becomes toastTipContainer in the constructor call below.
        View optionView = required(rootView, R.id.optionView);
        TextView hintTextView = (TextView) required(rootView, R.id.hintTextView);
        // deviceHelpImageView must be a RemoteAuthenticateView for this cast to succeed.
        RemoteAuthenticateView auth = (RemoteAuthenticateView) required(rootView, R.id.deviceHelpImageView);
        ConstraintLayout hintLayout = (ConstraintLayout) required(rootView, R.id.hintLayout);
        // These two ids are looked up only so that their absence throws; their views are not kept.
        required(rootView, R.id.ftpHelpImageView);
        required(rootView, R.id.localHelpImageView);
        return new FragmentScreenHintBinding((ConstraintLayout) rootView, optionView, hintTextView, record, permission, auth, hintLayout);
    }

    private static View required(View parent, int id) {
        // findChildViewById searches the descendants of parent, not parent itself, so each id must
        // lie below the view passed in.
        View view = ViewBindings.findChildViewById(parent, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }
        return view;
    }
}
