package app.device2

import app.stacktrace.Logger2

/**
 * Switches the remote session to the screen id it is given (Ctrl+Alt+Left/Right on a hardware
 * keyboard cycles the screens); kind tells the direction for the log, 0 next and 1 previous. Once
 * the capture has moved, the new screen's name is shown.
 */
class PageCallback(val viewModel: ScreenViewModel, val kind: Int) : (Int) -> Unit {
    override fun invoke(screenId: Int) {
        Logger2.i("ScreenViewModel", "switch to ${if (kind == 0) "next" else "previous"} screen $screenId")
        viewModel.changeScreen(screenId) { viewModel.postScreenNameEvent() }
    }
}
