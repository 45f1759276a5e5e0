package app.ui.callbacks;

import android.view.View;
import android.widget.TextView;

import ui.tabs.TabHolder;
import ui.tabs.TabListener;
import app.util2.ResExtKt;

/**
 * Tab listener that recolors a tab's text when its view is a TextView. Tabs with other views are
 * left unchanged.
 */
public final class TextColorTheme implements TabListener {
    @Override // ui.tabs.TabListener
    public final void onTabUnselected(TabHolder tabHolder) {
        View view = null;
        // A null holder is tolerated here.
        if ((tabHolder != null ? tabHolder.view : null) instanceof TextView) {
            if (tabHolder != null) {
                view = tabHolder.view;
            }
            TextView textView = view instanceof TextView ? (TextView) view : null;
            if (textView != null) {
                textView.setTextColor(ResExtKt.resColor(2131099882));
            }
        }
    }

    @Override // ui.tabs.TabListener
    public final void onTabSelected(TabHolder tabHolder) {
        TextView textView;
        // Unlike onTabUnselected, this dereferences the holder at once, so tabHolder must not be
        // null.
        if (tabHolder.view instanceof TextView) {
            View view = tabHolder.view;
            TextView textView2 = null;
            if (view instanceof TextView) {
                textView = (TextView) view;
            } else {
                textView = null;
            }
            if (textView != null) {
                textView2 = textView;
            }
            if (textView2 != null) {
                textView2.setTextColor(ResExtKt.resColor(2131100741));
            }
        }
    }
}
