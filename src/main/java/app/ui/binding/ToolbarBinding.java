package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * One binding class for the toolbar-like layouts whose bindings were merged into one: a root,
 * children c, d and e, and the kind of layout they came from. Kinds: 1 account-settings toolbar
 * (switch, title, text), 2 game card (gameIcon, title, divider), 3 stage-recorder hint, 4 device
 * detail page (nested toolbar, recyclerView), 5 authenticate bar (titleTv, cancelTv, line),
 * 6 switch row (title, switchView), 7 message toast or dialog (title, message, icon, progress), 8 back-button
 * toolbar, 9 plain toolbar include, 10 settings-page toolbar (titleTv, backIv), 11 scroll-view header
 * (divider, title, icon), 12 emulator edit row (forwardIv, titleTv, icon).
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final View root;

    /** A child view or a nested binding, depending on kind; null where the layout has none. */
    @Nullable
    public final Object c;

    /** A child view or a nested binding, depending on kind; null where the layout has none. */
    @Nullable
    public final Object d;

    /** A child view or a nested binding, depending on kind; null where the layout has none. */
    @Nullable
    public final Object e;

    /** A child view or a nested binding, depending on kind; null where the layout has none. */
    @Nullable
    public final Object f;

    public final int kind;

    public ToolbarBinding(@NonNull View root, @Nullable Object c, @Nullable Object d, @Nullable Object e, int kind) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = null;
        this.kind = kind;
    }

    public ToolbarBinding(@NonNull View root, @Nullable Object c, @Nullable Object d, @Nullable Object e, @Nullable Object f, int kind) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.kind = kind;
    }

    public ToolbarBinding(@NonNull ConstraintLayout root, @NonNull View c, @NonNull TextView d, @NonNull TextView e) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = null;
        this.kind = 1;
    }

    public ToolbarBinding(@NonNull View divider, @NonNull ImageView gameIcon, @NonNull TextView title, @NonNull ConstraintLayout root) {
        this.root = root;
        this.c = gameIcon;
        this.d = title;
        this.e = divider;
        this.f = null;
        this.kind = 2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    public TextView getTitleTv() {
        return (TextView) c;
    }

    public TextView getTitleText() {
        return (TextView) c;
    }

    public TextView getTitleView() {
        return (TextView) c;
    }

    public TextView getTextTitle() {
        return (TextView) c;
    }

    public TextView getTitle() {
        return (TextView) c;
    }

    public ToolbarBinding getToolbar() {
        return (ToolbarBinding) c;
    }

    public ImageView getGameIcon() {
        return (ImageView) c;
    }

    public View getBack() {
        return (View) c;
    }

    /** The back button of the settings-page toolbar (kind 10). */
    public ImageView getBackIv() {
        return (ImageView) d;
    }

    /** The line under the settings-page toolbar (kind 10), shown once the page scrolls. */
    public View getTopDivider() {
        return (View) e;
    }

    /** The divider of a device detail page (kind 4), shown once its list scrolls (ClickActionInner kinds 4 and 5). */
    public View getDivideLine() {
        return root.findViewById(R.id.divide_line);
    }

    public TextView getCancelTv() {
        return (TextView) d;
    }

    public TextView getMessageView() {
        return (TextView) d;
    }

    public TextView getDescText() {
        return (TextView) d;
    }

    public RecyclerView getRecyclerView() {
        return (RecyclerView) d;
    }

    public View getSwitchView() {
        return (View) d;
    }

    public View getLine() {
        return (View) e;
    }

    public ImageView getIconView() {
        return (ImageView) e;
    }

    public ImageView getIconImage() {
        return (ImageView) e;
    }

    public ImageView getIcon() {
        return (ImageView) e;
    }

    public View getProgress() {
        return (View) f;
    }

    /** Kind 1: the wake-on-LAN switch (a GVSwitch) of the account-settings toolbar. */
    public CompoundButton getWolSwitch() {
        return (CompoundButton) c;
    }

    public TextView getTvWolDescription() {
        return (TextView) d;
    }

    public TextView getTvWolTitle() {
        return (TextView) e;
    }

    /** Kind 6 (switch row): the hint text under the switch, null where the row has none. */
    public TextView getLabel() {
        return (TextView) e;
    }

    /** Kind 12: the forward arrow at the end of an emulator edit row. */
    public ImageView getForwardIv() {
        return (ImageView) (kind == 12 ? f : c);
    }

    /** Three-slot rows (slider rows: label, value, bar; kind 3: the three touch-mode choices). */
    public View getFirst() {
        return (View) c;
    }

    public View getSecond() {
        return (View) d;
    }

    public View getThird() {
        return (View) e;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_message_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works for each layout this class stands for: the first id of a shape that is found picks
     * the kind, and the other ids of that shape are then required.
     */
    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        Object first;
        first = ViewBindings.findChildViewById(rootView, R.id.forwardIv);
        if (first != null) {
            // kind 12: an emulator edit row (res/layout/layout_emulator_edit_option.xml).
            return new ToolbarBinding(rootView, required(rootView, R.id.titleTv), required(rootView, R.id.titleTv), required(rootView, R.id.icon), first, 12);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (first != null) {
            return new ToolbarBinding(rootView, ToolbarBinding.bind((View) first), required(rootView, R.id.recyclerView), cloudToolbar((View) first), null, 4);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.cancelTv);
        if (first != null) {
            return new ToolbarBinding(rootView, required(rootView, R.id.titleTv), first, required(rootView, R.id.line), null, 5);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.switchView);
        if (first != null) {
            // kind 6: title in c and switch in d, as getTitle()/getSwitchView() read them; the
            // optional hint text under the switch in e (getLabel()).
            return new ToolbarBinding(rootView, required(rootView, R.id.title), first, ViewBindings.findChildViewById(rootView, R.id.label), null, 6);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.messageView);
        if (first != null) {
            // kind 7: the title (the layout's titleTv, on top) in c and the message under it in d.
            return new ToolbarBinding(rootView, required(rootView, R.id.titleTv), first, required(rootView, R.id.iconView), required(rootView, R.id.progress), 7);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.title_tv);
        if (first != null && ViewBindings.findChildViewById(rootView, R.id.back_iv) != null) {
            // kind 10: the settings-page toolbar (res/layout/layout_toolbar_title.xml), title and back button.
            return new ToolbarBinding(rootView, first, required(rootView, R.id.back_iv), required(rootView, R.id.top_divider), null, 10);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.back);
        if (first != null) {
            return new ToolbarBinding(rootView, first, null, null, null, 8);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.slider_label);
        if (first != null) {
            // kind 13: a slider row of the key editor (res/layout/layout_vk_edit_slider_row.xml):
            // label, value text and bar, read as getFirst()/getSecond()/getThird().
            return new ToolbarBinding(rootView, first, required(rootView, R.id.slider_value), required(rootView, R.id.slider_bar), null, 13);
        }
        // kind 9: a plain toolbar include whose children no caller reads.
        return new ToolbarBinding(rootView, null, null, null, null, 9);
    }

    /**
     * The cloud PC detail page's toolbar (kind 4 with a cpc_alias view) as DeviceDetailLambda and
     * ObnoDexDeviceDetailFragment read it: back button (secondChild), title that shows the used time
     * (firstChild/titleView), status (bodyView) and alias (footerView); null for other toolbars.
     */
    private static PageBinding cloudToolbar(View toolbar) {
        if (ViewBindings.findChildViewById(toolbar, R.id.cpc_alias) == null) return null;
        return new PageBinding((ViewGroup) toolbar, required(toolbar, R.id.back), required(toolbar, R.id.cpc_used_time),
                required(toolbar, R.id.cpc_status), required(toolbar, R.id.cpc_alias), 11);
    }

    /** Kind 4 on the cloud PC detail page: its toolbar (cloudToolbar). */
    public PageBinding getCloudToolbar() {
        return (PageBinding) e;
    }

    private static View required(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
