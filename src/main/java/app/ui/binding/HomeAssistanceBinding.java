/*
 * Binds the assistance home tab: a top background, a scroll view, a content container, a spacer
 * and a nested assistance panel. bind looks up each child by id. For content_panel it hands that
 * view to AssistancePanelBinding.bind, so the panel's own children are checked as part of this
 * binding. The first absent view anywhere stops the whole bind with an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/layout_home_assistance.xml (the assistance home tab), written by hand in the form the build tools generate.
 */
public final class HomeAssistanceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgTop;

    @NonNull
    public final ConstraintLayout contentContainer;

    /**
     * A whole nested binding rather than a view; its getRoot is the content_panel view found by
     * this class's bind.
     */
    @NonNull
    public final AssistancePanelBinding contentPanel;

    @NonNull
    public final View padSpace;

    @NonNull
    public final NestedScrollView scrollView;

    public HomeAssistanceBinding(@NonNull ConstraintLayout rootView, @NonNull View bgTop, @NonNull ConstraintLayout contentContainer, @NonNull AssistancePanelBinding contentPanel, @NonNull View padSpace, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.bgTop = bgTop;
        this.contentContainer = contentContainer;
        this.contentPanel = contentPanel;
        this.padSpace = padSpace;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeAssistanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeAssistanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately below, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_home_assistance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static HomeAssistanceBinding bind(@NonNull View rootView) {
        // Order matters for errors. A missing content_panel throws with that id. A content_panel
        // that is present but lacks, say, edt_verification_code throws from the nested bind with
        // that inner id, before pad_space and scroll_view are checked.
        int id;
        id = R.id.bg_top;
        View bgTop = ViewBindings.findChildViewById(rootView, id);
        if (bgTop == null) {
            return missing(rootView, id);
        }
        id = R.id.content_container;
        ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.content_panel;
        View contentPanelView = ViewBindings.findChildViewById(rootView, id);
        if (contentPanelView == null) {
            return missing(rootView, id);
        }
        // The nested bind casts content_panel to ConstraintLayout, so the panel's top view must be
        // one.
        AssistancePanelBinding contentPanel = AssistancePanelBinding.bind(contentPanelView);
        id = R.id.pad_space;
        View padSpace = ViewBindings.findChildViewById(rootView, id);
        if (padSpace == null) {
            return missing(rootView, id);
        }
        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            return missing(rootView, id);
        }
        return new HomeAssistanceBinding((ConstraintLayout) rootView, bgTop, contentContainer, contentPanel, padSpace, scrollView);
    }

    private static HomeAssistanceBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
