/*
 * Runs one pulse: it snaps to 0.1, then tweens to 1.0, 0.8 and 0.0 in turn, each step taking
 * duration ms, so 1333 gives about 4000 ms.
 */
package scan.result

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun PulseAnimationCoroutine(
    animatable: Animatable<Float, AnimationVector1D>,
    duration: Int
) {
    animatable.snapTo(0.1f)
    animatable.animateTo(1.0f, tween(duration))
    animatable.animateTo(0.8f, tween(duration))
    animatable.animateTo(0.0f, tween(duration))
}
