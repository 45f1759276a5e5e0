/*
 * Handles three click actions on the PC spec screen through its view model, with index choosing
 * add, remove or reload, each run as a coroutine in viewModelScope.
 */
package app.screen

import android.view.View
import androidx.lifecycle.viewModelScope
import app.obnodex.AddObnoDexAction
import app.obnodex.LoadPcSpecsAction
import app.obnodex.RemoveObnoDexAction
import com.ixsavo.app.ui.activity.GamePcSpecActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class GamePcSpecClickHandler(private val activity: GamePcSpecActivity, private val index: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        when(index) {
            0 -> {
                activity.getViewModel().also { viewModel ->
                    val errorState = viewModel.errorState
                    // errorState acts as a busy flag: while true a click does nothing, and it is
                    // set before the launch so a second click cannot start another add.
                    if (errorState.value) return
                    viewModel.getSelectedCardItem().onSuccess { item ->
                        errorState.value = true
                        // NonCancellable detaches the add from the scope's job, so it keeps
                        // running on the IO dispatcher even if viewModelScope is cancelled.
                        viewModel.viewModelScope.launch(Dispatchers.IO + NonCancellable) { AddObnoDexAction(viewModel, item.id)() }
                    }
                }
            }
            1 -> {
                activity.getViewModel().let { viewModel ->
                    val obnoDex = viewModel.findSelectedPcSpec().getOrNull()
                    // A failed lookup gives null and the click does nothing.
                    if (obnoDex != null) {
                        viewModel.viewModelScope.launch { RemoveObnoDexAction(viewModel, obnoDex)() }
                    }
                }
            }
            else-> {
                activity.getViewModel().let { viewModel ->
                    viewModel.viewModelScope.let { scope ->
                        scope.launch { LoadPcSpecsAction(viewModel)() }
                    }
                }
            }
        }
    }
}
