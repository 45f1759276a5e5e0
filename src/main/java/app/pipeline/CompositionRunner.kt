/*
 * Builds a set of callbacks around one view model and passes them as a CompositionContent to
 * TransferCallback.detect on the input.
 */
package app.pipeline

import kotlinx.coroutines.CoroutineScope
import app.filetransfer.CompositionContent
import app.filetransfer.GestureDefaults
import app.filetransfer.TransferCallback
import app.gesture.WrapperLambda
import app.handlers.IdleCallback
import app.input.Sequences
import app.keyboard.FullKeyboardConfigCompanion
import app.lambdas.SwitchLambda
import app.ui.callbacks.ScreenLambda
import app.filetransfer.ServiceFactory

class CompositionRunner(
    private val input: Sequences,
    private val viewModel: FileTransferViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // keyboardConfig reaches the content only through switchLambda.
        val keyboardConfig = FullKeyboardConfigCompanion(viewModel, 1)
        // The two ViewModelAction instances differ only by code: code 0 is wrapped by
        // WrapperLambda, and code 1 is passed directly as a separate argument.
        val startAction = ViewModelAction(viewModel, 0)
        val endAction = ViewModelAction(viewModel, 1)
        val screenLambda = ScreenLambda(7, viewModel)
        val switchLambda = SwitchLambda(4, keyboardConfig)
        val wrapperLambda = WrapperLambda(11, startAction)
        val factory = ServiceFactory(9)
        val slop = GestureDefaults.slop
        val idle = IdleCallback(0)
        // The third and eighth CompositionContent arguments are null.
        TransferCallback.detect(input,
            CompositionContent(factory, idle, null, switchLambda, screenLambda, endAction, wrapperLambda, null)
        )
    }
}
