package usecase

/**
 * A constructor dependency of the screen view model (resolved by Koin); the view model does the
 * work of switching to another remote screen itself.
 */
class ChangeScreenByOrderUseCase
