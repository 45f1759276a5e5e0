/*
 * Holds the remote explorer's state as StateFlows, each mutable flow paired with a read-only view.
 * On construction it finds and installs the registered RemoteFilePlugin and RoomServicePlugin and
 * keeps their settings and roomService, throwing IllegalStateException if either is missing.
 * runIfDeviceOnline gates actions on the device's connection and file-transfer level, while
 * toggleAllSelection and setItemSelected rewrite items and pass the resulting counts to coroutines
 * launched in viewModelScope.
 */
package app.filetransfer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsavo.app.R
import app.config.ConfigHolder
import session.PrepareFileTransferConnectEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import plugin.PluginManager
import app.transfer2.ObnoDexPlugin as RemoteFilePlugin
import app.sync.RoomServicePlugin
import app.roomservice.RoomServiceManager
import app.device.SavedStateValueProvider
import app.device.model.MyDevice
import app.toast.showAppToast
import app.ui.callbacks.DispatchFunction
import app.ui.callbacks.TransferSettings
import app.util2.resString
import app.task3.TaskDao
import app.reflect.CancelFlag
import app.reflect.CounterHolder
import kotlinx.coroutines.CoroutineScope

class RemoteExplorerViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Read once, on first access, through SavedStateValueProvider kind 14, the same kind
     * deviceIdState wraps.
     */
    private val deviceId: String by lazy {
        SavedStateValueProvider(savedStateHandle, 14)() as String
    }

    internal val remoteFileService: TransferSettings

    private val deviceRepository: RoomServiceManager

    /**
     * Runs after deviceId's delegate is set up and before the properties declared below it, so
     * every flow exists only once both plugins are installed.
     */
    init {
        val filePlugin = PluginManager.registeredPlugins.firstOrNull { it is RemoteFilePlugin }
                ?: throw IllegalStateException(
                        "No IPlugin of ${RemoteFilePlugin::class} was found! Has you register it?"
                )
        PluginManager.installPlugin(filePlugin)
        remoteFileService = (filePlugin as RemoteFilePlugin).settings

        val roomPlugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
                ?: throw IllegalStateException(
                        "No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?"
                )
        PluginManager.installPlugin(roomPlugin)
        deviceRepository = (roomPlugin as RoomServicePlugin).roomService
    }

    @Suppress("UNCHECKED_CAST")
    internal val pathSegments: Lazy<TaskDao> = lazy(ServiceFactory(1)) as Lazy<TaskDao>

    val isLoading = MutableStateFlow(false)
    val isLoadingFlow = isLoading.asStateFlow()

    val pathText = MutableStateFlow("")
    val pathTextFlow = pathText.asStateFlow()

    /**
     * null means selection is off; loadFiles sets it null for shared folders and true otherwise,
     * and toggleAllSelection stores the negation of its argument.
     */
    val selectedFile = MutableStateFlow<Boolean?>(null)
    val selectedFileFlow = selectedFile.asStateFlow()

    /**
     * Mixes GroupTitle and File rows; selection code only changes File entries and keeps every row
     * at its position.
     */
    val items = MutableStateFlow<List<ExplorerItemState>>(emptyList())
    val itemsFlow = items.asStateFlow()

    val errorMessage = MutableStateFlow<CharSequence?>(null)
    val errorMessageFlow = errorMessage.asStateFlow()

    /** The device id argument, read lazily as in FileTransferViewModel; DispatchFunction kind 8 looks the device up by it. */
    internal val deviceIdState = lazy(SavedStateValueProvider(savedStateHandle, 14))

    @Suppress("UNCHECKED_CAST")
    internal val selectionState: MyDevice? by (lazy(DispatchFunction(8, this)) as Lazy<MyDevice?>)

    /**
     * Runs block only for a known, connected device whose fileTransferFtp is at least 1. If the
     * device is unknown, nothing happens. If it is connected but below 1, a toast is shown. If
     * connected is false or null, PrepareFileTransferConnectEvent is posted.
     */
    fun runIfDeviceOnline(block: () -> Unit) {
        val device = deviceRepository.getDevice(deviceId) ?: return
        if (device.connected.value == true) {
            if (device.roomConfig.fileTransferFtp >= 1) {
                block()
            } else {
                showAppToast(resString(R.string.remote_explorer_not_ready))
            }
            return
        }
        ConfigHolder.DEFAULT_CONFIG.post(PrepareFileTransferConnectEvent)
    }

    /**
     * Selects (true) or clears (false) every file of the shown folder, the steps of
     * ToggleAllSelectionLambda: nothing changes while selection is off (selectedFile null); the
     * badge then counts the whole list, or is cleared.
     */
    fun toggleAllSelection(select: Boolean) {
        if (selectedFile.value == null) return
        val list = items.value
        items.value = list.map { if (it is File) it.copy(selectState = select) else it }
        // Becomes false after selecting all and true after clearing, so it stays non-null and
        // selection stays on.
        selectedFile.value = !select
        // Uses the size of the whole old list, so non-File rows count too: a title plus three
        // files gives 4 when selecting.
        val count = if (select) list.size else 0
        // items and selectedFile are already set when the badge coroutine is launched.
        viewModelScope.launch(block = BadgeCountLambda(count, this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun setItemSelected(index: Int, isSelected: Boolean) {
        val oldItems = items.value
        // The row at index must be a File within the list, or the cast or lookup throws; an
        // unchanged state returns before anything is launched.
        if (isSelected == (oldItems[index] as File).selectState) {
            return
        }

        // Stays true only while no file is left unselected
        var isAllUnselected = true
        // A File counts as selected unless its selectState is exactly false, so null counts as
        // selected.
        var selectedCount = 0

        val newItems = ArrayList<ExplorerItemState>(oldItems.size)
        items.value.forEachIndexed { idx, item ->
            if (item is File) {
                if (idx == index) {
                    if (isSelected.not()) {
                        isAllUnselected = false
                    } else {
                        selectedCount += 1
                    }
                    newItems.add(item.copy(selectState = isSelected))
                } else {
                    if (item.selectState == false) {
                        isAllUnselected = false
                    } else {
                        selectedCount += 1
                    }
                    newItems.add(item)
                }
            } else {
                newItems.add(item)
            }
        }

        // For example, files true, false, true with index 1 set to true give isAllUnselected true
        // and selectedCount 3; UpdateSelectionLambda receives both in holders along with newItems.
        viewModelScope.launch(block = UpdateSelectionLambda(this, newItems, CancelFlag().also { it.value = isAllUnselected }, CounterHolder().also { it.value = selectedCount }, null) as suspend CoroutineScope.() -> Unit)
    }
}
