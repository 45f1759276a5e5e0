package usecase

/**
 * A constructor dependency of the screen view model (resolved by Koin); the view model does the
 * work of building the capture settings request itself.
 */
class BuildCaptureSettingUseCase
