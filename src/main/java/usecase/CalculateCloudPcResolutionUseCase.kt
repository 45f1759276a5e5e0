package usecase

/**
 * A constructor dependency of the screen view model (resolved by Koin); the view model does the
 * work of computing a cloud PC's capture resolution itself.
 */
class CalculateCloudPcResolutionUseCase
