/*
 * Base dialog that starts its decor view at zero scale when its view is created and sends every
 * dismiss through animateDismiss.
 */
package com.ixsavo.widget.dialog

import android.os.Bundle
import android.view.View
import app.ui.dialog.ViewRunnable

abstract class AnimationDialog : BaseDialog() {
    val animateOnShow: Boolean = true
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (animateOnShow) {
            dialog?.window?.decorView?.let { decorView ->
                prepareEnterAnimation(decorView)
            }
        }
    }
    
    final override fun dismiss() {
        val dialog = this.dialog?.window?.decorView
        // Without a window decor view there is nothing to animate, so the dialog closes at once.
        if (dialog == null) {
            super.dismiss()
            return
        }
        // A subclass overriding animateDismiss must call realDismiss, or the dialog stays open;
        // the default calls it at once.
        animateDismiss(dialog, realDismiss = { super.dismiss() })
    }
    
    open fun prepareEnterAnimation(decorView: View) {
        decorView.scaleX = 0f
        decorView.scaleY = 0f
        decorView.post(ViewRunnable(decorView, 0))
    }
    
    open fun animateDismiss(decorView: View, realDismiss: () -> Unit) {
        realDismiss()
    }
}
