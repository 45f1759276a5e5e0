/*
 * Pairs an optional key code with its layout width weight.
 */
package app.screen.keyboard

import app.keycode.KeyCode

data class KeyCodeUI(
    val data: KeyCode?,
    val widthWeight: Float
)
