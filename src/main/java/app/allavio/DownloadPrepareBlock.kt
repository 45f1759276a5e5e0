package app.allavio

/**
 * Dismissal of the unlock hint's popups (kind 0: the "input is held by the PC" hint): the hint
 * view goes back to following the lock state, which the popup had taken over.
 */
class DownloadPrepareBlock(private val presenter: FingerprintHintPresenter, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> presenter.updateHintState()
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
