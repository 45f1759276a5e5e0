package com.ixsavo.account.ui.fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/** Coroutine helpers of the account screens. */
object CoroutineUtils {
    /**
     * A one-shot result for [owner]'s screen. It is a child of the owner's lifecycle scope, so it
     * is cancelled when the owner is destroyed and no waiter outlives the screen.
     */
    class Deferred(owner: LifecycleOwner) {
        val result = CompletableDeferred<Unit>(owner.lifecycleScope.coroutineContext[Job])
    }
}
