/*
 * Process-wide set of task ids backed by a ConcurrentHashMap, so several threads can add and
 * remove ids at the same time.
 */
package app.task3;

import java.util.concurrent.ConcurrentHashMap;

public abstract class TaskRegistry {
    public static final ConcurrentHashMap.KeySetView taskIds = ConcurrentHashMap.newKeySet();
}
