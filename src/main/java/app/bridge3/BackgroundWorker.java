/*
 * Runs one of two thread bodies, picked by which constructor built it. A thread built with a group
 * lowers its priority and waits on its own monitor until it is interrupted. A thread built with
 * only a name loops on TimeoutQueue while holding TimeoutEntry.lock, and calls timedOut on each
 * expired entry after the lock is released. That thread ends once the queue returns the head
 * entry, which it clears first.
 */
package app.bridge3;

import android.os.Process;

import java.util.concurrent.locks.ReentrantLock;

import timeout.TimeoutEntry;
import watchdog.TimeoutQueue;

public final class BackgroundWorker extends Thread {
    /**
     * 0 comes from the group constructor and 1 from the name-only one; any value other than 0 runs
     * the timeout loop.
     */
    public final int mode;

    public BackgroundWorker(ThreadGroup threadGroup, String name) {
        super(threadGroup, name);
        this.mode = 0;
    }

    public BackgroundWorker(String name) {
        super(name);
        this.mode = 1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // 19 is Android's lowest thread priority.
                Process.setThreadPriority(19);
                // Park the thread until it gets interrupted
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
            default:
                // An interrupt while waiting is swallowed and the loop starts again, so an
                // interrupt alone does not end this thread.
                while (true) {
                    try {
                        while (true) {
                            ReentrantLock lock = TimeoutEntry.lock;
                            lock.lock();
                            TimeoutEntry expired;
                            try {
                                expired = TimeoutQueue.awaitTimeout();
                                // The queue ran empty: clear the head and let the thread end
                                if (expired == TimeoutEntry.head) {
                                    TimeoutEntry.head = null;
                                    return;
                                }
                            } finally {
                                lock.unlock();
                            }
                            // timedOut runs after unlock, so its work never holds
                            // TimeoutEntry.lock; a null result just loops again.
                            if (expired != null) {
                                expired.timedOut();
                            }
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
        }
    }
}
