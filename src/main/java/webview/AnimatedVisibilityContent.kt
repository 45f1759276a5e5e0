/*
 * Loading overlays that sit over a web page and fade out once the page state allows. The
 * full-screen version hides when the page is ready or has failed, and shows its spinner only while
 * both the loading state and the animation-enabled state are true. The dialog version hides only
 * when ready and always shows the spinner.
 */
package webview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import loading.rememberAnimationEnabledState
import loading.rememberLoadingState
import app.ui4.WebViewState

@Composable
internal fun AnimatedVisibilityScope.AnimatedVisibilityContent(webState: WebViewState) {
    val isReady = webState.isReady()
    val isError = webState.isError()
    // Keyed on the current ready and error values, so the derived state is rebuilt whenever either
    // changes; inside, it reads both again from webState.
    val hideOverlay = remember(isReady, isError) {
        derivedStateOf { webState.isReady() || webState.isError() }
    }
    val loadingState = rememberLoadingState()
    val animationEnabledState = rememberAnimationEnabledState()
    AnimatedVisibility(
        visible = !hideOverlay.value,
        modifier = Modifier.fillMaxSize().background(colorResource(id = 2131100830)),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Without both flags the coloured background still covers the page, just with no
            // spinner on it.
            showLoadingOverlay(visible = loadingState.value && animationEnabledState.value)
        }
    }
}

@Composable
internal fun AnimatedVisibilityScope.DialogAnimatedVisibilityContent(webState: WebViewState) {
    val isReady = webState.isReady()
    val isError = webState.isError()
    val hideOverlay = remember(isReady, isError) {
        // An error does not hide this overlay; it stays until the page reports ready.
        derivedStateOf { webState.isReady() }
    }
    AnimatedVisibility(
        visible = !hideOverlay.value,
        modifier = Modifier.fillMaxSize().background(colorResource(id = 2131099892)),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            showLoadingOverlay(visible = true)
        }
    }
}
