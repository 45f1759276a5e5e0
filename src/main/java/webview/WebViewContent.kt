/*
 * Composables that fade web-view loading overlays in and out and draw a spinning loading icon.
 * showWebView wraps the full-screen overlay, and showWebViewDialog stacks the dialog overlay under
 * a close button set below the status bar, each with its own visibility flag. showLoadingOverlay
 * is the spinner that both overlays place in their centre.
 */
@file:JvmName("WebViewContent")

package webview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui4.WebViewState

/**
 * visible drives only the outer fade; the overlay inside still decides from webState whether it
 * shows.
 */
@Composable
fun showWebView(
    visible: Boolean,
    webState: WebViewState,
) {
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        AnimatedVisibilityContent(webState)
    }
}

@Composable
fun showWebViewDialog(
    visible: Boolean,
    showDialog: Boolean,
    webState: WebViewState,
    onClose: () -> Unit
) {
    // Box draws its children in order, so the close button lands on top of the overlay.
    Box {
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            DialogAnimatedVisibilityContent(webState)
        }

        // showDialog is separate from visible, so the close button can appear with or without the
        // overlay.
        AnimatedVisibility(
            visible = showDialog,
            modifier = Modifier.statusBarsPadding().padding(top = 10.dp),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            IconButton(onClick = onClose) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}

/**
 * 显示加载动画
 */
@Composable
fun BoxScope.showLoadingOverlay(visible: Boolean) {
    // When not visible nothing is composed, so the infinite transition leaves composition and
    // stops running.
    if (visible) {
        val transition = rememberInfiniteTransition()
        // Endless linear spin of the loading icon
        val rotation = transition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 800, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )
        // At 800 ms per turn the icon turns 360 / 800 = 0.45 degrees per millisecond, and the
        // Restart jump from 360 back to 0 looks seamless; rotation is read in graphicsLayer, so
        // each frame updates only the layer instead of recomposing the 36 dp centred icon.
        Icon(
            painter = painterResource(id = 2131231663),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .size(36.dp)
                .graphicsLayer { rotationZ = rotation.value }
        )
    }
}
