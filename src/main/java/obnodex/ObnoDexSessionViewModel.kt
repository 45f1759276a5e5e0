package obnodex

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.cloud.AppGlobals
import app.cloud.ModeSpec
import kotlinx.coroutines.flow.StateFlow

/**
 * View model of the home cloud PC page (HomeObnoDexFragment), which hosts the "my cloud PCs" and
 * "discovery" tabs. The page refreshes the discovery goods on every resume; the header over the
 * tabs follows the state of that refresh.
 */
class ObnoDexSessionViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /** The load state of the discovery goods (loading, success or a failure with its code). */
    val header: StateFlow<ModeSpec> = AppGlobals.stateHolder
}
