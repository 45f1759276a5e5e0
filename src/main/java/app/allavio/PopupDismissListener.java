/*
 * Dismiss listener for a DesktopBootPage popup. It also closes the page's boot state popup, if one
 * is set, and then clears that field, so a later dismiss finds nothing to close.
 */
package app.allavio;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final DesktopBootPage f$0;

    public PopupDismissListener(DesktopBootPage desktopBootPage) {
        this.f$0 = desktopBootPage;
    }

    @Override
    public final void onDismiss() {
        DesktopBootPage desktopBootPage = this.f$0;
        PopupWindow bootStatePopup = desktopBootPage.getBootState();
        if (bootStatePopup != null) {
            bootStatePopup.dismiss();
        }
        desktopBootPage.setBootState(null);
    }
}
