package app.home.callbacks

import app.filetransfer.ServiceFactory
import app.lorbefen.DeviceListFilter

/**
 * The home device lists (the DevicePlugin's HomeUiState), as the remote-device tab reads them from
 * its list view model: the same source as the view model's own deviceSource, resolved on first
 * read.
 */
val DeviceListFilter.state: Lazy<Any?>
    get() = lazy(ServiceFactory(7))
