package app.screen.keyboard

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

suspend fun fadeAudio(isMyDevice: Boolean, audioSurface: PagerState) {
    if (!isMyDevice) {
        return
    }
    // Failures of the delayed animation are ignored; the position is reset afterwards
    runCatching {
        delay(300L)
        // The upper 32 bits of the packed value are scaled by 0.35, so 1000 becomes 350.
        val lenOfAudio2 = audioSurface.layoutInfo.viewportSize.width * 0.35f
        audioSurface.animateScrollBy(lenOfAudio2, tween(600))
    }
    audioSurface.scrollToPage(0)
}
