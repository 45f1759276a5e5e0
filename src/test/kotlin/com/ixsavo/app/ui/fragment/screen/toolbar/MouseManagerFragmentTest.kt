/*
 * Opens the mouse manager panel, sets its one Compose slider to 75 through the slider's semantics
 * action, and checks both stored settings values.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mouse manager's pointer speed slider sets the speed the session moves the PC's pointer with. */
@RunWith(RobolectricTestRunner::class)
class MouseManagerFragmentTest {
    /**
     * Lists a node and all its descendants depth first, each node before its children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @Test
    fun theSpeedSliderSetsThePointerSpeed() {
        val opened = ScreenSession.open()
        val panel = ScreenSession.panel(opened, R.id.mouseManagerFragment, MouseManagerFragment::class.java)
        val root = ScreenSession.composeRoot(panel.requireView())!!

        // single throws unless exactly one node accepts SetProgress.
        val slider = nodes(root.semanticsOwner.rootSemanticsNode).single { it.config.contains(SemanticsActions.SetProgress) }
        slider.config[SemanticsActions.SetProgress].action!!.invoke(75f)
        SignIn.idle()

        val settings = opened.activity.viewModel.settings
        assertEquals(75, settings.mouseMoveSensitivity)
        // A speed of 75 must store sensitivity 75 and ratio 2.5, within 0.001.
        assertEquals(2.5f, settings.mouseMoveRatio!!, 0.001f)
    }
}
