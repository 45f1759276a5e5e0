/*
 * Shows Compose content in an animated dialog and records an app-store comment invite event while
 * the dialog is visible. onCreateView returns an empty ComposeView, and onViewCreated fills it
 * with InviteReviewContent, which gets this dialog. onResume and onHiddenChanged both log the
 * hidden state, then record the event when the dialog is not hidden.
 */
package com.ixsavo.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import com.ixsavo.widget.dialog.AnimationDialog;
import com.tencent.mars.xlog.Log;

import content.InviteReviewContent;

import review.AppReviewLauncher;

import app.state.ComposableLambda;

import app.stacktrace.Logger2;


public final class InviteReviewDialog extends AnimationDialog {
    public final String logTag = "InviteReviewDialog";

    public final String inviteEventName = "invite_comment_app_store";
    /**
     * This is a constant true, so recording in onHiddenChanged and onResume depends only on
     * isHidden().
     */
    public final boolean reportOnVisible = true;

    /**
     * The int argument is ignored, and construction goes to the private no-argument constructor.
     */
    public InviteReviewDialog(int i) {
        this();
    }

    private InviteReviewDialog() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setDialogStyle(2132017171);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The superclass result is discarded. The view returned is a new ComposeView on the
        // inflater's context, and it stays empty until onViewCreated.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        Context context = layoutInflater.getContext();
        ComposeView composeView = new ComposeView(context, null, 6);
        return composeView;
    }

    @Override
    public final void onHiddenChanged() {
        boolean hidden = isHidden();
        StringBuilder sb = new StringBuilder();
        sb.append(this);
        sb.append(", onHiddenChanged, isHidden ");
        sb.append(hidden);
        String message = sb.toString();
        String tag = this.logTag;
        Log.i("[" + Logger2.INSTANCE.getPrefix() + "][" + tag + "]", message);
        // Record the invite event whenever the dialog becomes visible
        if (this.reportOnVisible && !isHidden()) {
            AppReviewLauncher.record(this.inviteEventName);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean hidden = isHidden();
        StringBuilder sb = new StringBuilder();
        sb.append(this);
        sb.append(", onResume, isHidden ");
        sb.append(hidden);
        String message = sb.toString();
        String tag = this.logTag;
        Log.i("[" + Logger2.INSTANCE.getPrefix() + "][" + tag + "]", message);
        // The event is recorded again on each resume while the dialog is visible, separately from
        // any record made by onHiddenChanged.
        if (this.reportOnVisible && !isHidden()) {
            AppReviewLauncher.record(this.inviteEventName);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The cast below holds only while onCreateView returns a ComposeView, and any other view
        // type there would throw ClassCastException.
        super.onViewCreated(view, bundle);
        ((ComposeView) view).setContent(app.state.StandInContentKt.standInView(new ComposableLambda(-83669507, new InviteReviewContent(14, this), true)));
    }
}
