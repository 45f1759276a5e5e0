package app.protocol

// Library-internal cases of FlagSource (the served play-services-measurement holds the flag reads
// and its dynamite module version policy, Sentry its class loader check, Lifecycle the view-model
// provider creation and CardView its elevation update); no app code constructs these kinds. Kept
// out of the build (see out-of-build.txt).

import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2
import app.core.Reportable
import app.signin.ContextInitCoroutine
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.c4
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n3_2
import io.sentry.Q1_2
import io.sentry.Q_2
import io.sentry.k2_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class FlagSourceLibraryCases(@JvmField val kind: Int) : Y5.b_2, f3.b_2, Xd.G_2, n6.u_2 {

    override fun a(context: Context, moduleName: String, includeActive: Boolean): Int {
        return Y5.d_2.d(context, moduleName, includeActive)
    }

    /**
     * The cast after each read must match the stored type or a ClassCastException is thrown. Kinds
     * 20, 21 and 24 narrow a Long with toInt(), keeping the low 32 bits: 4294967297 becomes 1. Any
     * kind not listed, including 29, falls to the else branch and yields a Long.
     */
    override fun b(): Any? = when (kind) {
        17 -> {
            val flags = l3_2.e.d.d as m3_2
            n3_2.a.b() as Boolean
        }
        18 -> {
            val flags = D3_2.e.d.d as E3_2
            F3_2.a.b() as Boolean
        }
        19 -> {
            val flagDefinitions = n6.D_2.a
            val flags = b4_2.e.d.d as c4
            d4_2.a.b() as Boolean
        }
        20 -> {
            val flagDefinitions = n6.D_2.a
            f3_2.e.get()
            (h3_2.l0.b() as Long).toInt()
        }
        21 -> {
            val flagDefinitions = n6.D_2.a
            f3_2.e.get()
            (h3_2.r.b() as Long).toInt()
        }
        22 -> {
            val flagDefinitions = n6.D_2.a
            f3_2.e.get()
            h3_2.N.b() as String?
        }
        23 -> {
            val flagDefinitions = n6.D_2.a
            f3_2.e.get()
            h3_2.J.b() as Long
        }
        24 -> {
            val flagDefinitions = n6.D_2.a
            f3_2.e.get()
            (h3_2.O.b() as Long).toInt()
        }
        25 -> {
            val flagDefinitions = n6.D_2.a
            f3_2.e.get()
            h3_2.I.b() as Long
        }
        26 -> {
            val flagDefinitions = n6.D_2.a
            f3_2.e.get()
            h3_2.h0.b() as Long
        }
        27 -> {
            val flagDefinitions = n6.D_2.a
            f3_2.e.get()
            h3_2.y.b() as Long
        }
        28 -> {
            val flagDefinitions = n6.D_2.a
            f3_2.e.get()
            h3_2.h.b() as String?
        }
        else -> {
            val flagDefinitions = n6.D_2.a
            f3_2.e.get()
            h3_2.m.b() as Long
        }
    }

    override fun c(context: Context, moduleName: String): Int {
        return Y5.d_2.a(context, moduleName)
    }

    companion object {
        @JvmField val BOOLEAN_FLAG_17: FlagSource = FlagSource(17)
        @JvmField val BOOLEAN_FLAG_18: FlagSource = FlagSource(18)
        @JvmField val BOOLEAN_FLAG_19: FlagSource = FlagSource(19)
        @JvmField val INT_FLAG_20: FlagSource = FlagSource(20)
        @JvmField val INT_FLAG_21: FlagSource = FlagSource(21)
        @JvmField val STRING_FLAG_22: FlagSource = FlagSource(22)
        @JvmField val LONG_FLAG_23: FlagSource = FlagSource(23)
        @JvmField val INT_FLAG_24: FlagSource = FlagSource(24)
        @JvmField val LONG_FLAG_25: FlagSource = FlagSource(25)
        @JvmField val LONG_FLAG_26: FlagSource = FlagSource(26)
        @JvmField val LONG_FLAG_27: FlagSource = FlagSource(27)
        @JvmField val STRING_FLAG_28: FlagSource = FlagSource(28)
        @JvmField val LONG_FLAG_29: FlagSource = FlagSource(29)
        @JvmStatic
        fun createViewModel(owner: androidx.lifecycle.ViewModelStoreOwner, factory: androidx.lifecycle.ViewModelProvider.Factory): androidx.lifecycle.ViewModelProvider {
            // Falls back to CreationExtras.Empty when owner has no default factory.
            val defaultCreationExtras: androidx.lifecycle.viewmodel.CreationExtras = if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
            return androidx.lifecycle.ViewModelProvider(owner.viewModelStore, factory, defaultCreationExtras)
        }

        @JvmStatic
        fun isClassLoadable(logger: Q_2?, className: String): Boolean {
            return loadClass(logger, className) != null
        }

        @JvmStatic
        fun isClassLoadableWithOptions(options: k2_2?, className: String): Boolean {
            return isClassLoadable(options?.logger, className)
        }

        /**
         * Never throws. Class.forName also runs static initialisers, so their failures land in the
         * Throwable branch. A missing class is logged at INFO, link and init errors at ERROR with
         * the cause; a null logger logs nothing.
         */
        @JvmStatic
        fun loadClass(logger: Q_2?, className: String): Class<*>? {
            return try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                logger?.f(Q1_2.INFO, "Class not available: $className")
                null
            } catch (e: UnsatisfiedLinkError) {
                logger?.o(Q1_2.ERROR, "Failed to load (UnsatisfiedLinkError) $className", e)
                null
            } catch (e: Throwable) {
                logger?.o(Q1_2.ERROR, "Failed to initialize $className", e)
                null
            }
        }
    }

    fun applyCardElevation(cardView: io.sentry.internal.debugmeta.c_2, v: Float) {
        val delegate = cardView.e as W.a_2
        val cardViewImpl = cardView.i_2 as CardView
        val useCompatPadding = cardViewImpl.useCompatPadding
        val preventCornerOverlap = cardViewImpl.preventCornerOverlap
        // The delegate is updated and redrawn only when elevation or either flag changed, so
        // repeated calls with the same values trigger no invalidation.
        if (v != delegate.e || delegate.f != useCompatPadding || delegate.g != preventCornerOverlap) {
            delegate.e = v
            delegate.f = useCompatPadding
            delegate.g = preventCornerOverlap
            delegate.b(null)
            delegate.invalidateSelf()
        }
        // Returns early with zero padding, skipping the elevation-based calculation.
        if (!cardViewImpl.useCompatPadding) {
            cardView.y(0, 0, 0, 0)
            return
        }
        val delegate2 = cardView.e as W.a_2
        val elevation = delegate2.e
        val radius = delegate2.a
        // Rounded up so fractional padding is never cut short: 3.2 becomes 4.
        val horizontalPadding = Math.ceil(W.b_2.a(elevation, radius, cardViewImpl.preventCornerOverlap).toDouble()).toInt()
        val verticalPadding = Math.ceil(W.b_2.b(elevation, radius, cardViewImpl.preventCornerOverlap).toDouble()).toInt()
        cardView.y(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

}
