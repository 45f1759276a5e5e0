package app.recycler.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import guard.SynchronizationException;
import guard.SynchronizationGuard;

import store.EventStore;
import store.LockingEventStore;

import transport.TransportContext;

import upload.PendingUpload;
import upload.RetryScheduler;
import upload.Uploader;

import java.util.Objects;

/**
 * One Runnable with two jobs chosen by kind: 0 shows an anchored popup, 1 runs an upload attempt.
 * The fields are untyped and cast back in run, so each constructor must store exactly the types
 * its branch casts to.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final Object view;
    public final Object payload;
    public final int position;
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

    public DeferredTask(Uploader connectivity, TransportContext dataDisposable,
                        int i, Runnable onConnected) {
        kind = 1;
        this.target = connectivity;
        this.view = dataDisposable;
        this.position = i;
        this.payload = onConnected;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object anchor = target;
        Object extra = payload;
        // For kind 0 this is the padding given to the popup; for kind 1 it is the int passed to
        // upload and, plus one, to the retry.
        int paddingBottom = position;
        Object view = this.view;
        switch (kind) {
            case 0:
                View anchorView = (View) view;
                PopupEdge edge = (PopupEdge) extra;
                HorizontalPosition defaultPosition = HorizontalPosition.CENTER;
                ((AnchoredPopup) anchor).positionAndShow(anchorView, edge, paddingBottom);
                return;
            default:
                TransportContext view2 = (TransportContext) view;
                Runnable onConnected = (Runnable) extra;
                Uploader connectivity = (Uploader) anchor;
                SynchronizationGuard cs = connectivity.guard;
                try {
                    EventStore eventStore = connectivity.eventStore;
                    // Fails fast on a null store before the critical section is entered.
                    Objects.requireNonNull(eventStore);
                    ((LockingEventStore) cs).runCriticalSection(
                            new io.sentry.android.core.internal.gestures.c_2(18,
                                    eventStore));
                    NetworkInfo activeNetworkInfo =
                            ((ConnectivityManager) connectivity.context.getSystemService("connectivity"))
                                    .getActiveNetworkInfo();
                    // Uploads now only when a network is active and connected; otherwise the work
                    // is queued as a PendingUpload under the guard.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        connectivity.upload(view2, paddingBottom);
                    } else {
                        ((LockingEventStore) cs).runCriticalSection(
                                new PendingUpload(connectivity, view2, paddingBottom));
                    }
                } catch (SynchronizationException ex) {
                    // A guard failure schedules a retry with the int bumped by one, for example 2
                    // becomes 3.
                    RetryScheduler retryScheduler = connectivity.retryScheduler;
                    retryScheduler.schedule(view2, paddingBottom + 1, false);
                } finally {
                    // Runs in finally so onConnected fires on every path, including a
                    // SynchronizationException.
                    onConnected.run();
                }
                return;
        }
    }
}
