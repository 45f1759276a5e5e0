/*
 * Shows a full-screen dialog with a Compose page that lists version info items, and dismisses
 * itself when there are none.
 */
package com.ixsavo.upgrade.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.ixsavo.widget.dialog.FullScreenAnimationDialog
import app.update.VersionInfoSupplier as VersionItemsProvider
import model.VersionInfo

class NewVersionInfoDialog : FullScreenAnimationDialog() {

    /**
     * The provider runs once, on first access, which happens inside createContentView.
     */
    private val versionItems: List<VersionInfo> by lazy(VersionItemsProvider(this, 0) as () -> List<VersionInfo>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle(2132017171)
    }

    override fun createContentView(inflater: LayoutInflater): View {
        val context = inflater.context
        return ComposeView(context).apply {
            // With no items the dialog dismisses itself and returns a ComposeView with no content
            // set.
            if (versionItems.isEmpty()) {
                dismiss()
                return@apply
            }
            setContent {
                // Pressing continue dismisses the dialog.
                VersionInfoPage(
                    items = versionItems,
                    onContinue = this@NewVersionInfoDialog::dismiss,
                )
            }
        }
    }
}
