package app.util2

import android.content.res.Configuration

/** Device checks on the app's current configuration. */
object FullKeyboardItemCompanion {

    /** True on a tablet-sized screen, where the web pages keep the default window transitions. */
    fun isWideLayout(): Boolean = ContextUtil.isTablet(ContextUtil.getApplication())

    /** True while a hardware QWERTY keyboard is attached and not hidden. */
    fun isFullKeyboardConnected(): Boolean {
        val config = ContextUtil.getApplication().resources.configuration
        return config.keyboard == Configuration.KEYBOARD_QWERTY &&
            config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
    }
}
