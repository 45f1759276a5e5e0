package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.PageBinding;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/dialog_game_control_settings.xml, written by hand in the form the build tools generate.
 */
public final class DialogGameControlSettingsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final PageBinding appBarBinding;

    @NonNull
    public final PageBinding navigationBinding;

    @NonNull
    public final PageBinding workspaceBinding;

    @NonNull
    public final PageBinding contentBinding;

    @NonNull
    public final TextView title;

    @NonNull
    public final PageBinding toolBarBinding;

    public DialogGameControlSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull PageBinding appBarBinding, @NonNull PageBinding navigationBinding, @NonNull PageBinding workspaceBinding, @NonNull PageBinding contentBinding, @NonNull TextView title, @NonNull PageBinding toolBarBinding) {
        this.rootView = rootView;
        this.appBarBinding = appBarBinding;
        this.navigationBinding = navigationBinding;
        this.workspaceBinding = workspaceBinding;
        this.contentBinding = contentBinding;
        this.title = title;
        this.toolBarBinding = toolBarBinding;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGameControlSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGameControlSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_game_control_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static DialogGameControlSettingsBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.app_bar;
        View appBarBindingView = ViewBindings.findChildViewById(rootView, id);
        if (appBarBindingView == null) {
            return missing(rootView, id);
        }
        PageBinding appBarBinding = PageBinding.bind(appBarBindingView);
        id = R.id.navigation;
        View navigationBindingView = ViewBindings.findChildViewById(rootView, id);
        if (navigationBindingView == null) {
            return missing(rootView, id);
        }
        PageBinding navigationBinding = PageBinding.bind(navigationBindingView);
        id = R.id.workspace;
        View workspaceBindingView = ViewBindings.findChildViewById(rootView, id);
        if (workspaceBindingView == null) {
            return missing(rootView, id);
        }
        PageBinding workspaceBinding = PageBinding.bind(workspaceBindingView);
        id = R.id.content_view;
        View contentBindingView = ViewBindings.findChildViewById(rootView, id);
        if (contentBindingView == null) {
            return missing(rootView, id);
        }
        PageBinding contentBinding = PageBinding.bind(contentBindingView);
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            return missing(rootView, id);
        }
        id = R.id.toolBar;
        View toolBarBindingView = ViewBindings.findChildViewById(rootView, id);
        if (toolBarBindingView == null) {
            return missing(rootView, id);
        }
        PageBinding toolBarBinding = PageBinding.bind(toolBarBindingView);
        return new DialogGameControlSettingsBinding((CoordinatorLayout) rootView, appBarBinding, navigationBinding, workspaceBinding, contentBinding, title, toolBarBinding);
    }

    private static DialogGameControlSettingsBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
