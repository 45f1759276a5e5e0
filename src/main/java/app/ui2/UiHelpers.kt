/*
 * Three static shortcuts turn a dp value, a colour id or a string id into pixels, a colour int or
 * text, each by passing its argument straight to a matching app.util2 function.
 */
package app.ui2

import app.state.Elements as Z_2
import app.state.Res as i
import androidx.compose.runtime.MutableState as f0_2
import app.state.FontWeights as l_2
import android.content.Context
import android.os.Trace
import app.state.CompositionLocals as AndroidCompositionLocals_androidKt
import coil3.compose.AsyncImagePainter
import app.state.RowPolicies as N_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Being abstract, the class cannot be instantiated directly, so the helpers are reached through
 * the class name alone.
 */
abstract class UiHelpers {

    companion object {

        /** [value] dp in pixels. */
        @JvmStatic
        fun dp(value: Int): Int = app.util2.dpToPx(value)

        /** The colour of resource [id]. */
        @JvmStatic
        fun color(id: Int): Int = app.util2.resColor(id)

        /** The text of string resource [id]. */
        @JvmStatic
        fun string(id: Int): String = app.util2.resString(id)


    }
}
