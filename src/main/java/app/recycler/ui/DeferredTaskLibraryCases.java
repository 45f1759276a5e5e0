package app.recycler.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
 * Kind 1 of DeferredTask (an upload attempt of the served transport runtime's scheduler: event
 * store clean-up under its guard, upload or queueing by connectivity, retry on a guard failure),
 * moved here unchanged with its constructor: the library holds this code itself and no app code
 * builds this kind.
 */
final class DeferredTaskLibraryCases implements Runnable {
    public final Object target;
    public final Object view;
    public final Object payload;
    public final int position;
    public final int kind;

    public DeferredTaskLibraryCases(Uploader connectivity, TransportContext dataDisposable,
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
        int paddingBottom = position;
        Object view = this.view;
        switch (kind) {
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
