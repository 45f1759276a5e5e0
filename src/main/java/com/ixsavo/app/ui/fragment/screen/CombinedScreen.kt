package com.ixsavo.app.ui.fragment.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import viewmodel.ScreenCombinedViewModel

/**
 * The combined-key pad of the keyboard page: a grid of the pad's keys; held modifiers are drawn
 * with a thick border. Uses the ScreenCombinedViewModel of the page hosting this view (the same one
 * ScreenCombinedFragment collects), so a tap reaches the fragment through its sendEventFlow.
 */
@Composable
fun CombinedScreen() {
    val view = LocalView.current
    val viewModel = remember(view) {
        val owner = requireNotNull(view.findViewTreeViewModelStoreOwner()) { "CombinedScreen needs a ViewModelStoreOwner" }
        ViewModelProvider(owner)[ScreenCombinedViewModel::class.java]
    }
    val held by viewModel.heldCodes.collectAsState()
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 64.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        items(viewModel.keys) { key ->
            val isHeld = key.code in held
            OutlinedButton(
                onClick = { viewModel.onKeyClick(key) },
                border = BorderStroke(if (isHeld) 3.dp else 1.dp, MaterialTheme.colorScheme.primary),
                contentPadding = PaddingValues(4.dp),
            ) {
                Text(key.alias)
            }
        }
    }
}
