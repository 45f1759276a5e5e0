package app.toast

import kotlinx.coroutines.delay


/**
 * Keeps flag true only while delay(3000L) runs.
 */
public suspend fun ToastStateHolder.resetFlag() {
    flag = true
    delay(3000L)
    flag = false
}
