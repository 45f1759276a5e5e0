package com.ixsavo.app.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test steps for screens drawn with the real Compose: find their texts and clickable rows. */
object ComposeTree {
    fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun nodes(view: View): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        roots(view).forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return out
    }

    fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    fun shown(view: View) = nodes(view).flatMap { it.texts() }

    /** Robolectric does not draw, so a list's layout (where its rows are composed) is run here. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun layOut(view: View) = roots(view).forEach { it.measureAndLayoutForTest() }

    /** Taps the first clickable node that shows [text]. */
    fun click(view: View, text: String) {
        val row = nodes(view).first { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() }
        row.config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()
    }

    /** Runs the main looper with the clock moving (Compose gets its frames) until [done] holds. */
    fun waitFor(what: String, state: () -> Any?, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what ${state()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }
}
