/*
 * Lays out the keyboard screen as a column: the key header, a spacer of headerHeight, then the
 * keyboard panel in a content container. Keyboard height derived from config feeds the panel
 * height calculation, and the header is sized to that panel height while the panel receives both
 * derived heights.
 */
package app.screen.keyboard

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.remote.entity.CustomShortcutKey
import control.InputController
import keys.ShortcutKeyList
import panel.PanelState
import sizing.PanelHeightCalculation
import uikit.ContentContainer

/**
 * Column with the key header sized from the available constraints, a spacer of the header height
 * and the panel content below it.
 */
@Composable
fun BoxWithConstraintsScope.BoxWithConstraintsContent(
    config: KeyboardConfig,
    headerHeight: State<Dp>,
    editing: Boolean,
    onItemAction: (CustomShortcutKey) -> Unit,
    keys: ShortcutKeyList,
    onItemTouch: (CustomShortcutKey, Boolean) -> Unit,
    controller: InputController,
    panelState: PanelState,
    content: @Composable () -> Unit,
) {
    // Keyed on config, so a new config builds a fresh derived state.
    val keyboardHeight = remember(config) { derivedStateOf(KeyboardHeightCalculation(config, 1)) }
    val panelHeight = remember(maxWidth, headerHeight.value) {
        // Rebuilt when maxWidth or the header height changes; this passes the constraints scope to
        // the calculation.
        derivedStateOf(PanelHeightCalculation(this, headerHeight, keyboardHeight, 1))
    }
    Column(Modifier.fillMaxSize()) {
        KeyboardHeader(
            editing,
            onItemAction,
            keys,
            onItemTouch,
            controller,
            headerHeight.value,
            Modifier.height(panelHeight.value),
        )
        // Space below the header follows headerHeight, not the panelHeight the header itself is
        // sized to.
        Spacer(Modifier.height(headerHeight.value))
        ContentContainer {
            KeyboardPanel(headerHeight, panelHeight, config, content, panelState)
        }
    }
}
