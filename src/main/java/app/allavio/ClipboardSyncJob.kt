package app.allavio

import app.action.SettingRequest
import app.device2.ScreenViewModel
import app.util2.ClipboardUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Sends this phone's clipboard text to the PC (a text-change request), unless it is empty or the
 * same text as the last one copied either way ([ClipboardPresenter.lastText]).
 */
class ClipboardSyncJob(
    private val presenter: ClipboardPresenter,
    private val viewModel: ScreenViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val text = ClipboardUtil.getClipboardText()
        if (text.isNullOrEmpty() || text == presenter.lastText) return
        viewModel.getRemoteControl().sendRpcRequest(SettingRequest(text))
        presenter.lastText = text
    }
}
