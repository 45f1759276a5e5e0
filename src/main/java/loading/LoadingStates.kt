package loading

import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay

/** How long a page may load before the spinner shows, so a quick load shows none. */
private const val SPINNER_DELAY_MS = 300L

/** Becomes true once the cover has been shown for [SPINNER_DELAY_MS]. */
@Composable
fun rememberLoadingState(): State<Boolean> {
    val loading = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        delay(SPINNER_DELAY_MS)
        loading.value = true
    }
    return loading
}

/** Whether the system plays animations (the animator duration scale is not switched off). */
@Composable
fun rememberAnimationEnabledState(): State<Boolean> {
    val resolver = LocalContext.current.contentResolver
    return remember(resolver) {
        mutableStateOf(Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f)
    }
}
