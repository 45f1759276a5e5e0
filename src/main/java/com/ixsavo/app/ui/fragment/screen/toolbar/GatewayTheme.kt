package com.ixsavo.app.ui.fragment.screen.toolbar

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Material theme of the session screen's Compose pages: the dark scheme that matches the toolbar
 * panels (panel_background #1E1F22, light text, the app's blue as primary).
 */
@Composable
fun GatewayTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = Color(0xFF2F7BFF),
            onPrimary = Color.White,
            background = Color(0xFF1E1F22),
            surface = Color(0xFF1E1F22),
            onBackground = Color(0xFFEBEBEB),
            onSurface = Color(0xFFEBEBEB),
        ),
        content = content,
    )
}
