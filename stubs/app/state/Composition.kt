/*
 * Stand-in for a Compose composition (androidx.compose.runtime.Composition with its Recomposer) for
 * code in Compose's compiled form: it runs a body on the stand-in [Composer], keeps the remembered
 * slots between passes, and composes the whole tree again after a write to snapshot state. What the
 * last pass emitted is kept in [root], and [texts], [click] and [input] find and trigger a screen's
 * actions from it. StandInContent draws it.
 */
package app.state

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class Composition(private val content: Function2<Composer, Int, *>) {
    internal val slots = HashMap<String, ArrayList<Any?>>()
    internal val known = HashSet<String>()
    private val locals = HashMap<CompositionLocal<*>, Any?>()
    /** Results of DisposableEffects still in force; disposed with the composition. */
    internal val disposables = ArrayList<androidx.compose.runtime.DisposableEffectResult>()
    private var scheduled = false
    /** Called after each pass (StandInContent composes the pass's real parts again). */
    internal var onComposed: (() -> Unit)? = null
    private var handles: List<ObserverHandle> = emptyList()

    /** Where the bodies' effects and remembered coroutine scopes run; cancelled by [dispose]. */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** What the last pass emitted. */
    var root: Emitted = Emitted("root")
        private set

    /** Gives [local] the value [value] for every body of this composition. */
    fun <T> provide(local: CompositionLocal<T>, value: T): Composition {
        locals[local] = value
        return this
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <T> local(local: CompositionLocal<T>): T {
        check(locals.containsKey(local)) { "No value provided for $local" }
        return locals[local] as T
    }

    /** Composes the tree now; from then on every snapshot write composes it again. */
    fun compose(): Composition {
        if (handles.isEmpty()) {
            live.add(this)
            handles = listOf(
                Snapshot.registerGlobalWriteObserver { schedule() },
                Snapshot.registerApplyObserver { _, _ -> schedule() },
            )
        }
        val composer = Composer(this)
        content.invoke(composer, 0)
        composer.finish()
        root = composer.root
        composer.sideEffects.forEach { it.invoke() }
        onComposed?.invoke()
        return this
    }

    private fun schedule() {
        if (scheduled) return
        scheduled = true
        Handler(Looper.getMainLooper()).post {
            scheduled = false
            Snapshot.sendApplyNotifications()
            if (handles.isNotEmpty()) compose()
        }
    }

    /** Stops composing again on state writes. */
    fun dispose() {
        handles.forEach { it.dispose() }
        handles = emptyList()
        live.remove(this)
        disposables.forEach { it.dispose() }
        disposables.clear()
        scope.cancel()
    }

    companion object {
        /** The compositions composed and not yet disposed, oldest first (what the open screens show). */
        @JvmStatic
        val live = java.util.concurrent.CopyOnWriteArrayList<Composition>()
    }

    /** Every text the last pass emitted, in order. */
    fun texts(): List<String> = root.all().mapNotNull { it.text }

    /** Runs the click action of the innermost clickable element that shows [text]. */
    fun click(text: String): Boolean {
        val target = root.all().filter { it.onClick != null && it.all().any { e -> e.text == text } }
            .lastOrNull() ?: return false
        target.onClick!!.invoke()
        return true
    }

    /** Types [value] into the [index]-th input field the last pass emitted. */
    fun input(index: Int, value: String): Boolean {
        val field = root.all().filter { it.onValueChange != null }.getOrNull(index) ?: return false
        field.onValueChange!!.invoke(value)
        return true
    }
}
