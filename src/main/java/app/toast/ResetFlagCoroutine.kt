package app.toast

import zd.F_2

/**
 * Keeps flag true only while F_2.m(3000L) runs.
 */
public suspend fun ToastStateHolder.resetFlag() {
    flag = true
    F_2.m(3000L)
    flag = false
}
