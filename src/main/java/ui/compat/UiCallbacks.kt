package ui.compat

import android.graphics.Typeface
import android.view.View
import app.analytics2.PageViewLogger
import app.stacktrace.Logger2
import app.ui3.applyInsetsMargin
import app.ui3.applyInsetsPadding
import app.util2.HandlerUtil
import analytics2.DownloadCheckpoint
import com.ixsavo.store.AbstractDataBase
import com.ixsavo.store.MainDataBase
import auth.QualifierFactory

open class UiCallbacks(val kind: Int) :

 q.a_2<Any?, Any?>,
 G1.r_2, G3.d_2, androidx.core.view.OnApplyWindowInsetsListener,
kotlin.coroutines.f_2 {

    companion object {
        var instance: UiCallbacks?  = null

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

    constructor(logEvent: PageViewLogger, checker: DownloadCheckpoint) : this(kind = 11)

    constructor(
        @Suppress("unused") credential: QualifierFactory
    ): this(kind = 1)

    override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        when (kind) {
            // Kind 10 applies padding and every other kind applies margin; the insets are passed
            // on unchanged.
            10 -> applyInsetsPadding(view, insets)
            else -> applyInsetsMargin(view, insets)
        }
        return insets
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

    fun closeDB()  {
        Logger2.log("closeDB ${MainDataBase.instance}")
        val db: AbstractDataBase? = MainDataBase.instance
        synchronized(this) {
            MainDataBase.instance = null
        }

        // The shared reference is cleared first; the old instance is closed in a posted task.
        if (db != null) {
            db.m = null
            // The close runs in a posted task, so closeDB returns before the database is closed.
            HandlerUtil.handler().post(Runnable { db.close() })
        }
    }

}
