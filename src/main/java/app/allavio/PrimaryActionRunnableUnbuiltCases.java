package app.allavio;

import kotlin.Unit;

/**
 * Case 0 of PrimaryActionRunnable, moved here unchanged: no app code builds a PrimaryActionRunnable
 * with id 0 (FingerprintHintPresenter builds 1 to 3, GestureGuideCoroutine 4), and the presenter
 * has no uiState.
 */
final class PrimaryActionRunnableUnbuiltCases {
    public final int $r8$classId;
    public final FingerprintHintPresenter f$0;

    public PrimaryActionRunnableUnbuiltCases(FingerprintHintPresenter fingerprintHintPresenter, int n) {
        this.$r8$classId = n;
        this.f$0 = fingerprintHintPresenter;
    }

    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0: {
                this.f$0.uiState.setLoading(false);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("Unknown id: " + this.$r8$classId);
        }
    }
}
