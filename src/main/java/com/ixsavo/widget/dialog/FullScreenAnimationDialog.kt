/*
 * Full-screen dialog whose decor view starts at zero scale once its view is created. A
 * ViewRunnable posted to that decor view runs afterwards. Dismissing, with or without a decor
 * view, goes through BaseDialog's guarded dismiss.
 */
package com.ixsavo.widget.dialog

import android.os.Bundle
import android.view.View
import app.ui.dialog.ViewRunnable

/**
 * 全屏 + 入场动画
 */
abstract class FullScreenAnimationDialog : FullScreenDialog() {

    // 动画模式固定
    val animateScale = true

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (animateScale) {

            dialog?.window?.decorView?.run {
                scaleX = 0f
                scaleY = 0f
                post(ViewRunnable(this, 1))
            }

        }
    }

    final override fun dismiss() {

        val decorView = dialog?.window?.decorView

        if (decorView == null) {
            super.dismiss()
            return
        }

        val realDismiss = { super.dismiss() }
        realDismiss()

    }

}
