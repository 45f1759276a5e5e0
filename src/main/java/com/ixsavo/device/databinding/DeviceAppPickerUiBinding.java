package com.ixsavo.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.device.ui.DeviceAppPickerInflater;
import app.ui.binding.MultiLayoutBinding;
import com.ixsavo.widget.view.ToolbarView;

/**
 * View binding for res/layout/common_edit_text.xml, the searchable app picker, written by hand in the form the build tools generate. The presenters read the same views under their own names (searchEt, recyclerView, appListRv).
 */
public final class DeviceAppPickerUiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final ImageView clearIv;

    @NonNull
    public final RecyclerView deviceAppList;

    @NonNull
    public final View divideLine;

    @NonNull
    public final MultiLayoutBinding emptyLayout;

    @NonNull
    public final EditText searchEdt;

    @NonNull
    public final ConstraintLayout searchEdtContainer;

    @NonNull
    public final ToolbarView toolbar;

    public DeviceAppPickerUiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv, @NonNull ImageView clearIv, @NonNull RecyclerView deviceAppList, @NonNull View divideLine, @NonNull MultiLayoutBinding emptyLayout, @NonNull EditText searchEdt, @NonNull ConstraintLayout searchEdtContainer, @NonNull ToolbarView toolbar) {
        this.rootView = rootView;
        this.cancelTv = cancelTv;
        this.clearIv = clearIv;
        this.deviceAppList = deviceAppList;
        this.divideLine = divideLine;
        this.emptyLayout = emptyLayout;
        this.searchEdt = searchEdt;
        this.searchEdtContainer = searchEdtContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflates res/layout/common_edit_text.xml through DeviceAppPickerInflater, which looks up and checks every child. */
    @NonNull
    public static DeviceAppPickerUiBinding inflate(@NonNull LayoutInflater inflater) {
        return DeviceAppPickerInflater.INSTANCE.invoke(inflater);
    }

    /** The search field, as the presenters name it. */
    @NonNull
    public EditText getSearchEt() {
        return searchEdt;
    }

    /** The app list, as the presenters name it. */
    @NonNull
    public RecyclerView getRecyclerView() {
        return deviceAppList;
    }

    /** The app list, as the search presenter names it. */
    @NonNull
    public RecyclerView getAppListRv() {
        return deviceAppList;
    }
}
