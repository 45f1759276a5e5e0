package com.ixsavo.app.ui.fragment.screen

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.model.KeyboardHidden

/**
 * Ties the IME keyboard screen to the session: when the system keyboard closes, the session's
 * keyboard state goes back to hidden.
 */
class DOMListenerNode(private val fragment: ScreenKeyboardIMEFragment) {
    fun onImeHidden() {
        fragment.mViewModel.keyboardState.value = KeyboardHidden
    }
}

/**
 * Watches the window's IME insets while composed and runs [onHidden] each time the system keyboard
 * goes from shown to hidden. [listener] keys the effect: a new listener starts watching afresh.
 */
@Composable
fun ImeHiddenEffect(listener: DOMListenerNode, onHidden: () -> Unit) {
    val view = LocalView.current
    val currentOnHidden by rememberUpdatedState(onHidden)
    DisposableEffect(view, listener) {
        var wasVisible = false
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true
            if (wasVisible && !visible) currentOnHidden()
            wasVisible = visible
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener) }
    }
}
