package app.ui2

// Library-internal members of UiHelpers (androidx.activity's ActivityResultContract, Compose text
// and geometry helpers, DataStore preference keys, okio deflate, measurement value conversion,
// Room builder and migration checks, Wire's unmodifiable lists, OnBackPressedDispatcher.addCallback,
// androidx.core bundleOf; the served libraries hold them); the app calls the real APIs. Kept out
// of the build (see out-of-build.txt).

import com.squareup.wire.Message
import Ac.F_2
import Ac.L_2
import Ac.j
import C1.Y_2
import C1.t_2
import app.state.Elements as Z_2
import app.state.Res as i
import androidx.compose.runtime.MutableState as f0_2
import app.state.FontWeights as l_2
import M9.m_2
import O1.c_2
import O1.o_2
import O1.p_2
import Oc.b_2
import Q8.B_2
import Q8.z
import S2.d_2
import Z.U_2
import Z.W_2
import Z0.G_2
import app.lambdas.k0_2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.LocaleList
import android.os.Parcelable
import android.os.Trace
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.Size
import android.util.SizeF
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.VerticalAlignElement
import app.state.CompositionLocals as AndroidCompositionLocals_androidKt
import c0.r0_2
import coil3.compose.AsyncImagePainter
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.y1_2
import de.e_2
import i0.K_2
import app.state.RowPolicies as N_2
import i0.P_2
import java.io.Serializable
import java.io.StringWriter
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.CancellationException
import java.util.zip.Deflater
import kotlin.collections.CollectionsKt
import kotlin.collections.y_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.text.StringsKt
import l0.v_2
import l0.w_2
import pe.h_2
import okio.ByteString
import kotlinx.coroutines.CoroutineScope
import com.tencent.mars.xlog.Log
import java.io.PrintWriter

abstract class UiHelpersLibraryCases {

    abstract fun createIntent(
        context: Context,
        input: Any?,
    ): Intent

    open fun getSynchronousResult(
        context: Context,
        input: Any?,
    ): f.a_2? = null

    abstract fun isEnabled(): Boolean

    abstract fun parseResult(
        intent: Intent?,
        resultCode: Int,
    ): Any?

    abstract fun getType(): Int

