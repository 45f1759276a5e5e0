package app.device2

import model.ScreenSize

/**
 * Observes the phone's screen size for the view model. Kind 2: when the size changes after the
 * capture settings were first sent, the remote resolution is fixed to follow it.
 */
class ScreenViewModelCallback(private val viewModel: ScreenViewModel, val kind: Int) : (ScreenSize) -> Unit {
    override fun invoke(size: ScreenSize) {
        when (kind) {
            2 -> {
                // The first value arrives while the view model is still being built; the capture
                // settings are sent on connecting anyway.
                if (!viewModel.needApplyCaptureConfig) {
                    viewModel.isCalcResolution("${size.width}x${size.height}")
                }
            }
        }
    }
}
