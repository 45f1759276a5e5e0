/*
 * Runnable that holds an AnchoredPopup, an anchor View, a PopupEdge and an int, so that the
 * popup's positionAndShow call can run later. The constructor always sets kind to 0, so run always
 * takes the positioning branch.
 */
package app.recycler.ui;

import android.view.View;

public final class DeferredTask implements Runnable {
    public final Object target;
    public final Object view;
    public final Object payload;
    public final int position;
    /**
     * Selects the branch in run. Only 0 is handled; any other value throws
     * IllegalArgumentException.
     */
    public final int kind;

    public DeferredTask(AnchoredPopup mediaPopup, View view,
                        PopupEdge popupEdge, int i) {
        kind = 0;
        HorizontalPosition defaultPosition = HorizontalPosition.CENTER;
        this.target = mediaPopup;
        this.view = view;
        this.payload = popupEdge;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object anchor = target;
        Object extra = payload;
        // The stored int goes to positionAndShow as its third argument.
        int paddingBottom = position;
        Object view = this.view;
        switch (kind) {
            case 0:
                // The casts rely on the types that the constructor stored.
                View anchorView = (View) view;
                PopupEdge edge = (PopupEdge) extra;
                HorizontalPosition defaultPosition = HorizontalPosition.CENTER;
                ((AnchoredPopup) anchor).positionAndShow(anchorView, edge, paddingBottom);
                return;
            default:
                // Kind 1 (the transport runtime's upload attempt) is built by no app code; it is
                // kept in DeferredTaskLibraryCases.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
