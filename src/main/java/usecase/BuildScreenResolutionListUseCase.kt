package usecase

/**
 * A constructor dependency of the screen view model (resolved by Koin); the view model does the
 * work of listing the resolutions a remote screen offers itself.
 */
class BuildScreenResolutionListUseCase
