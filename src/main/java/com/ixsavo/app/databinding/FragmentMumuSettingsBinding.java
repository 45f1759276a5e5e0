/*
 * Holds the root and twenty child views of a settings form, among them three edit texts and two
 * TextTabLayout tab bars. inflate inflates the layout and passes its root to bind, which looks the
 * ids up one at a time and builds the binding only after all twenty are found; the first missing
 * id ends in missing, which throws. Many field names differ from their ids, so the id each such
 * field is bound from is noted at the field. The getters at the end hand out the same objects
 * under other names and hold no state of their own.
 */
package com.ixsavo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;
import com.ixsavo.widget.view.TextTabLayout;

/**
 * View binding for res/layout/fragment_mumu_settings.xml, written by hand in the form the build tools generate. Fields follow the ids in name order; the numeric-field listener reads the three inputs under shorter names.
 */
public final class FragmentMumuSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeIconSettingPurpose;

    @NonNull
    public final NestedScrollView content;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView efuse;

    /**
     * Bound from R.id.efuse_layout; bind fails with ClassCastException if that view is not a
     * LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayoutCompat customResolutionLayout;

    /**
     * Bound from R.id.favorite; getDpiEt returns this same object.
     */
    @NonNull
    public final AppCompatEditText dpiInputEt;

    @NonNull
    public final LinearLayoutCompat favoriteLayout;

    /**
     * Bound from R.id.favorite_title; getDxToggleTv returns it.
     */
    @NonNull
    public final AppCompatTextView dxTv;

    /**
     * Bound from R.id.gid; getHeightEt returns it.
     */
    @NonNull
    public final AppCompatEditText heightInputEt;

    @NonNull
    public final AppCompatTextView imei;

    @NonNull
    public final TextTabLayout resolution;

    /**
     * Bound from R.id.root, an id on a child inside the layout; the top view of the layout is
     * rootView, not this.
     */
    @NonNull
    public final LinearLayoutCompat presetResolutionLayout;

    @NonNull
    public final RoundCornerConstraintLayout rootCheckOption;

    @NonNull
    public final AppCompatTextView rootOptionDesc;

    /**
     * Bound from R.id.rooted; getResolutionTypeTabs returns it.
     */
    @NonNull
    public final TextTabLayout rootOverlay;

    /**
     * Bound from R.id.save.
     */
    @NonNull
    public final AppCompatTextView saveTv;

    @NonNull
    public final View topDivider;

    /**
     * Bound from R.id.uid.
     */
    @NonNull
    public final LinearLayoutCompat vulkanLayout;

    /**
     * Bound from R.id.uid_desc; getVulkanToggleTv returns it.
     */
    @NonNull
    public final AppCompatTextView vulkanTv;

    /**
     * Bound from R.id.xposed; getWidthEt returns it.
     */
    @NonNull
    public final AppCompatEditText widthInputEt;

    public FragmentMumuSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeIconSettingPurpose, @NonNull NestedScrollView content, @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView efuse, @NonNull LinearLayoutCompat customResolutionLayout, @NonNull AppCompatEditText dpiInputEt, @NonNull LinearLayoutCompat favoriteLayout, @NonNull AppCompatTextView dxTv, @NonNull AppCompatEditText heightInputEt, @NonNull AppCompatTextView imei, @NonNull TextTabLayout resolution, @NonNull LinearLayoutCompat presetResolutionLayout, @NonNull RoundCornerConstraintLayout rootCheckOption, @NonNull AppCompatTextView rootOptionDesc, @NonNull TextTabLayout rootOverlay, @NonNull AppCompatTextView saveTv, @NonNull View topDivider, @NonNull LinearLayoutCompat vulkanLayout, @NonNull AppCompatTextView vulkanTv, @NonNull AppCompatEditText widthInputEt) {
        this.rootView = rootView;
        this.closeIconSettingPurpose = closeIconSettingPurpose;
        this.content = content;
        this.contentLayout = contentLayout;
        this.efuse = efuse;
        this.customResolutionLayout = customResolutionLayout;
        this.dpiInputEt = dpiInputEt;
        this.favoriteLayout = favoriteLayout;
        this.dxTv = dxTv;
        this.heightInputEt = heightInputEt;
        this.imei = imei;
        this.resolution = resolution;
        this.presetResolutionLayout = presetResolutionLayout;
        this.rootCheckOption = rootCheckOption;
        this.rootOptionDesc = rootOptionDesc;
        this.rootOverlay = rootOverlay;
        this.saveTv = saveTv;
        this.topDivider = topDivider;
        this.vulkanLayout = vulkanLayout;
        this.vulkanTv = vulkanTv;
        this.widthInputEt = widthInputEt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMumuSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no LayoutParams from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMumuSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater give the root LayoutParams of the parent's
        // type without adding it; the add happens below only on request, and parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_mumu_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A lookup failure in bind throws after the root has already been added to parent when
        // attachToParent was true.
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static FragmentMumuSettingsBinding bind(@NonNull View rootView) {
        // id keeps the id of the current lookup so each failure branch can report which one was
        // absent; lookups run in this order, so with several ids absent only the first is
        // reported.
        int id;
        id = R.id.close_icon_setting_purpose;
        // findChildViewById is generic, so the cast to the declared type happens at this
        // assignment and a view of another type throws ClassCastException here instead of reaching
        // missing.
        AppCompatImageView closeIconSettingPurpose = ViewBindings.findChildViewById(rootView, id);
        if (closeIconSettingPurpose == null) {
            // missing always throws, so this return never completes; its return type only lets the
            // call stand in a return statement.
            return missing(rootView, id);
        }
        id = R.id.content;
        NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            return missing(rootView, id);
        }
        id = R.id.content_layout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.efuse;
        AppCompatTextView efuse = ViewBindings.findChildViewById(rootView, id);
        if (efuse == null) {
            return missing(rootView, id);
        }
        id = R.id.efuse_layout;
        LinearLayoutCompat customResolutionLayout = ViewBindings.findChildViewById(rootView, id);
        if (customResolutionLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.favorite;
        AppCompatEditText dpiInputEt = ViewBindings.findChildViewById(rootView, id);
        if (dpiInputEt == null) {
            return missing(rootView, id);
        }
        id = R.id.favorite_layout;
        LinearLayoutCompat favoriteLayout = ViewBindings.findChildViewById(rootView, id);
        if (favoriteLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.favorite_title;
        AppCompatTextView dxTv = ViewBindings.findChildViewById(rootView, id);
        if (dxTv == null) {
            return missing(rootView, id);
        }
        id = R.id.gid;
        AppCompatEditText heightInputEt = ViewBindings.findChildViewById(rootView, id);
        if (heightInputEt == null) {
            return missing(rootView, id);
        }
        id = R.id.imei;
        AppCompatTextView imei = ViewBindings.findChildViewById(rootView, id);
        if (imei == null) {
            return missing(rootView, id);
        }
        id = R.id.resolution;
        TextTabLayout resolution = ViewBindings.findChildViewById(rootView, id);
        if (resolution == null) {
            return missing(rootView, id);
        }
        id = R.id.root;
        LinearLayoutCompat presetResolutionLayout = ViewBindings.findChildViewById(rootView, id);
        if (presetResolutionLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.root_check_option;
        RoundCornerConstraintLayout rootCheckOption = ViewBindings.findChildViewById(rootView, id);
        if (rootCheckOption == null) {
            return missing(rootView, id);
        }
        id = R.id.root_option_desc;
        AppCompatTextView rootOptionDesc = ViewBindings.findChildViewById(rootView, id);
        if (rootOptionDesc == null) {
            return missing(rootView, id);
        }
        id = R.id.rooted;
        TextTabLayout rootOverlay = ViewBindings.findChildViewById(rootView, id);
        if (rootOverlay == null) {
            return missing(rootView, id);
        }
        id = R.id.save;
        AppCompatTextView saveTv = ViewBindings.findChildViewById(rootView, id);
        if (saveTv == null) {
            return missing(rootView, id);
        }
        id = R.id.top_divider;
        View topDivider = ViewBindings.findChildViewById(rootView, id);
        if (topDivider == null) {
            return missing(rootView, id);
        }
        id = R.id.uid;
        LinearLayoutCompat vulkanLayout = ViewBindings.findChildViewById(rootView, id);
        if (vulkanLayout == null) {
            return missing(rootView, id);
        }
        id = R.id.uid_desc;
        AppCompatTextView vulkanTv = ViewBindings.findChildViewById(rootView, id);
        if (vulkanTv == null) {
            return missing(rootView, id);
        }
        id = R.id.xposed;
        AppCompatEditText widthInputEt = ViewBindings.findChildViewById(rootView, id);
        if (widthInputEt == null) {
            return missing(rootView, id);
        }
        // The root itself is cast to ConstraintLayout; any other root type throws
        // ClassCastException.
        return new FragmentMumuSettingsBinding((ConstraintLayout) rootView, closeIconSettingPurpose, content, contentLayout, efuse, customResolutionLayout, dpiInputEt, favoriteLayout, dxTv, heightInputEt, imei, resolution, presetResolutionLayout, rootCheckOption, rootOptionDesc, rootOverlay, saveTv, topDivider, vulkanLayout, vulkanTv, widthInputEt);
    }

    private static FragmentMumuSettingsBinding missing(View rootView, int id) {
        // getResourceName gives the full package:type/entry form of the id, which goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** dpiInputEt, as the numeric-field listener names it. */
    @NonNull
    public AppCompatEditText getDpiEt() {
        // The three numeric getters return the fields themselves, so text set through either name
        // lands in the same EditText.
        return dpiInputEt;
    }

    /** heightInputEt, as the numeric-field listener names it. */
    @NonNull
    public AppCompatEditText getHeightEt() {
        return heightInputEt;
    }

    /** widthInputEt, as the numeric-field listener names it. */
    @NonNull
    public AppCompatEditText getWidthEt() {
        return widthInputEt;
    }

    // The views under the names the settings page reads (s4tool).

    /** closeIconSettingPurpose: the back arrow. */
    @NonNull
    public AppCompatImageView getBackIv() {
        return closeIconSettingPurpose;
    }

    /** content: the scrolling part of the page. */
    @NonNull
    public NestedScrollView getScrollView() {
        return content;
    }

    /** favoriteLayout: the DirectX renderer row. */
    @NonNull
    public LinearLayoutCompat getDxLayout() {
        return favoriteLayout;
    }

    /** vulkanTv: the Vulkan renderer toggle. */
    @NonNull
    public AppCompatTextView getVulkanToggleTv() {
        return vulkanTv;
    }

    /** dxTv: the DirectX renderer toggle. */
    @NonNull
    public AppCompatTextView getDxToggleTv() {
        return dxTv;
    }

    /** efuse: the CPU core count picker. */
    @NonNull
    public AppCompatTextView getCpuSelectorTv() {
        return efuse;
    }

    /** imei: the memory size picker. */
    @NonNull
    public AppCompatTextView getMemorySelectorTv() {
        return imei;
    }

    /** resolution: the performance preset tabs. */
    @NonNull
    public TextTabLayout getRenderModeTabs() {
        return resolution;
    }

    /** rootOverlay: the auto/custom window size tabs. */
    @NonNull
    public TextTabLayout getResolutionTypeTabs() {
        return rootOverlay;
    }

    /** rootOptionDesc: the preset window size picker. */
    @NonNull
    public AppCompatTextView getResolutionSelectorTv() {
        return rootOptionDesc;
    }
}
