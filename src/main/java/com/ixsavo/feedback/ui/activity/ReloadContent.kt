package com.ixsavo.feedback.ui.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.reflect.CancelFlag
import com.ixsavo.app.R

/**
 * The feedback page's load-failed view (shown by FeedbackActivity.showReloadView): a message and a
 * "reload" action; tapping anywhere on it calls [onReload].
 */
@Composable
fun ReloadContent(onReload: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().clickable { onReload() }.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.feedback_load_failed))
        Text(stringResource(R.string.feedback_reload), modifier = Modifier.padding(top = 12.dp))
    }
}

/**
 * The reload guard on the page's CancelFlag: a reload may start while no cancellation is recorded
 * (value false).
 */
fun CancelFlag.judgeCancelAble(): Boolean = !value

/** Clears the recorded cancellation before a new load starts. */
fun CancelFlag.clearCancelledFlag() {
    value = false
}
