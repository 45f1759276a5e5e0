/*
 * Exposes Kotlin's COROUTINE_SUSPENDED marker as a static constant; suspending code returns it to
 * signal that it has suspended.
 */
package app.support2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
public abstract class SuspendMarker {
    public static final CoroutineSingletons COROUTINE_SUSPENDED;

    static {
        kotlin.Result.Companion companion = kotlin.Result.Companion;
        COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
