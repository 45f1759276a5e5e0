/*
 * Binds the key editing panel of virtual_key_edit_fragment. inflate builds that layout, and bind
 * walks twenty-three child ids in a fixed order, stopping at the first absent one with a
 * NullPointerException that names it. Text and edit views are stored as found. The five setting
 * rows become ToolbarBinding objects and the summary panel becomes a
 * ControlTemplateSummaryLayoutBinding, so callers reach the inner views of those blocks through
 * the nested bindings. Four rows are bound through ToolbarBinding.bind; the touch-mode row is
 * assembled inside bind itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ToolbarBinding;
import com.ixsavo.app.R;

/**
 * View binding for the key editing panel (the content_view_3 block of res/layout/virtual_key_edit_fragment.xml),
 * written by hand in the form the build tools generate for an included layout.
 */
public final class ContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText addKeyTitleEt;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final TextView clearTv;

    @NonNull
    public final TextView combinedKeyTv;

    @NonNull
    public final TextView editCollectionTv;

    @NonNull
    public final TextView editMacroKeyTv;

    @NonNull
    public final TextView editWheelKeyTv;

    @NonNull
    public final TextView expandCollectionTv;

    /**
     * Nested binding for the opacity row, made by ToolbarBinding.bind from the row view once that
     * view has been found.
     */
    @NonNull
    public final ToolbarBinding opacityRow;

    /**
     * Not produced by ToolbarBinding.bind; bind builds it directly from the row view and three of
     * that row's text views.
     */
    @NonNull
    public final ToolbarBinding touchModeRow;

    @NonNull
    public final ToolbarBinding sizeRow;

    /**
     * A ConstraintLayout Group controls the visibility of the views it references, so changing
     * this group's visibility changes all of them together.
     */
    @NonNull
    public final Group keyTitleGroup;

    @NonNull
    public final TextView keyTitleTv;

    @NonNull
    public final EditText nameEt;

    @NonNull
    public final ImageView removeKeyIv;

    @NonNull
    public final ToolbarBinding scrollCountRow;

    @NonNull
    public final TextView saveTv;

    /**
     * bind only finds this ComposeView and sets no content on it; any Compose content must be
     * supplied by the code that uses the binding.
     */
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final TextView singleKeyTv;

    @NonNull
    public final TextView viewControlTv;

    /**
     * Holds the stub itself, not inflated content. Once a caller inflates it, the stub is replaced
     * in the hierarchy, and this field keeps pointing at the detached stub.
     */
    @NonNull
    public final ViewStub vsOperatingMode;

    /**
     * Binding of the included summary panel; ControlTemplateSummaryLayoutBinding.bind always sets
     * its kind to 0.
     */
    @NonNull
    public final ControlTemplateSummaryLayoutBinding layoutType;

    @NonNull
    public final ToolbarBinding zoomRow;

    /**
     * The parameters follow the field order, and bind passes them in the same order. Adding a view
     * means touching the field list, this constructor, bind and the final constructor call
     * together.
     */
    public ContentBinding(@NonNull ConstraintLayout rootView, @NonNull EditText addKeyTitleEt, @NonNull TextView cancelTv, @NonNull TextView clearTv, @NonNull TextView combinedKeyTv, @NonNull TextView editCollectionTv, @NonNull TextView editMacroKeyTv, @NonNull TextView editWheelKeyTv, @NonNull TextView expandCollectionTv, @NonNull ToolbarBinding opacityRow, @NonNull ToolbarBinding touchModeRow, @NonNull ToolbarBinding sizeRow, @NonNull Group keyTitleGroup, @NonNull TextView keyTitleTv, @NonNull EditText nameEt, @NonNull ImageView removeKeyIv, @NonNull ToolbarBinding scrollCountRow, @NonNull TextView saveTv, @NonNull ComposeView composeView, @NonNull TextView singleKeyTv, @NonNull TextView viewControlTv, @NonNull ViewStub vsOperatingMode, @NonNull ControlTemplateSummaryLayoutBinding layoutType, @NonNull ToolbarBinding zoomRow) {
        this.rootView = rootView;
        this.addKeyTitleEt = addKeyTitleEt;
        this.cancelTv = cancelTv;
        this.clearTv = clearTv;
        this.combinedKeyTv = combinedKeyTv;
        this.editCollectionTv = editCollectionTv;
        this.editMacroKeyTv = editMacroKeyTv;
        this.editWheelKeyTv = editWheelKeyTv;
        this.expandCollectionTv = expandCollectionTv;
        this.opacityRow = opacityRow;
        this.touchModeRow = touchModeRow;
        this.sizeRow = sizeRow;
        this.keyTitleGroup = keyTitleGroup;
        this.keyTitleTv = keyTitleTv;
        this.nameEt = nameEt;
        this.removeKeyIv = removeKeyIv;
        this.scrollCountRow = scrollCountRow;
        this.saveTv = saveTv;
        this.composeView = composeView;
        this.singleKeyTv = singleKeyTv;
        this.viewControlTv = viewControlTv;
        this.vsOperatingMode = vsOperatingMode;
        this.layoutType = layoutType;
        this.zoomRow = zoomRow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates virtual_key_edit_fragment as a whole and binds against its root, so that
        // layout's root must be the ConstraintLayout that bind casts to.
        View root = inflater.inflate(R.layout.virtual_key_edit_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        int id;
        // findChildViewById searches the root's children in order, so if the same id appears in
        // more than one child subtree, the first match is the one bound.
        id = R.id.edit_text;
        EditText addKeyTitleEt = ViewBindings.findChildViewById(rootView, id);
        if (addKeyTitleEt == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view_2;
        TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
        if (cancelTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view2;
        TextView clearTv = ViewBindings.findChildViewById(rootView, id);
        if (clearTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view3;
        TextView combinedKeyTv = ViewBindings.findChildViewById(rootView, id);
        if (combinedKeyTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view4;
        TextView editCollectionTv = ViewBindings.findChildViewById(rootView, id);
        if (editCollectionTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view5;
        TextView editMacroKeyTv = ViewBindings.findChildViewById(rootView, id);
        if (editMacroKeyTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view6;
        TextView editWheelKeyTv = ViewBindings.findChildViewById(rootView, id);
        if (editWheelKeyTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view7;
        TextView expandCollectionTv = ViewBindings.findChildViewById(rootView, id);
        if (expandCollectionTv == null) {
            return missing(rootView, id);
        }
        id = R.id.view_virtual_key_edit_02d0;
        View opacityRowView = ViewBindings.findChildViewById(rootView, id);
        if (opacityRowView == null) {
            return missing(rootView, id);
        }
        // The row view is checked before its nested binding is built, so a missing row reports its
        // own id rather than an id from inside the row.
        ToolbarBinding opacityRow = ToolbarBinding.bind(opacityRowView);
        // Unlike the other setting rows, this row's three inner text views are looked up below
        // without a null check, so an absent one reaches the ToolbarBinding constructor as null
        // instead of throwing here.
        id = R.id.hint_view_2;
        View touchModeRowView = ViewBindings.findChildViewById(rootView, id);
        if (touchModeRowView == null) {
            return missing(rootView, id);
        }
        // The touch-mode row is the three-choice hint layout (kind 3): click, lock and movable.
        ToolbarBinding touchModeRow = new ToolbarBinding(touchModeRowView, ViewBindings.findChildViewById(touchModeRowView, R.id.app_compat_text_view),
                ViewBindings.findChildViewById(touchModeRowView, R.id.app_compat_text_view2), ViewBindings.findChildViewById(touchModeRowView, R.id.app_compat_text_view3), 3);
        id = R.id.view_virtual_key_edit_02d9;
        View sizeRowView = ViewBindings.findChildViewById(rootView, id);
        if (sizeRowView == null) {
            return missing(rootView, id);
        }
        ToolbarBinding sizeRow = ToolbarBinding.bind(sizeRowView);
        // The group is required like any view, even though it only references other views and
        // draws nothing of its own.
        id = R.id.group;
        Group keyTitleGroup = ViewBindings.findChildViewById(rootView, id);
        if (keyTitleGroup == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view9;
        TextView keyTitleTv = ViewBindings.findChildViewById(rootView, id);
        if (keyTitleTv == null) {
            return missing(rootView, id);
        }
        id = R.id.edit_text2;
        EditText nameEt = ViewBindings.findChildViewById(rootView, id);
        if (nameEt == null) {
            return missing(rootView, id);
        }
        id = R.id.image_view2_2;
        ImageView removeKeyIv = ViewBindings.findChildViewById(rootView, id);
        if (removeKeyIv == null) {
            return missing(rootView, id);
        }
        id = R.id.view_virtual_key_edit_0453;
        View scrollCountRowView = ViewBindings.findChildViewById(rootView, id);
        if (scrollCountRowView == null) {
            return missing(rootView, id);
        }
        ToolbarBinding scrollCountRow = ToolbarBinding.bind(scrollCountRowView);
        id = R.id.save_tv;
        TextView saveTv = ViewBindings.findChildViewById(rootView, id);
        if (saveTv == null) {
            return missing(rootView, id);
        }
        id = R.id.compose_view_5;
        ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
        if (composeView == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view11;
        TextView singleKeyTv = ViewBindings.findChildViewById(rootView, id);
        if (singleKeyTv == null) {
            return missing(rootView, id);
        }
        id = R.id.text_view14;
        TextView viewControlTv = ViewBindings.findChildViewById(rootView, id);
        if (viewControlTv == null) {
            return missing(rootView, id);
        }
        id = R.id.view_stub;
        // Only the stub has to be present at bind time; the views it will inflate do not exist yet
        // and are not looked up.
        ViewStub vsOperatingMode = ViewBindings.findChildViewById(rootView, id);
        if (vsOperatingMode == null) {
            return missing(rootView, id);
        }
        id = R.id.summary_view;
        View layoutTypeView = ViewBindings.findChildViewById(rootView, id);
        if (layoutTypeView == null) {
            return missing(rootView, id);
        }
        // Only the include's root id is checked here. ControlTemplateSummaryLayoutBinding.bind
        // then requires its two option views and throws its own exception naming whichever one is
        // missing.
        ControlTemplateSummaryLayoutBinding layoutType = ControlTemplateSummaryLayoutBinding.bind(layoutTypeView);
        id = R.id.view_virtual_key_edit_05d2;
        View zoomRowView = ViewBindings.findChildViewById(rootView, id);
        if (zoomRowView == null) {
            return missing(rootView, id);
        }
        ToolbarBinding zoomRow = ToolbarBinding.bind(zoomRowView);
        // Throws ClassCastException if the root is not a ConstraintLayout. Every view above has
        // already been found by this point.
        return new ContentBinding((ConstraintLayout) rootView, addKeyTitleEt, cancelTv, clearTv, combinedKeyTv, editCollectionTv, editMacroKeyTv, editWheelKeyTv, expandCollectionTv, opacityRow, touchModeRow, sizeRow, keyTitleGroup, keyTitleTv, nameEt, removeKeyIv, scrollCountRow, saveTv, composeView, singleKeyTv, viewControlTv, vsOperatingMode, layoutType, zoomRow);
    }

    private static ContentBinding missing(View rootView, int id) {
        // Resolves the id to its resource name for the message, so the exception points at the
        // layout id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
