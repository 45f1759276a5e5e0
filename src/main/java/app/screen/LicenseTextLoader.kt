/*
 * Reads the bundled licenses.txt asset into one string and stores it in the mutable state held by
 * the holder. The use block closes the stream even if reading throws.
 */
package app.screen

import androidx.compose.runtime.MutableState as f0_2
import app.util2.ContextUtil
import app.reflect.EmptyCallback as H_2

class LicenseTextLoader(val holder: H_2) {
    suspend fun load() {
        ContextUtil.getApplication().assets.open("licenses.txt").use {
            (holder.value as f0_2<String>).value = it.bufferedReader().readText()
        }
    }
}
