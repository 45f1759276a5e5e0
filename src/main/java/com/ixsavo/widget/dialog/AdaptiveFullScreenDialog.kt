package com.ixsavo.widget.dialog

import androidx.activity.ComponentDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.layout.ColumnScope
import app.state.Composer

/**
 * Subclasses supply only the title and content. Dialog setup and the content view are final here.
 */
abstract class AdaptiveFullScreenDialog : FullScreenDialog() {
    /** On a tablet the content keeps a narrow column instead of filling the screen (see DialogContent). */
    var fullScreenAdaptive = false

    /**
     * 子类提供标题字符串
     */
    abstract fun getDialogTitle(composer: Composer): String

    abstract fun ColumnScope.drawContent(wideLayout: Boolean, expanded: Boolean, composer: Composer, changed: Int)

    /** [drawContent] with the column scope passed first, as compiled-form callers call it. */
    @JvmName("drawContentIn")
    fun drawContent(scope: ColumnScope, wideLayout: Boolean, expanded: Boolean, composer: Composer, changed: Int) =
        scope.drawContent(wideLayout, expanded, composer, changed)

    final override fun configureDialog(dialog: ComponentDialog) {
        super.configureDialog(dialog)
        // The custom window animation applies only off tablets. Tablets keep the default one.
        if (!isTablet()) {
            dialog.window?.run {
                this.setWindowAnimations(2132017480)
            }
        }
    }


    final override fun createContentView(inflater: LayoutInflater): View {
        return ComposeView(inflater.context).apply {
            // The content receives the dialog, not the ComposeView that `this` means inside apply.
            setContent { DialogContent(this@AdaptiveFullScreenDialog) }
        }
    }

}
