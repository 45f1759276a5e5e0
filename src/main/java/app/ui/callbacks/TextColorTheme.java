/*
 * Recolours the text of a tab's custom view as tabs change. An unselected tab gets one colour
 * resource, and a selected or reselected tab gets another. A tab with no custom view, or one that
 * is not a TextView, is left unchanged. Each colour is looked up through ResExtKt.resColor on
 * every call.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import app.util2.ResExtKt;

public final class TextColorTheme implements TabLayout.OnTabSelectedListener {
    @Override // TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tabHolder) {
        View view = null;
        // A null tab is allowed here and does nothing.
        if ((tabHolder != null ? tabHolder.getCustomView() : null) instanceof TextView) {
            if (tabHolder != null) {
                view = tabHolder.getCustomView();
            }
            TextView textView = view instanceof TextView ? (TextView) view : null;
            if (textView != null) {
                textView.setTextColor(ResExtKt.resColor(2131099882));
            }
        }
    }

    @Override // TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tabHolder) {
        TextView textView;
        // Unlike onTabUnselected, this method calls the tab without a null check, so a null tab
        // throws NullPointerException.
        if (tabHolder.getCustomView() instanceof TextView) {
            View view = tabHolder.getCustomView();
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

    /** A tab selected again keeps the selected colour. */
    @Override // TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tabHolder) {
        onTabSelected(tabHolder);
    }
}
