/*
 * Creates threads from Executors.defaultThreadFactory, each running the task wrapped as
 * CheckpointOptions(r, 1).
 */
package app.thread;

import threading.CheckpointOptions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    public final String threadName;

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
        this.defaultFactory = Executors.defaultThreadFactory();
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = this.defaultFactory.newThread(new CheckpointOptions(r, 1));
        // Replaces the default factory's generated name, so every thread made here gets the same
        // name.
        thread.setName(this.threadName);
        return thread;
    }
}