    companion object {

        /** Converts a line height text unit to pixels relative to the given font size. */
        @JvmStatic
        fun lineHeightToPx(lineHeight: Long, fontSizePx: Float, density: c_2): Float {
            val type = o_2.b(lineHeight)
            val scale: Float
            if (p_2.a(type, 4294967296L)) {
                // The direct density conversion is used unless density.k() exceeds 1.05. A NaN
                // from k() also takes the direct path, because the test is negated rather than
                // `<=`.
                if (!(density.k() > 1.05)) {
                    return density.d0(lineHeight)
                }
                // The font size is converted back into the same unit so that the ratio has no
                // unit. For example, a line height of 24 against a font of 16 gives a scale of
                // 1.5, and the result is 1.5 × fontSizePx.
                val fontSizeUnit = density.j0(fontSizePx)
                scale = o_2.c(lineHeight) / o_2.c(fontSizeUnit)
            } else {
                if (!p_2.a(type, 8589934592L)) {
                    // Any unit type other than the two handled yields NaN, never a pixel value.
                    return Float.NaN
                }
                // For this type the stored value is already a multiple of the font size. For
                // example, 1.25 with fontSizePx 16 gives 20.
                scale = o_2.c(lineHeight)
            }
            return scale * fontSizePx
        }

        /** Prefixes every structural character (`,[]{}\`) with a backslash. */
        @JvmStatic
        fun escapeValue(value: String): String {
            val builder = StringBuilder(value.length)
            for (index in 0 until value.length) {
                val ch = value[index]
                // Backslash is escaped as well, so the result can be unescaped without ambiguity.
                // For example, `a,b\c` becomes `a\,b\\c`. Empty input gives an empty string.
                if (ch in ",[]{}\\") {
                    builder.append('\\')
                }
                builder.append(ch)
            }
            return builder.toString()
        }

        @JvmStatic
        fun formatValues(values: List<*>): String {
            // Each element goes through b_2.i0. An empty list gives "[]".
            return values.joinToString(prefix = "[", postfix = "]", transform = b_2.i0)
        }

        @JvmStatic
        fun Spannable.applyForegroundColor(color: Long, start: Int, end: Int) {
            // 16 is the packed value of an unspecified color
            if (color != 16L) {
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either boundary
                // is not covered by the span.
                this.setSpan(ForegroundColorSpan(G_2.u(color)), start, end, 33)
            }
        }

        @JvmStatic
        fun Spannable.applyTextSize(
            size: Long,
            density: c_2,
            start: Int,
            end: Int,
        ) {
            val type = o_2.b(size)
            if (p_2.a(type, 4294967296L)) {
                // The size is converted to whole pixels. With false as the second argument,
                // AbsoluteSizeSpan reads the value as pixels, not dips.
                this.setSpan(AbsoluteSizeSpan(jd.c_2.b(density.d0(size)), false), start, end, 33)
                return
            }
            if (p_2.a(type, 8589934592L)) {
                // The size becomes a multiplier of the surrounding text; for example, 1.5 gives
                // text 50% larger. Any other unit type adds no span.
                this.setSpan(RelativeSizeSpan(o_2.c(size)), start, end, 33)
            }
        }

        @JvmStatic
        fun Spannable.applyLocaleSpan(locales: J1.b_2?, start: Int, end: Int) {
            if (locales != null) {
                val localeList = ArrayList<Locale>(y_2.m(locales, 10))
                for (locale in locales.d as List<J1.a_2>) {
                    localeList.add(locale.a)
                }
                val localeArray = localeList.toTypedArray()
                // LocaleList throws IllegalArgumentException on null or duplicate locales, so such
                // input fails here. A null `locales` adds no span.
                this.setSpan(LocaleSpan(LocaleList(*localeArray)), start, end, 33)
            }
        }

        @JvmStatic
        fun Spannable.applySpan(what: Any, start: Int, end: Int) {
            this.setSpan(what, start, end, 33)
        }

        @JvmStatic
        fun preferenceKey(name: String): d_2 {
            return d_2(name)
        }

        /** Shifts or shrinks [range] so that it stays consistent after [deleted] has been removed. */
        @JvmStatic
        fun adjustRangeAfterDelete(range: Long, deleted: Long): Long {
            var start = Y_2.f(range)
            var end = Y_2.e(range)
            val deletedStart = Y_2.f(deleted)
            val rangeEnd = Y_2.e(range)
            // The ranges overlap only when `deleted` starts before the range ends and the range
            // starts before `deleted` ends. Ranges that merely touch count as disjoint.
            if ((deletedStart < rangeEnd) and (Y_2.f(range) < Y_2.e(deleted))) {
                // The range lies wholly inside the deletion, so it collapses to an empty range at
                // the deletion start. For example, 5..8 with 3..10 deleted gives 3..3. Equal
                // ranges also take this branch.
                if ((Y_2.f(deleted) <= Y_2.f(range)) and (Y_2.e(range) <= Y_2.e(deleted))) {
                    start = Y_2.f(deleted)
                    end = start
                } else if ((Y_2.f(range) <= Y_2.f(deleted)) and (Y_2.e(deleted) <= Y_2.e(range))) {
                    end -= Y_2.d(deleted)
                } else {
                    val overlapStart = Y_2.f(deleted)
                    // For a partial overlap that starts after the range start, the tail is cut.
                    // For example, 2..8 with 5..10 deleted gives 2..5.
                    if (start >= Y_2.e(deleted) || overlapStart > start) {
                        end = Y_2.f(deleted)
                    } else {
                        // The deletion covers the head of the range, so the start moves to the
                        // deletion start and the end shrinks.
                        start = Y_2.f(deleted)
                        end -= Y_2.d(deleted)
                    }
                }
            } else if (end > Y_2.f(deleted)) {
                start -= Y_2.d(deleted)
                end -= Y_2.d(deleted)
            }
            return t_2.b(start, end)
        }

        /** Deflates the bytes; on failure the error is logged and an empty byte string is returned. */
        @JvmStatic
        fun ByteString.deflate(): ByteString {
            val result = runCatching {
                val compressed = h_2()
                val sink = e_2(compressed, Deflater())
                // Close must run even when writing fails. A close error is attached as suppressed
                // to the first error, so neither is lost, and whichever error remains is rethrown
                // into runCatching.
                var failure: Throwable? = null
                try {
                    val source = h_2()
                    source.G0(this@deflate)
                    sink.l0(source, this@deflate.e().toLong())
                } catch (error: Throwable) {
                    failure = error
                }
                try {
                    sink.close()
                } catch (closeError: Throwable) {
                    if (failure == null) {
                        failure = closeError
                    } else {
                        failure.addSuppressed(closeError)
                    }
                }
                if (failure != null) {
                    throw failure
                }
                // Reads out everything the sink wrote into `compressed`. This only happens after a
                // successful close, so the compressed output is complete.
                compressed.d0(compressed.e)
            }
            // runCatching also catches CancellationException and errors, so this method never
            // throws. Every failure ends as ByteString.EMPTY after being logged.
            val error = result.exceptionOrNull()
            if (error != null) {
                val message = "[" + Ca.c_2.b + "]"
                Log.e(message, StringWriter().also { error.printStackTrace(PrintWriter(it)) }.toString())
            }
            return result.getOrDefault(ByteString.EMPTY)
        }

        @JvmStatic
        fun toMeasurementValue(value: Any?): n_2 {
            if (value == null) {
                return n_2.W
            }
            if (value is String) {
                return q_2(value)
            }
            // Long and Int become doubles. A Long above 2^53 loses precision; for example,
            // 9007199254740993 becomes 9007199254740992.0.
            if (value is Double) {
                return com.google.android.gms.internal.measurement.g_2(value)
            }
            if (value is Long) {
                return com.google.android.gms.internal.measurement.g_2(value.toDouble())
            }
            if (value is Int) {
                return com.google.android.gms.internal.measurement.g_2(value.toDouble())
            }
            if (value is Boolean) {
                return com.google.android.gms.internal.measurement.e_2(value)
            }
            if (value is Map<*, *>) {
                val entryMap = com.google.android.gms.internal.measurement.k_2()
                // Each value is converted before its key is checked, so an unsupported value under
                // a null key still throws. Null keys are then dropped.
                for (key in value.keys) {
                    val entryValue = toMeasurementValue(value[key])
                    if (key != null) {
                        // Non-String keys are stored under their toString() form.
                        val entryKey = if (key is String) key else key.toString()
                        entryMap.i(entryKey, entryValue)
                    }
                }
                return entryMap
            }
            // Every other type, including Float, Short, Set and arrays, is rejected.
            if (value !is List<*>) {
                throw IllegalArgumentException("Invalid value type")
            }
            val entryList = com.google.android.gms.internal.measurement.d_2()
            // The conversion is recursive, so a map or list that contains itself never terminates
            // and overflows the stack.
            for (listValue in value) {
                val entryValue = toMeasurementValue(listValue)
                entryList.q(entryList.o(), entryValue)
            }
            return entryList
        }

        @JvmStatic
        fun convertEntity(entity: y1_2?): n_2 {
            if (entity == null) {
                return n_2.V
            }
            // Valid results of x() are 2 to 5 only. Any other value, including 1, throws.
            return when (entity.x() - 1) {
                // A missing string gives n_2.f0. A missing number or boolean still gives a typed
                // wrapper, built with null.
                1 -> if (entity.r()) {
                    q_2(entity.s())
                } else {
                    n_2.f0
                }

                2 -> if (entity.v()) {
                    com.google.android.gms.internal.measurement.g_2(entity.w())
                } else {
                    com.google.android.gms.internal.measurement.g_2(null)
                }

                3 -> if (entity.t()) {
                    com.google.android.gms.internal.measurement.e_2(entity.u())
                } else {
                    com.google.android.gms.internal.measurement.e_2(null)
                }

                // Children are converted recursively in list order and grouped under the name from
                // q().
                4 -> {
                    val children = entity.p()
                    val converted = ArrayList<n_2>()
                    for (child in children as List<y1_2>) {
                        converted.add(convertEntity(child))
                    }
                    val name = entity.q()
                    com.google.android.gms.internal.measurement.o_2(name, converted)
                }

                else -> throw IllegalArgumentException("Unknown type found. Cannot convert entity")
            }
        }

        /** Builds a rounded rectangle whose four corners all use the given packed radius. */
        @JvmStatic
        fun createCornerRadius(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            cornerRadius: Long,
        ): Y0.d_2 {
            // The high 32 bits hold x and the low 32 bits hold y. Repacking them gives the same
            // layout, so all four corners share one radius. For example, 4f and 4f packs to
            // 0x40800000_40800000.
            val x = Float.fromBits((cornerRadius shr 32).toInt())
            val y = Float.fromBits((cornerRadius and 0xffffffffL).toInt())
            val radius = (x.toRawBits().toLong() shl 32) or (0xffffffffL and y.toRawBits().toLong())
            return Y0.d_2(left, top, right, bottom, radius, radius, radius, radius)
        }

        /** Registers a back-press callback, bound to [owner] when one is given. */
        @JvmStatic
        fun b.z.addBackPressedCallback(owner: androidx.lifecycle.LifecycleOwner?, onBackPressed: Function1<Any?, Unit>) {
            val callback = Q8.k_2(3, onBackPressed)
            // With an owner, the callback is registered through `a`. Without one, it is registered
            // through `b`.
            if (owner != null) {
                this.a(owner, callback)
                return
            }
            this.b(callback)
        }

        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for ((key, value) in pairs) {
                // Branch order matters. Bundle and CharSequence are matched before Parcelable, and
                // all arrays are matched before the general Serializable case, because arrays and
                // many of these types are also Serializable.
                when (value) {
                    // Null is stored as a null String, so the key is present and maps to null.
                    null -> bundle.putString(key, null as String?)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // componentType is non-null for any value that matched Array<*>.
                        val componentType: Class<*> = value.javaClass.componentType!!
                        when {
                            // Array branches are tested in this order: Parcelable, then String,
                            // then CharSequence, then Serializable. String must precede
                            // CharSequence, or string arrays would be stored as CharSequence
                            // arrays.
                            Parcelable::class.java.isAssignableFrom(componentType) -> {
                                bundle.putParcelableArray(
                                    key,
                                    value as Array<out Parcelable>
                                )
                            }

                            String::class.java.isAssignableFrom(componentType) -> {
                                bundle.putStringArray(
                                    key,
                                    value as Array<out String>
                                )
                            }

                            CharSequence::class.java.isAssignableFrom(componentType) -> {
                                bundle.putCharSequenceArray(
                                    key,
                                    value as Array<out CharSequence>
                                )
                            }

                            // The whole array is stored as one Serializable value, not element by
                            // element.
                            Serializable::class.java.isAssignableFrom(componentType) -> {
                                bundle.putSerializable(key, value as Serializable)
                            }

                            else -> {
                                // An array whose declared component type is Object (such as
                                // Array<Any?>) matches none of the above and throws, even if every
                                // element is Parcelable.
                                val canonicalName = componentType.canonicalName
                                throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
                            }
                        }
                    }

                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> s2.a_2.a(bundle, key, value)
                    is SizeF -> s2.a_2.b(bundle, key, value)
                    else -> {
                        val canonicalName = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                    }
                }
            }
            return bundle
        }

        @JvmStatic
        fun cancelChannel(channel: Bd.y_2, cause: Throwable?) {
            // An existing CancellationException is passed on unchanged. Any other cause, including
            // null, is wrapped with the original kept as its cause.
            var cancellation: CancellationException? = cause as? CancellationException
            if (cancellation == null) {
                cancellation = CancellationException("Channel was consumed, consumer had failed")
                cancellation.initCause(cause)
            }
            channel.m(cancellation)
        }

        /** Counts how many of the given values are not null. */
        @JvmStatic
        fun count(
            first: Message<*, *>?,
            second: Message<*, *>?,
            third: Message<*, *>?,
            fourth: Message<*, *>?,
            vararg rest: Any?,
        ): Int {
            var count = if (first != null) 1 else 0
            if (second != null) {
                count++
            }
            if (third != null) {
                count++
            }
            if (fourth != null) {
                count++
            }
            // Extra arguments are counted whatever their type. For example, count(a, null, b,
            // null, x) is 3 when a, b and x are non-null.
            for (item in rest) {
                if (item != null) {
                    count++
                }
            }
            return count
        }

        @JvmStatic
        fun databaseBuilder(context: Context, klass: Class<*>, name: String?): v3.x_2 {
            if (name == null || StringsKt.J(name)) {
                throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            // `:memory:` is the name SQLite reserves for an in-memory database, so it is rejected
            // for a named database.
            if (name == ":memory:") {
                throw IllegalArgumentException("Cannot build a database with the special name ':memory:'. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            }
            return v3.x_2(context, klass, name)
        }

        /**
         * Walks from version [from] to version [to], at each step taking the furthest
         * reachable target; returns null when no path exists.
         */
        @JvmStatic
        fun Xa.a_2.collectPath(
            from: Int,
            to: Int,
        ): List<Any>? {
            // Equal versions return an empty path, not null. Null is kept for "no path".
            if (from == to) {
                return emptyList()
            }
            val isForward = to > from
            var cursor = from
            val path = ArrayList<Any>()
            while (if (isForward) cursor < to else cursor > to) {
                val candidates: Pair<Map<Int, Any>, Iterable<Int>>? = if (isForward) {
                    // Forward steps scan keys from largest to smallest, so the first acceptable
                    // key is the furthest jump. For example, from 1 to 4 with {1: {2, 4}}, the
                    // walk takes 4 in one step.
                    val targets = this.d.get(cursor) as TreeMap<Int, Any>?
                    if (targets != null) Pair(targets, targets.descendingKeySet()) else null
                } else {
                    // Backward steps scan keys in ascending order, so the smallest acceptable key
                    // (the furthest jump down) wins.
                    val targets = this.d.get(cursor) as TreeMap<Int, Any>?
                    if (targets != null) Pair(targets, targets.keys) else null
                }
                if (candidates == null) {
                    return null
                }
                val targets = candidates.first
                val iterator = candidates.second.iterator()
                var found = false
                while (iterator.hasNext()) {
                    val target = (iterator.next() as Number).toInt()
                    // Forward steps accept only targets in (cursor, to]; backward steps accept
                    // only targets in [to, cursor). Anything else is skipped, so the walk never
                    // overshoots `to`.
                    if (if (isForward) cursor + 1 > target || target > to else to > target || target >= cursor) {
                        continue
                    }
                    val step = targets.get(target)
                    // `target` came from this map's own keys, so the lookup only yields null if
                    // null was stored as a value.
                    path.add(step!!)
                    found = true
                    cursor = target
                    break
                }
                // There is no backtracking. If the furthest target has no acceptable onward entry,
                // the result is null even when a nearer target could have reached `to`.
                if (!found) {
                    return null
                }
            }
            return path
        }

        /** Wraps [list] in an immutable copy, rejecting null elements. */
        @JvmStatic
        fun toUnmodifiableList(name: String, list: List<*>): List<*> {
            // This is an identity check, so only the shared empty-list instance is returned as is.
            // Other empty lists still go through the null check.
            if (list !== emptyList<Any?>()) {
                // An existing Oc.a_2 is returned without checking for nulls.
                if (list is Oc.a_2) {
                    return list
                }
                val copy = Oc.a_2(list)
                if (copy.contains(null)) {
                    throw IllegalArgumentException(name + ".contains(null)")
                }
                return copy
            }
            return list
        }

        @JvmStatic
        fun v3.a_2.isMigrationRequired(fromVersion: Int, toVersion: Int): Boolean {
            // A downgrade returns false whenever `l` is set, whatever `k` and `m` hold.
            if (fromVersion > toVersion && this.l) {
                return false
            }
            val excluded = this.m
            // A null exclusion set excludes no version.
            return this.k && (excluded == null || !excluded.contains(fromVersion))
        }

        /** True when every corner has the same radius and each radius has equal x and y. */
        @JvmStatic
        fun Y0.d_2.isUniform(): Boolean {
            val topLeft = this.e
            // The x and y halves are compared as raw bits. For example, 0x40800000_40800000 (4f,
            // 4f) passes, but 0f against -0f fails because their bits differ.
            return topLeft ushr 32 == (0xffffffffL and topLeft) && topLeft == this.f && topLeft == this.g &&
                topLeft == this.h
        }

        /** Wraps the source when it starts with one of the two known signatures. */
        @JvmStatic
        fun maybeWrapSource(source: t4.q_2, enabled: Boolean): t4.q_2 {
            var result = source
            if (enabled) {
                val peek = result.o0()
                // The result is unchanged unless the bytes at offset 0 match w4.f_2.b or w4.f_2.a.
                if (!peek.Z(0L, w4.f_2.b) && !peek.Z(0L, w4.f_2.a)) {
                    return result
                }
                // The wrapper reads from a fresh o0() result rather than from `peek`.
                result = io.sentry.config.a_2.c(pe.b_2.c(x4.a_2(result.o0())), result.V())
            }
            return result
        }

        @JvmStatic
        fun Ec.a_2.toFloatArray(): FloatArray {
            // a() is called eight times, left to right. Each element is the result of one
            // successive call, not one value repeated.
            return floatArrayOf(
                this.a(),
                this.a(),
                this.a(),
                this.a(),
                this.a(),
                this.a(),
                this.a(),
                this.a()
            )
        }

        /** Converts a text unit to pixels; unspecified units fall back to [fontSizePx]. */
        @JvmStatic
        fun textUnitToPx(size: Long, fontSizePx: Float, density: c_2): Float {
            // The unspecified check must come first, so that such a value falls back to fontSizePx
            // instead of reaching the NaN return.
            if (o_2.a(size, o_2.c)) {
                return fontSizePx
            }
            val type = o_2.b(size)
            if (p_2.a(type, 4294967296L)) {
                return density.d0(size)
            }
            if (p_2.a(type, 8589934592L)) {
                // For example, 1.5 with fontSizePx 16 gives 24.
                return o_2.c(size) * fontSizePx
            }
            return Float.NaN
        }
    }
}
