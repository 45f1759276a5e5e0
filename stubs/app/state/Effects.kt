/*
 * Part of the stand-in Compose runtime (see Composer.kt): the snapshot-state and effect functions that
 * compiled-form bodies call (SnapshotStateKt, EffectsKt, collectAsState). State is the real snapshot
 * state of androidx.compose.runtime; remembered pieces live in the composer's slots, and coroutines run
 * in the composition's scope, cancelled when the composition is disposed.
 */
package app.state

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf as newMutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object Effects {
    @JvmStatic fun <T> mutableState(value: T): MutableState<T> = newMutableState(value)
    @JvmStatic fun <T> derived(calculation: () -> T): State<T> = derivedStateOf(calculation)
    @JvmStatic fun <T> derived(policy: SnapshotMutationPolicy<T>, calculation: () -> T): State<T> = derivedStateOf(policy, calculation)

    /** rememberCoroutineScope: the composition's own scope. */
    @JvmStatic fun coroutineScope(context: CoroutineContext, composer: Composer): CoroutineScope = composer.composition.scope

    /** rememberUpdatedState: one state per place, given [value] on every pass. */
    @JvmStatic
    fun <T> updatedState(value: T, composer: Composer): State<T> {
        @Suppress("UNCHECKED_CAST")
        val state = composer.rememberedValue() as? MutableState<T>
            ?: newMutableState(value).also { composer.updateRememberedValue(it) }
        state.value = value
        return state
    }

    /** collectAsState: a state that follows [flow] while the composition lives. */
    @JvmStatic
    fun <T> collected(flow: StateFlow<T>, composer: Composer): MutableState<T> {
        @Suppress("UNCHECKED_CAST")
        var state = composer.rememberedValue() as? MutableState<T>
        if (state == null) {
            val created = newMutableState(flow.value)
            composer.updateRememberedValue(created)
            composer.composition.scope.launch { flow.collect { created.value = it } }
            state = created
        }
        return state
    }

    /** collectIsPressedAsState: true while a press on [source] is held, following its interactions. */
    @JvmStatic
    fun pressed(source: InteractionSource, composer: Composer): State<Boolean> {
        @Suppress("UNCHECKED_CAST")
        var state = composer.rememberedValue() as? MutableState<Boolean>
        if (state == null) {
            val created = newMutableState(false)
            composer.updateRememberedValue(created)
            composer.composition.scope.launch {
                val presses = ArrayList<PressInteraction.Press>()
                source.interactions.collect {
                    when (it) {
                        is PressInteraction.Press -> presses.add(it)
                        is PressInteraction.Release -> presses.remove(it.press)
                        is PressInteraction.Cancel -> presses.remove(it.press)
                    }
                    created.value = presses.isNotEmpty()
                }
            }
            state = created
        }
        return state
    }

    /** LaunchedEffect(key, block): runs [block] in the composition's scope again whenever [key] changes. */
    @JvmStatic
    fun launched(composer: Composer, key: Any?, block: Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?>) {
        val kept = composer.rememberedValue() as? LaunchedEffect
        if (kept != null && kept.key == key) return
        kept?.job?.cancel()
        val scope = composer.composition.scope
        @Suppress("UNCHECKED_CAST")
        val run = block as suspend CoroutineScope.() -> Unit
        composer.updateRememberedValue(LaunchedEffect(key, scope.launch(block = run)))
    }

    /**
     * rememberSaveable(inputs, init): kept while [inputs] stay equal. The stand-in saves nothing
     * across a recreated activity: a new composition starts from [init] again.
     */
    @JvmStatic
    fun rememberSaveable(inputs: Array<out Any?>, init: Function0<*>, composer: Composer, changed: Int): Any? {
        val kept = composer.rememberedValue() as? Saved
        if (kept != null && kept.inputs.contentEquals(inputs)) return kept.value
        return init.invoke().also { composer.updateRememberedValue(Saved(inputs, it)) }
    }

    private class Saved(val inputs: Array<out Any?>, val value: Any?)
    private class LaunchedEffect(val key: Any?, val job: Job)
    private class Disposable(val keys: List<Any?>, val result: DisposableEffectResult)

    /** SideEffect: [block] runs once this pass has been composed. */
    @JvmStatic fun sideEffect(block: Function0<*>, composer: Composer) { composer.sideEffects.add(block) }

    /**
     * DisposableEffect(key1, key2, effect): runs [effect] when first composed and again whenever a key
     * changes, disposing the last result first; the result is disposed with the composition.
     */
    @JvmStatic
    fun disposableEffect(key1: Any?, key2: Any?, effect: Function1<Any?, Any?>, composer: Composer) {
        val keys = listOf(key1, key2)
        val kept = composer.rememberedValue() as? Disposable
        if (kept != null && kept.keys == keys) return
        if (kept != null) {
            kept.result.dispose()
            composer.composition.disposables.remove(kept.result)
        }
        val result = effect.invoke(DisposableEffectScope()) as DisposableEffectResult
        composer.composition.disposables.add(result)
        composer.updateRememberedValue(Disposable(keys, result))
    }

    @JvmStatic fun updateChangedFlags(flags: Int): Int = ComposeHelper.updateChangedFlags(flags)
    @JvmStatic fun setNode(composer: Composer, value: Any?, setter: Any?) = ComposeHelper.set(composer, value, setter)
    @JvmStatic fun <T> collect(flow: StateFlow<T>, composer: Composer) = collected(flow, composer)
    @JvmStatic fun <T> mutable(value: T) = mutableState(value)
    @JvmStatic fun <T> mutableStateOf(value: T) = mutableState(value)
    @JvmStatic fun y(flags: Int): Int = ComposeHelper.updateChangedFlags(flags)
    @JvmStatic fun <T> rememberLatest(value: T, composer: Composer) = updatedState(value, composer)
    @JvmStatic fun createScope(context: CoroutineContext, composer: Composer) = coroutineScope(context, composer)
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun launch(composer: Composer, key: Any?, block: Function2<*, *, *>) =
        launched(composer, key, block as Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?>)

    @JvmStatic fun c(inputs: Array<out Any?>, init: Function0<*>, composer: Composer, changed: Int) =
        rememberSaveable(inputs, init, composer, changed)
    @JvmStatic fun <T> r(value: T) = mutableState(value)
    @JvmStatic fun <T> o(calculation: () -> T) = derived(calculation)
    @JvmStatic fun <T> n(policy: SnapshotMutationPolicy<T>, calculation: () -> T) = derived(policy, calculation)
    @JvmStatic fun l(context: CoroutineContext, composer: Composer) = coroutineScope(context, composer)
    @JvmStatic fun <T> u(value: T, composer: Composer) = updatedState(value, composer)
    @JvmStatic fun <T> k(flow: StateFlow<T>, composer: Composer) = collected(flow, composer)
    @JvmStatic
    fun f(composer: Composer, key: Any?, block: Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?>) =
        launched(composer, key, block)
}

/** Snapshot state of any value, for bodies that hold state without its type. */
typealias AnyState = State<*>

/** Mutable snapshot state of any value, for bodies that hold and write state without its type. */
typealias AnyMutableState = MutableState<Any?>

/** Snapshot state holding an Int without boxing (mutableIntStateOf). */
typealias IntState = androidx.compose.runtime.MutableIntState

/** Snapshot state holding a Float without boxing (mutableFloatStateOf). */
typealias FloatState = androidx.compose.runtime.MutableFloatState

/** Mutable snapshot state of any value. */
typealias MutableValueState = MutableState<Any?>

/** A lazily built value of any type, for bodies that read a lazily built view model without its type. */
typealias AnyLazy = Lazy<*>
