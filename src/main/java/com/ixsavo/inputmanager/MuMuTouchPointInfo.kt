/*
 * Holds one touch point's id and relative coordinates; recycler marks all three -1.
 */
package com.ixsavo.inputmanager

data class MuMuTouchPointInfo(var id: Int, var relX: Double, var relY: Double) {
    fun recycler() {
        this.id = -1
        this.relX = -1.0
        this.relY = -1.0
    }
}
