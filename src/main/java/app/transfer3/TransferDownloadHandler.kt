/*
 * Download streamer callback that ignores every connection, status, stream-end and position event
 * and acts only on RPC requests. File, block and quota requests supply a size; a positive size
 * runs TransferRunCoroutine under runBlocking, so the calling thread waits for it. handleError
 * turns a throwable into a typed failure and posts it to the downloader.
 */
package app.transfer3

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import Bd.h_2
import app.action.AbstractRpcRequestHandler
import app.action.BlockRequest
import app.action.FileRequest
import app.action.FtpQuotaHandler
import app.action.FtpRequestNoOpHandler
import app.action.RpcRequestHandler as RpcRequest
import app.connect2.ConnectError
import app.connect2.ConnectState
import app.connect2.StreamerCallback
import app.controller.RemoteDeviceSession
import app.error2.FileNameTooLongFailure
import app.error2.UnknownFailure
import app.stacktrace.Logger2
import java.io.IOException
import java.nio.ByteBuffer

class TransferDownloadHandler(private val scope: TransferDownloader, private val resumable: Boolean, private val owner: h_2, private val service: RemoteDeviceSession) : StreamerCallback {

	private val buffer = ByteBuffer.allocate(204800)

	override fun onConnected() {}

	override fun onDisconnected() {}

	override fun onStatusChanged(error: ConnectError) {}

	override fun onErrorReceived(state: ConnectState) {}

	override fun onStreamEnded() {}

	override fun onPositionChanged(position: Long) {}

	override fun onReceiveRpcRequest(rpcRequest: RpcRequest) {
		when (rpcRequest) {
			is AbstractRpcRequestHandler -> {
				// This when is an expression with no else branch, so these four cases must cover
				// every subtype; no-op requests return before any transfer starts.
				val chunkWidth = when (rpcRequest) {
					is FileRequest -> rpcRequest.chunkWidth
					is BlockRequest -> rpcRequest.blockSize
					is FtpQuotaHandler -> rpcRequest.quotaLimit
					is FtpRequestNoOpHandler -> return
				}
				if (chunkWidth > 0) {
					runBlocking(block = TransferRunCoroutine(chunkWidth, owner, rpcRequest, null, this, scope, service) as suspend CoroutineScope.() -> Unit)
				}
			}
		}
	}

	internal suspend fun handleError(e: Throwable) {
		val msg = e.message
		// The match ignores case, so "File Name Too Long" also counts; a null message or a non-IO
		// exception becomes UnknownFailure.
		val failure = if (e is IOException && msg?.contains(
				"file name too long", true
			) == true
		) {
			FileNameTooLongFailure(e)
		} else {
			UnknownFailure(e)
		}
		Logger2.d("TransferDownloader2", "downloading handler something error", failure)
		scope.postError(failure)
	}
}
