/*
 * Gives typed access to the emulator settings dialog, with twenty children under a
 * CoordinatorLayout root. inflate inflates the layout and passes its root to bind. bind looks up
 * every child by id in a fixed order, throws naming the first one missing, and otherwise passes
 * all of them to the constructor in that order. The getters at the end return the same final
 * fields under other names, so a view reached through a getter and through its field is one
 * object. Lookup ids often differ from field names, which the field comments record.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/dialog_emulator_settings.xml, written by hand in the form the build tools generate. Fields follow the ids in name order; the settings listeners also read the inputs and the tab row under shorter names.
 */
public final class DialogEmulatorSettingsBinding implements ViewBinding {
    /**
     * Top-level view; bind casts its input to CoordinatorLayout to fill this.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Found at R.id.constraint_layout; getContainer returns this same view.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Found at R.id.image_view_2.
     */
    @NonNull
    public final AppCompatImageView backIv;

    /**
     * Found at R.id.second_constraint_layout.
     */
    @NonNull
    public final ConstraintLayout contentView;

    /**
     * Found at R.id.text_view_5.
     */
    @NonNull
    public final AppCompatTextView cpuSelectorTv;

    /**
     * Found at R.id.custom_performance_group; a ConstraintLayout Group changes visibility for all
     * the views it references at once.
     */
    @NonNull
    public final Group customPerformanceGroup;

    /**
     * Found at R.id.other_group; as a Group, it shows or hides its referenced views together.
     */
    @NonNull
    public final Group customResolutionGroup;

    /**
     * Found at R.id.dpi_input; getDpiInput returns this same instance.
     */
    @NonNull
    public final AppCompatEditText dpiInputEt;

    /**
     * Found at R.id.linear_layout_compat.
     */
    @NonNull
    public final LinearLayoutCompat dxLayout;

    /**
     * Found at R.id.dx_tv; getDxSwitch returns this same view.
     */
    @NonNull
    public final AppCompatTextView dxTv;

    /**
     * Found at R.id.height_input; getHeightInput returns this same instance.
     */
    @NonNull
    public final AppCompatEditText heightInputEt;

    /**
     * Found at R.id.second_image_view.
     */
    @NonNull
    public final AppCompatImageView loadingIcon;

    /**
     * Found at R.id.second_text_view.
     */
    @NonNull
    public final AppCompatTextView memorySelectorTv;

    /**
     * Found at R.id.tab_layout_2; getTabLayout returns this same instance.
     */
    @NonNull
    public final TabLayout performanceTabLayout;

    /**
     * Found at R.id.card_view; getOverlay returns this same view.
     */
    @NonNull
    public final CardView cardView;

    /**
     * Found at R.id.third_text_view.
     */
    @NonNull
    public final AppCompatTextView resolutionSelectorTv;

    /**
     * Found at R.id.save_tv.
     */
    @NonNull
    public final AppCompatTextView saveTv;

    /**
     * Found at R.id.text_view_8.
     */
    @NonNull
    public final AppCompatTextView titleTv;

    /**
     * Found at R.id.second_linear_layout_compat.
     */
    @NonNull
    public final LinearLayoutCompat vulkanLayout;

    /**
     * Found at R.id.vulkan_tv; getVulkanSwitch returns this same view.
     */
    @NonNull
    public final AppCompatTextView vulkanTv;

    /**
     * Found at R.id.width_input; getWidthInput returns this same instance.
     */
    @NonNull
    public final AppCompatEditText widthInputEt;

