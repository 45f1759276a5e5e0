/*
 * Accessibility service used only to filter keys: while the app is in the foreground, each
 * non-null key event is wrapped and posted to the default config holder and consumed, and any
 * other key is left to the system.
 */
package com.ixsavo.provider.service

import android.accessibilityservice.AccessibilityService
import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent
import app.config.ConfigHolder
import app.core3.ActivityLifecycleLogger
import app.input.KeyEventWrapper
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

class StarDeskAccessibilityService : AccessibilityService() {
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {

    }

    override fun onInterrupt() {

    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        Log.i("[${Logger2.TAG}][StarDeskAccessibilityService]", "onServiceConnected")
    }

    override fun onKeyEvent(event: KeyEvent?): Boolean {
        // Key events are only consumed and forwarded while the app is in the foreground
        if (event != null && ActivityLifecycleLogger.isForeground) {
            ConfigHolder.DEFAULT_CONFIG.post(KeyEventWrapper(event))
            return true
        }
        // Returning false lets the system deliver the key as usual.
        return false
    }

}
