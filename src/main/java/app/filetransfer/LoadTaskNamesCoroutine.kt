/*
 * Lists the files at the path held in sourceRef for one device through the view model's remote
 * file service, and returns that listing mapped so its files are sorted with
 * TransferFileComparator.
 */
package app.filetransfer

import kotlin.jvm.internal.Ref

class LoadTaskNamesCoroutine(
    private val viewModel: RemoteExplorerViewModel,
    private val deviceId: String,
    private val sourceRef: Ref.ObjectRef<String>
) {
    suspend fun run(): Any? {
        // sourceRef.element is read when run executes, not when the object is built.
        val result = viewModel.remoteFileService.listFiles(
            deviceId,
            sourceRef.element
        )
        return result.map { it.sortedWith(TransferFileComparator()) }
    }
}
