/*
 * Casts the first param to ConnectError and passes it to every session callback.
 */
package app.controller

import app.connect2.ConnectError

fun RemoteDeviceSession.notifyConnectErrorCoroutine(params: Array<Any?>) {
    this.callbacks.forEach {
        it.onStatusChanged(params[0] as ConnectError)
    }
}
