package app.controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.state.ComposableLambda
import app.state.StandInContent

/**
 * [TopBar] called from source-level Compose: [color] as a Color, [actions] null for the default
 * actions. The bar itself is written in compiled form, so it runs on the stand-in runtime.
 */
@Composable
fun TopBar(title: String, modifier: Modifier, navIcon: Int, color: Color, actions: ComposableLambda?, onNavClick: () -> Unit) {
    StandInContent { composer, changed ->
        TopBar(title, modifier, navIcon, color.value.toLong(), actions ?: cachedLambda, onNavClick, composer, changed)
    }
}
