/*
 * Compose wrappers that show a full-size WebViewContent in a Box, with optional caller content
 * drawn after it in the same BoxScope. WebScreenWithTopBar adds an AppTopBar pinned to the top
 * through WrapParentConstraints and places the web box under it. The bar's minimum height is
 * topBarHeight in dp, and its actions slot defaults to an empty lambda.
 */
package app.webscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.topbar.AppTopBar
import app.ui4.WebViewState

@Composable
fun WebContent(webState: WebViewState, content: (@Composable BoxScope.() -> Unit)? = null) {
    Box(modifier = Modifier.fillMaxSize()) {
        WebViewContent(webState, Modifier.fillMaxSize(), 0L)
        // Invoked after the web view, so this content draws over it.
        content?.invoke(this)
    }
}

/**
 * Shared empty default, so the bar shows no actions unless a caller passes some.
 */
private val webTopBarLambda: @Composable RowScope.() -> Unit = {}

@Composable
fun WebScreenWithTopBar(
    webState: WebViewState,
    topTitle: String,
    topBarHeight: Float = 42f,
    trailingContent: (@Composable BoxScope.() -> Unit)? = null,
    leadingContent: @Composable RowScope.() -> Unit = webTopBarLambda,
    topBarNavigation: @Composable RowScope.() -> Unit
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize().background(colorResource(2131099892))) {
        val (topBarRef, contentRef) = createRefs()
        // topBarNavigation fills the navigation icon slot and leadingContent fills the actions
        // slot. topBarHeight sets only a minimum, so the bar can grow taller.
        AppTopBar(
            modifier = Modifier.heightIn(min = topBarHeight.dp).constrainAs(topBarRef, WrapParentConstraints),
            title = { Text(topTitle) },
            navigationIcon = topBarNavigation,
            actions = leadingContent
        )
        // Linked below the bar and to the parent bottom, so the content fills the space under the
        // bar however tall the bar gets.
        Box(modifier = Modifier.constrainAs(contentRef) {
            top.linkTo(topBarRef.bottom)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
        }) {
            WebViewContent(webState, Modifier.fillMaxSize(), 0L)
            // Drawn after the web view, so trailing content overlays it within the area below the
            // bar.
            trailingContent?.invoke(this)
        }
    }
}
