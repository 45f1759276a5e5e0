package app.screen.keyboard

import kotlinx.coroutines.delay

suspend fun fadeAudio(isMyDevice: Boolean, audioSurface: n0.b_2) {
    if (!isMyDevice) {
        return
    }
    // Failures of the delayed animation are ignored; the position is reset afterwards
    runCatching {
        delay(300L)
        // The upper 32 bits of the packed value are scaled by 0.35, so 1000 becomes 350.
        val lenOfAudio2 = (audioSurface.l().g() shr 32).toInt() * 0.35f
        e0.v1_2.a(audioSurface, lenOfAudio2, a0.e_2.n(600, 6, null))
    }
    app.ui.dispatch3.E_2.g(audioSurface, 0)
}
