/*
 * Suspends until the animation state in the given request options reaches zero, using a spec built
 * from 1 and 0.5 and a dispatch callback.
 */
package app.startup3

import app.lambdas.AnimationUtils2
import app.home.callbacks.DispatchCallback
import app.font.RequestOptions

// Animates the state back to zero.
suspend fun initialAnimateSuspend(requestOptions: RequestOptions) {
    AnimationUtils2.animateTo(
        requestOptions.animationState,
        0f,
        AnimationUtils2.spec(1, 0.5f),
        true,
        DispatchCallback(21)
    )
}
