/*
 * Each cycle launches a pulse on the scale animatable with 1333 ms steps, snaps the fade
 * animatable to 2 and tweens it to 10 over 4000 ms.
 */
package scan.result

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.LoopAnimationCoroutine(
    fadeAnimatable: Animatable<Float, AnimationVector1D>,
    scaleAnimatable: Animatable<Float, AnimationVector1D>
) {
    launch { PulseAnimationCoroutine(scaleAnimatable, 1333) }
    fadeAnimatable.snapTo(2.0f)
    // The loop ends only when its scope is cancelled.
    while (true) {
        fadeAnimatable.animateTo(10.0f, tween(4000))
        launch { PulseAnimationCoroutine(scaleAnimatable, 1333) }
        fadeAnimatable.snapTo(2.0f)
    }
}
