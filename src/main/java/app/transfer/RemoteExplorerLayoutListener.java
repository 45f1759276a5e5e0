/*
 * One-shot layout listener for the remote explorer fragment: after the first layout change it
 * detaches itself and applies the wide tip padding on pad devices or the compact one elsewhere.
 * Both kinds run the same steps.
 */
package app.transfer;

import android.view.View;

import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment;

public final class RemoteExplorerLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;

    public final RemoteExplorerFragment fragment;

    public RemoteExplorerLayoutListener(RemoteExplorerFragment remoteExplorerFragment, int i) {
        this.kind = i;
        this.fragment = remoteExplorerFragment;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                // Detaching before the padding is applied means a layout pass caused by that
                // padding does not call back into this listener.
                view.removeOnLayoutChangeListener(this);
                // isPadDevice is read once, on the single call this listener receives.
                if (fragment.isPadDevice()) {
                    RemoteExplorerFragment.Companion.applyWideTipPadding(fragment);
                    return;
                } else {
                    RemoteExplorerFragment.Companion.applyCompactTipPadding(fragment);
                    return;
                }
            default:
                view.removeOnLayoutChangeListener(this);
                if (fragment.isPadDevice()) {
                    RemoteExplorerFragment.Companion.applyWideTipPadding(fragment);
                    return;
                } else {
                    RemoteExplorerFragment.Companion.applyCompactTipPadding(fragment);
                    return;
                }
        }
    }
}
