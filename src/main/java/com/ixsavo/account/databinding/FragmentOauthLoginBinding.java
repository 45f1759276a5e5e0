/*
 * Gives typed access to the OAuth login layout: three text views and a ComposeView under a
 * FrameLayout root. inflate inflates the layout and passes the root to bind, which looks each
 * child up by id in a fixed order and builds the binding, or throws naming the first id it could
 * not find. Fields are final and set once.
 */
package com.ixsavo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_oauth_login.xml, written by hand in the form the build tools generate.
 */
public final class FragmentOauthLoginBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found at R.id.dev_btn.
     */
    @NonNull
    public final TextView devBtn;

    @NonNull
    public final TextView copyrightTv;

    @NonNull
    public final TextView licenseTv;

    /**
     * Found at R.id.compose_view_2; a ComposeView hosts Compose UI content inside this view tree.
     */
    @NonNull
    public final ComposeView composeView;

    public FragmentOauthLoginBinding(@NonNull FrameLayout rootView, @NonNull TextView devBtn, @NonNull TextView copyrightTv, @NonNull TextView licenseTv, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.devBtn = devBtn;
        this.copyrightTv = copyrightTv;
        this.licenseTv = licenseTv;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOauthLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOauthLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lets the inflater build layout params; attaching happens below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_oauth_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentOauthLoginBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so a miss reports the right resource; the first missing
        // child ends bind.
        int id;
        id = R.id.dev_btn;
        TextView devBtn = ViewBindings.findChildViewById(rootView, id);
        if (devBtn == null) {
            return missing(rootView, id);
        }
        id = R.id.copyright_tv;
        TextView copyrightTv = ViewBindings.findChildViewById(rootView, id);
        if (copyrightTv == null) {
            return missing(rootView, id);
        }
        id = R.id.license_tv;
        TextView licenseTv = ViewBindings.findChildViewById(rootView, id);
        if (licenseTv == null) {
            return missing(rootView, id);
        }
        id = R.id.compose_view_2;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException if the layout's top view is not a FrameLayout.
        return new FragmentOauthLoginBinding((FrameLayout) rootView, devBtn, copyrightTv, licenseTv, composeView);
    }

    /**
     * Always throws, so the return at each call site is never reached; the message carries the
     * full resource name.
     */
    private static FragmentOauthLoginBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