    /**
     * Arguments are matched by position, and many share a type: swapping two AppCompatTextView or
     * AppCompatEditText arguments still compiles but binds the wrong views.
     */
    public DialogEmulatorSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView backIv, @NonNull ConstraintLayout contentView, @NonNull AppCompatTextView cpuSelectorTv, @NonNull Group customPerformanceGroup, @NonNull Group customResolutionGroup, @NonNull AppCompatEditText dpiInputEt, @NonNull LinearLayoutCompat dxLayout, @NonNull AppCompatTextView dxTv, @NonNull AppCompatEditText heightInputEt, @NonNull AppCompatImageView loadingIcon, @NonNull AppCompatTextView memorySelectorTv, @NonNull TabLayout performanceTabLayout, @NonNull CardView cardView, @NonNull AppCompatTextView resolutionSelectorTv, @NonNull AppCompatTextView saveTv, @NonNull AppCompatTextView titleTv, @NonNull LinearLayoutCompat vulkanLayout, @NonNull AppCompatTextView vulkanTv, @NonNull AppCompatEditText widthInputEt) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.backIv = backIv;
        this.contentView = contentView;
        this.cpuSelectorTv = cpuSelectorTv;
        this.customPerformanceGroup = customPerformanceGroup;
        this.customResolutionGroup = customResolutionGroup;
        this.dpiInputEt = dpiInputEt;
        this.dxLayout = dxLayout;
        this.dxTv = dxTv;
        this.heightInputEt = heightInputEt;
        this.loadingIcon = loadingIcon;
        this.memorySelectorTv = memorySelectorTv;
        this.performanceTabLayout = performanceTabLayout;
        this.cardView = cardView;
        this.resolutionSelectorTv = resolutionSelectorTv;
        this.saveTv = saveTv;
        this.titleTv = titleTv;
        this.vulkanLayout = vulkanLayout;
        this.vulkanTv = vulkanTv;
        this.widthInputEt = widthInputEt;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEmulatorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's own layout attributes do not become layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEmulatorSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the addView below does, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_emulator_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static DialogEmulatorSettingsBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so missing reports exactly the child that was absent;
        // with several absent, only the earliest in this order is named.
        int id;
        id = R.id.constraint_layout;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.image_view_2;
        AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
        if (backIv == null) {
            return missing(rootView, id);
        }
        id = R.id.second_constraint_layout;
        ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
        if (contentView == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view_5;
        AppCompatTextView cpuSelectorTv = ViewBindings.findChildViewById(rootView, id);
        if (cpuSelectorTv == null) {
            return missing(rootView, id);
        }
        id = R.id.custom_performance_group;
        Group customPerformanceGroup = ViewBindings.findChildViewById(rootView, id);
        if (customPerformanceGroup == null) {
            return missing(rootView, id);
        }
        id = R.id.other_group;
        Group customResolutionGroup = ViewBindings.findChildViewById(rootView, id);
        if (customResolutionGroup == null) {
            return missing(rootView, id);
        }
        id = R.id.dpi_input;
        AppCompatEditText dpiInputEt = ViewBindings.findChildViewById(rootView, id);
        if (dpiInputEt == null) {
            return missing(rootView, id);
        }
        id = R.id.linear_layout_compat;
        LinearLayoutCompat dxLayout = ViewBindings.findChildViewById(rootView, id);
        if (dxLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.dx_tv;
        AppCompatTextView dxTv = ViewBindings.findChildViewById(rootView, id);
        if (dxTv == null) {
            return missing(rootView, id);
        }
        id = R.id.height_input;
        AppCompatEditText heightInputEt = ViewBindings.findChildViewById(rootView, id);
        if (heightInputEt == null) {
            return missing(rootView, id);
        }
        id = R.id.second_image_view;
        AppCompatImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
        if (loadingIcon == null) {
            return missing(rootView, id);
        }
        id = R.id.second_text_view;
        AppCompatTextView memorySelectorTv = ViewBindings.findChildViewById(rootView, id);
        if (memorySelectorTv == null) {
            return missing(rootView, id);
        }
        id = R.id.tab_layout_2;
        TabLayout performanceTabLayout = ViewBindings.findChildViewById(rootView, id);
        if (performanceTabLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.card_view;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            return missing(rootView, id);
        }
        id = R.id.third_text_view;
        AppCompatTextView resolutionSelectorTv = ViewBindings.findChildViewById(rootView, id);
        if (resolutionSelectorTv == null) {
            return missing(rootView, id);
        }
        id = R.id.save_tv;
        AppCompatTextView saveTv = ViewBindings.findChildViewById(rootView, id);
        if (saveTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view_8;
        AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
        if (titleTv == null) {
            return missing(rootView, id);
        }
        id = R.id.second_linear_layout_compat;
        LinearLayoutCompat vulkanLayout = ViewBindings.findChildViewById(rootView, id);
        if (vulkanLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.vulkan_tv;
        AppCompatTextView vulkanTv = ViewBindings.findChildViewById(rootView, id);
        if (vulkanTv == null) {
            return missing(rootView, id);
        }
        id = R.id.width_input;
        AppCompatEditText widthInputEt = ViewBindings.findChildViewById(rootView, id);
        if (widthInputEt == null) {
            return missing(rootView, id);
        }
        // Reached only when all twenty children were found; the cast throws ClassCastException if
        // the top view is not a CoordinatorLayout.
        return new DialogEmulatorSettingsBinding((CoordinatorLayout) rootView, constraintLayout, backIv, contentView, cpuSelectorTv, customPerformanceGroup, customResolutionGroup, dpiInputEt, dxLayout, dxTv, heightInputEt, loadingIcon, memorySelectorTv, performanceTabLayout, cardView, resolutionSelectorTv, saveTv, titleTv, vulkanLayout, vulkanTv, widthInputEt);
    }

    /**
     * Always throws, with the full name from getResourceName in the message; the return type only
     * serves the return missing(...) call sites.
     */
    private static DialogEmulatorSettingsBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** dpiInputEt, as the settings listeners names it. */
    @NonNull
    public AppCompatEditText getDpiInput() {
        // The final field itself is returned, so text set through this getter is visible through
        // dpiInputEt.
        return dpiInputEt;
    }

    /** heightInputEt, as the settings listeners names it. */
    @NonNull
    public AppCompatEditText getHeightInput() {
        // Same object as heightInputEt.
        return heightInputEt;
    }

    /** widthInputEt, as the settings listeners names it. */
    @NonNull
    public AppCompatEditText getWidthInput() {
        // Same object as widthInputEt.
        return widthInputEt;
    }

    /** performanceTabLayout, as the settings listeners names it. */
    @NonNull
    public TabLayout getTabLayout() {
        // Same object as performanceTabLayout.
        return performanceTabLayout;
    }

    /** The Vulkan option; its selected state marks the chosen render mode. */
    @NonNull
    public AppCompatTextView getVulkanSwitch() {
        // The same view that bind found at R.id.vulkan_tv.
        return vulkanTv;
    }

    /** The DirectX option; its selected state marks the chosen render mode. */
    @NonNull
    public AppCompatTextView getDxSwitch() {
        // The same view that bind found at R.id.dx_tv.
        return dxTv;
    }

    /** The sheet whose minimum height the dialog sets. */
    @NonNull
    public ConstraintLayout getContainer() {
        // The view that bind found at R.id.constraint_layout, not the CoordinatorLayout root.
        return constraintLayout;
    }

    /** The card laid over the content while settings load. */
    @NonNull
    public CardView getOverlay() {
        // The view that bind found at R.id.card_view.
        return cardView;
    }
}
