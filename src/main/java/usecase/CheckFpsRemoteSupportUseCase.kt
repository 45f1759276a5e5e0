package usecase

/**
 * A constructor dependency of the screen view model (resolved by Koin); the view model does the
 * work of checking whether the remote PC can stream at a frame rate itself.
 */
class CheckFpsRemoteSupportUseCase
