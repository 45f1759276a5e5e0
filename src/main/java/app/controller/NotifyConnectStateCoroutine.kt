/*
 * Casts the first param to ConnectState and forwards it to every session callback.
 */
package app.controller

import app.connect2.ConnectState

fun RemoteDeviceSession.notifyConnectStateCoroutine(params: Array<Any?>) {
    this.callbacks.forEach {
        it.onErrorReceived(params[0] as ConnectState)
    }
}
