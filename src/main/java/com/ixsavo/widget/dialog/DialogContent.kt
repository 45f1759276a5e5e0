package com.ixsavo.widget.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.state.ClickAction
import app.state.Composer
import app.state.Elements
import app.state.StandInContent
import app.ui.dialog.ActionReference

/**
 * The content of an [AdaptiveFullScreenDialog]: a close control (the dialog's dismissDialog, as the
 * function reference ActionReference kind 0) and its title above what the subclass draws. The subclass
 * writes both in Compose's compiled form, so they run on the stand-in runtime (StandInContent).
 * With [AdaptiveFullScreenDialog.fullScreenAdaptive] set, a tablet gets the wide layout (a narrow
 * column in the middle) instead of content that fills the screen.
 */
@Composable
fun DialogContent(dialog: AdaptiveFullScreenDialog) {
    val wideLayout = dialog.fullScreenAdaptive && dialog.isTablet()
    Column(Modifier.fillMaxSize()) {
        val scope = this
        StandInContent { composer: Composer, changed: Int ->
            val close = ActionReference(0, dialog, AdaptiveFullScreenDialog::class.java, "dismissDialog", "dismissDialog()V", 0, 0)
            val closeText = app.state.Res.P(com.ixsavo.widget.R.string.close, composer)
            Elements.text(closeText, Modifier.then(ClickAction(true) { close() }), 0L, 0L, null, 0L, null, 0L, 1, true, 1, 1, null, null, composer, 0, 0, 0)
            val title = dialog.getDialogTitle(composer)
            Elements.text(title, null, 0L, 0L, null, 0L, null, 0L, 1, true, Int.MAX_VALUE, 1, null, null, composer, 0, 0, 0)
            with(dialog) { scope.drawContent(wideLayout, !wideLayout, composer, changed) }
        }
    }
}
