/*
 * Binds res/layout/activity_feedback.xml to typed fields. inflate loads the layout and passes its
 * root to bind. bind finds the progress bar, the Compose host, the toolbar and the web view by id,
 * builds the binding, and throws on the first one that is absent. getReloadView hands out the same
 * ComposeView under a second name.
 */
package com.ixsavo.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.ToolbarView;

/**
 * View binding for res/layout/activity_feedback.xml, written by hand in the form the build tools generate.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The same object that getReloadView returns.
     */
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ToolbarView toolbar;

    @NonNull
    public final WebView webView;

    public ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar, @NonNull ComposeView composeView, @NonNull ToolbarView toolbar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.composeView = composeView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so the root still gets the parent's
        // layout params. It is then added by hand only when asked. The binding always wraps the
        // inflated root, never the parent.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Children are looked up in a fixed order: progress bar, Compose view, toolbar, then web
        // view. When several are absent, the error names the first of these.
        int id;
        id = R.id.progress_bar_2;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            return missing(rootView, id);
        }
        id = R.id.compose_view_3;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            return missing(rootView, id);
        }
        id = R.id.toolbar_2;
        ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return missing(rootView, id);
        }
        id = R.id.web_view;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            return missing(rootView, id);
        }
        // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        return new ActivityFeedbackBinding((ConstraintLayout) rootView, progressBar, composeView, toolbar, webView);
    }

    /**
     * Its return type lets bind write return missing(...), but it never returns: it always throws,
     * naming the id in package:type/entry form.
     */
    private static ActivityFeedbackBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The Compose host of the reload page, as the feedback screen names it. */
    @NonNull
    public ComposeView getReloadView() {
        return composeView;
    }
}
