package usecase

/**
 * A constructor dependency of the screen view model (resolved by Koin); the view model does the
 * work of naming a remote screen for display itself.
 */
class GetScreenDisplayNameUseCase
