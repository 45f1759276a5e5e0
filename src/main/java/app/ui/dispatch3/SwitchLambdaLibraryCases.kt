package app.ui.dispatch3

import C0.e0_2
import C1.V_2
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsConfiguration
import e0.o0_2
import p1.b0_2
import app.pipeline.P_2
import app.pipeline.u0_2

/**
 * Library-internal cases of [SwitchLambda], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose (semantics, text selection movement and link styles, scroll axes, the text context menu's PROCESS_TEXT query), a date-time parser's character checks and image scale types, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class SwitchLambdaLibraryCases(val kind: Int) {
fun invoke(p0: Any?): Any? = when(kind){
    0 -> { p0 as b0_2 ; Unit }
    1 -> { p0 as SemanticsConfiguration ; p0[z1.q_2.e] = Unit ; Unit }
    2 -> { p0 as Boolean ; ta.a_2.e(p0) ; Unit }
    3 -> { p0!!; ld.d_2.e.c(2147418112) + 65536 }
    4 -> !(p0 != null)
    5 -> p0 as Char == '-'
    6 -> p0 as Char == '-'
    7 -> (p0 as Char).let { it == 'T' || it == 't' }
    9 -> p0 as Char == ':'
    10 -> (p0 as Char).let { it in '0'..'9' }
    11 -> { p0 as qe.h_2 ; n6.x_2.h(p0.a) }
    12 -> { p0 as qe.h_2 ; true }
    13 -> { p0 as V_2 ; Unit }
    14 -> { p0 as b0_2 ; Unit }
    15 -> { p0 as b0_2 ; Unit }
    16 -> { p0 as H1.t_2 ; Unit }
    17 -> {
        p0 as e0_2
        val text = p0.g.e
        // Only the low 32 bits of f are kept and read as the end offset. The same masking recurs
        // in kinds 18 to 22.
        val end = (p0.f and 0xffffffffL).toInt()
        // Index of the character (or emoji) before the cursor, -1 if none
        val precedingIndex = if (end > 0) {
            val emojiSupport = P_2.s()
            if (emojiSupport == null) {
                Character.offsetByCodePoints(text, end, -1)
            } else {
                // A negative result from b means no emoji ends at end - 1, so the fallback steps
                // back one code point and never splits a surrogate pair.
                val emojiStart = emojiSupport.b(end - 1, text)
                if (emojiStart < 0) Character.offsetByCodePoints(text, end, -1) else emojiStart
            }
        } else -1
        // The first argument counts characters before the end. For example, end 5 and
        // precedingIndex 3 give H1.e_2(2, 0).
        if (precedingIndex != -1) H1.e_2((p0.f and 0xffffffffL).toInt() - precedingIndex, 0) else null
    }
    18 -> (p0 as e0_2).let {
        val followingIndex = P_2.o((it.f and 0xffffffffL).toInt(), it.g.e)
        if (followingIndex != -1) H1.e_2(0, followingIndex - (it.f and 0xffffffffL).toInt()) else null
    }
    19 -> (p0 as e0_2).let { it.e()?.toInt()?.let { i -> H1.e_2((it.f and 0xffffffffL).toInt() - i, 0) } }
    20 -> (p0 as e0_2).let { it.d()?.toInt()?.let { i -> H1.e_2(0, i - (it.f and 0xffffffffL).toInt()) } }
    21 -> (p0 as e0_2).let { it.c()?.toInt()?.let { i -> H1.e_2((it.f and 0xffffffffL).toInt() - i, 0) } }
    22 -> (p0 as e0_2).let { it.b()?.toInt()?.let { i -> H1.e_2(0, i - (it.f and 0xffffffffL).toInt()) } }
    // The list holds a Float at [0] and a Boolean at [1]. True at [1] selects Vertical.
    23 -> (p0 as List<*>).let { val orientation = if (it[1] as Boolean) o0_2.Vertical else o0_2.Horizontal ; u0_2(orientation, it[0] as Float) }
    24 -> {
        p0 as C1.f_2
        val linkStyles = if (p0.a is C1.w_2) (p0.a as C1.w_2).b() else null
        // A second entry with the same b and c is added only when at least one of a to d is
        // non-null.
        if (linkStyles != null && (linkStyles.a != null || linkStyles.b != null || linkStyles.c != null || linkStyles.d != null)) {
            val style = (p0.a as C1.w_2).b()?.a ?: C1.P_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
            kotlin.collections.x_2.e(arrayOf(p0, C1.f_2(p0.b, p0.c, style)))
        } else {
            kotlin.collections.x_2.e(arrayOf(p0))
        }
    }
    25 -> { p0 as SemanticsConfiguration ; p0[z1.q_2.y] = Unit ; Unit }
    26 -> { p0 as r4.e_2 }
    27 -> { p0 as R.i; Unit }
    else -> { p0 as Context ; p0.packageManager.queryIntentActivities(Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0).filter {
        val activityInfo = it.activityInfo
        val permission = activityInfo.permission
        // An activity is kept if it is in this package, or if it is exported and either needs no
        // permission or has it granted (0).
        p0.packageName == activityInfo.packageName || (activityInfo.exported && (permission == null || p0.checkSelfPermission(permission) == 0))
    } }
}
}
