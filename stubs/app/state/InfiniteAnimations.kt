/*
 * Part of the stand-in Compose runtime (see Composer.kt): the infinite-transition calls that
 * compiled-form bodies make (rememberInfiniteTransition, tween, infiniteRepeatable, animateFloat).
 * The stand-in animates nothing, so an animated value is the point of its cycle at the time of the
 * pass: a repeating tween from 0 to 1 over its duration.
 */
package app.state

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/** An infinite transition: remembers when it started. */
class InfiniteClock(val startedAt: Long)

/** tween(durationMillis, delayMillis-or-mode, easing); [easing] maps the 0..1 fraction. */
class TweenSpec(val durationMillis: Int, val mode: Int, val easing: (Float) -> Float)

/** The repeat spec of animateFloat: [mode] 0 restarts each cycle, any other value reverses. */
class AnimationTarget(val mode: Int, val spec: TweenSpec)

/** An animated value as compiled code reads it (.valueState.value). */
class AnimatedFloat(val valueState: State<Float>)

object Easings {
    @JvmField val linear: (Float) -> Float = { it }
}

object RepeatModes {
    const val Restart = 0
    const val Reverse = 1
}

object AnimationUtils2 {
    /** rememberInfiniteTransition(label): one clock per call site, kept across passes. */
    @JvmStatic
    fun rememberTransition(label: Int, composer: Composer): InfiniteClock {
        val remembered = composer.rememberedValue()
        if (remembered is InfiniteClock) return remembered
        val clock = InfiniteClock(System.currentTimeMillis())
        composer.updateRememberedValue(clock)
        return clock
    }

    @JvmStatic
    fun tween(durationMillis: Int, mode: Int, easing: (Float) -> Float): TweenSpec = TweenSpec(durationMillis, mode, easing)

    /** animateFloat(0f, 1f, spec): the value at the current point of the cycle. */
    @JvmStatic
    fun animateFloat(clock: InfiniteClock, target: AnimationTarget, composer: Composer, changed: Int, defaults: Int): AnimatedFloat {
        val duration = target.spec.durationMillis.coerceAtLeast(1)
        val elapsed = System.currentTimeMillis() - clock.startedAt
        val cycle = elapsed / duration
        var fraction = (elapsed % duration).toFloat() / duration
        if (target.mode != RepeatModes.Restart && cycle % 2 == 1L) fraction = 1f - fraction
        return AnimatedFloat(mutableStateOf(target.spec.easing(fraction)))
    }
}
