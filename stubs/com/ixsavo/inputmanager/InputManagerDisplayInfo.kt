// Stands in for the display description of the streaming SDK's native input manager: the size of
// the remote display and of the surface that shows it, which touch coordinates are mapped between.
package com.ixsavo.inputmanager

data class InputManagerDisplayInfo(
    val displayWidth: Int,
    val displayHeight: Int,
    val surfaceWidth: Int,
    val surfaceHeight: Int,
)
