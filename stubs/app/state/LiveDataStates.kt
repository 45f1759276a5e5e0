/*
 * Part of the stand-in Compose runtime (see Composer.kt): observeAsState of a LiveData
 * (runtime-livedata's LiveDataAdapterKt) as compiled-form bodies call it. The state follows the
 * LiveData while the composition lives; the observer is removed when the composition is disposed.
 */
package app.state

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

object LiveDataStates {
    /** observeAsState(): starts at the LiveData's current value (null while it has none). */
    @JvmStatic
    fun <T> observe(liveData: LiveData<T>, composer: Composer): State<T?> =
        observeWithInitial(liveData, liveData.value, composer, 0)

    /** observeAsState(initial): starts at [initial] until the LiveData delivers a value. */
    @JvmStatic
    fun <R, T : R> observeWithInitial(liveData: LiveData<T>, initial: R, composer: Composer, changed: Int): State<R> {
        @Suppress("UNCHECKED_CAST")
        var state = composer.rememberedValue() as? MutableState<R>
        if (state == null) {
            val created = mutableStateOf(initial)
            composer.updateRememberedValue(created)
            val observer = Observer<T> { created.value = it }
            liveData.observeForever(observer)
            composer.composition.disposables.add(object : DisposableEffectResult {
                override fun dispose() = liveData.removeObserver(observer)
            })
            state = created
        }
        return state
    }
}
