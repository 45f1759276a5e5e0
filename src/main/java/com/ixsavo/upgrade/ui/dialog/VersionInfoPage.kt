/*
 * Shows release notes as a full-screen white page. Each VersionInfo's title and content are placed
 * in a scrolling area, and a full-width button below them calls onContinue.
 */
package com.ixsavo.upgrade.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import model.VersionInfo

/**
 * The "what's new" page: each popup's title and text in a scrolling column, and a continue button
 * that closes the page ([onContinue]).
 */
@Composable
fun VersionInfoPage(items: List<VersionInfo>, onContinue: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // weight(1f) gives this column all the height left after the button, so the button stays
        // at the bottom and long notes scroll rather than push it off screen. An empty list leaves
        // the area blank but still shows the button.
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The 12dp spacing applies between every Text, so a title sits as far from its own
            // content as from the previous item's content.
            for (item in items) {
                Text(text = item.title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(text = item.content, fontSize = 14.sp)
            }
        }
        Button(onClick = onContinue, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(com.ixsavo.app.R.string.got_it))
        }
    }
}
