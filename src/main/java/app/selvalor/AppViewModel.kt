/*
 * Holds this screen's device_id argument, read lazily from saved state on first access, and a
 * provider factory.
 */
package app.selvalor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import upgrade.ProviderFactory

class AppViewModel(arguments: SavedStateHandle) : ViewModel() {
    val deviceId: String by lazy { arguments.get<String>("device_id") ?: "" }
    val providerFactory by lazy(ProviderFactory(13))
}
