package ui.compat

import android.graphics.Typeface
import auth.QualifierFactory

/**
 * Library-internal cases of UiCallbacks (Compose snapshot and font resolving, the SQLite open-helper
 * factory, the composition error context, the kind-1 qualifier capture): the served Compose, androidx.sqlite and Koin jars hold them,
 * and no app code constructs these kinds. Moved here unchanged; this file stays out of the build.
 */
open class UiCallbacksLibraryCases(val kind: Int) :

 q.a_2<Any?, Any?>,
 G1.r_2, G3.d_2,
kotlin.coroutines.f_2 {

    constructor(
        @Suppress("unused") credential: QualifierFactory
    ): this(kind = 1)

    companion object {

        @JvmStatic
        fun createTypeface(className: String?, defaultValue: G1.l_2, loadTime: Int): Typeface {
            // Returns Typeface.DEFAULT directly when loadTime is 0, the style is Y and there is no
            // class name.
            if (loadTime == 0 && defaultValue == G1.l_2.Y && (className == null || className.length == 0)) return Typeface.DEFAULT
            val baseFont: Typeface = if (className == null) Typeface.DEFAULT else Typeface.create(className, 0)
            // The style's d is passed as the weight; italic is requested only when loadTime is
            // exactly 1.
            return Typeface.create(baseFont, defaultValue.d, loadTime == 1)
        }

        @JvmStatic
        fun currentSnapshot(): Q0.f_2? = Q0.l_2.b.get() as Q0.f_2?

        @JvmStatic
        infix fun takeNonObservableSnapshot(snapshot: Q0.f_2?): Q0.f_2 {
            // A transparent snapshot owned by the current thread only drops its read observer.
            if (snapshot is Q0.z && snapshot.t == N0.f_2.c()) {
                snapshot.r = null
                return snapshot
            } else if (snapshot is Q0.A_2 && snapshot.i == N0.f_2.c()) {
                snapshot.h = null
                return snapshot
            }
            return Q0.l_2.h(snapshot, null, false)
                .apply { j() }
        }

        @JvmStatic
        fun runInSnapshot(block: () -> Any?, onDispose: ((Any) -> Unit)?): Any? {
            // Without an onDispose callback the block runs directly, with no snapshot created.
            if (onDispose == null) return block.invoke()
            val previous: Q0.f_2? = Q0.l_2.b.get() as Q0.f_2?
            if (previous is Q0.z && previous.t == N0.f_2.c()) {
                val previousObservers = previous.r
                val previousObservers2 = previous.s
                // The previous observers are put back in finally, so the added observer is removed
                // even if the block throws.
                try {
                    previous.r = Q0.l_2.l(onDispose, previousObservers, true)
                    previous.s = previousObservers2
                    return block.invoke()
                } finally {
                    previous.r = previousObservers
                    previous.s = previousObservers2
                }
            }
            val snapshot: Q0.f_2 = if (previous != null && previous !is Q0.b_2) {
                previous.u(onDispose)
            } else {
                Q0.z(previous as? Q0.b_2, onDispose, null, true, false)
            }
            // The new snapshot is entered and the old one restored before c() is called on the new
            // snapshot.
            try {
                val oldSnapshot = snapshot.j()
                try {
                    return block.invoke()
                } finally {
                    Q0.f_2.q(oldSnapshot)
                }
            } finally {
                snapshot.c()
            }
        }

        @JvmStatic
        fun restoreSnapshot(
            oldSnapshot: Q0.f_2?,
            bindingId: Q0.f_2,
            childList: ((Any) -> Unit)?
        ) {
            // When the snapshot was not reused, the previous one is restored and c() is called on
            // the taken one.
            if (oldSnapshot !== bindingId) {
                Q0.f_2.q(oldSnapshot)
                bindingId.c()
                return
            }
            // For a reused snapshot only the saved observer is written back; any other reused type
            // is rejected.
            if (oldSnapshot is Q0.z) {
                oldSnapshot.r = childList
                return
            } else if (oldSnapshot !is Q0.A_2) {
                throw IllegalStateException(
                    "Non-transparent snapshot was reused: $oldSnapshot"
                )
            }
            oldSnapshot.h = childList
        }
    }

    override fun a(family: G1.n_2, style: G1.l_2, option: Int): Typeface = createTypeface(family.f, style, option)

    override fun apply_2(value: Any?): Any? = value

    override fun b(style: G1.l_2, option: Int): Typeface = createTypeface(null, style, option)

    override fun c(configuration: G3.c_2): G3.e_2 =
        H3.h_2(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e)

    override fun toString(): String  = when (kind) {
        19 -> "CompositionErrorContext"
        else -> super.toString()
    }
}
