package app.ui.callbacks

import app.action.ClickActionInner
import app.action.DirectoryListingHandler
import app.error2.RemoteError
import app.protocol.FileEntry
import app.protocol.FileError
import app.room.ParsedSuccess
import app.room.RpcFailure
import app.sync.RoomServicePlugin
import com.ixsavo.file.api.model.TransferFile
import plugin.PluginManager

/**
 * The remote file explorer of the file plugin: reads a folder of a connected PC over its session
 * (a readDir request) and gives its entries as TransferFiles, uri being the entry's full path on
 * the PC.
 */
class TransferSettings {

    /**
     * Fails when no session to [deviceId] exists, when the request gets no usable reply, or when
     * the PC reports an error for [path].
     */
    suspend fun listFiles(deviceId: String, path: String): Result<List<TransferFile>> {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
            ?: return Result.failure(IllegalStateException("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?"))
        PluginManager.installPlugin(plugin)
        val controller = (plugin as RoomServicePlugin).roomService.getDevice(deviceId)
            ?: return Result.failure(IllegalStateException("no session to $deviceId"))
        val listing = when (val reply = controller.sendRpcRequest(ClickActionInner(path, 1))) {
            is ParsedSuccess -> reply.value as? DirectoryListingHandler
                ?: return Result.failure(IllegalStateException("readDir $path: unexpected reply"))
            is RpcFailure -> return Result.failure(IllegalStateException("readDir $path: ${reply.rpcError}"))
        }
        if (listing.error != FileError.FT_SUCCEEDED) {
            return Result.failure(RemoteError(listing.error.value, "readDir $path: ${listing.error}"))
        }
        val files = listing.files.orEmpty().filterIsInstance<FileEntry>().map { entry ->
            TransferFile(entry.name, entry.fullPath, entry.entryType, entry.modifiedTime, entry.size, entry.iconType)
        }
        return Result.success(files)
    }
}
