// Stands in for the remote PC behind the native streaming SDK: it takes the messages the client
// sends over the data channels and answers the requests among them as the PC side would.
//
// Messages are the project's protobuf envelope (app.protocol.Message2 and the messages inside it).
// The nested messages are read and written with the project's own Wire adapters (RequestHeader,
// FeatureFlag, ActionTypeConstants); the envelopes around them (Message2, SimpleAction, RpcRequest,
// RpcResponse) are walked field by field with Wire's ProtoReader/ProtoWriter, using the field
// numbers of their adapters (ConfigAdapter, SimpleActionAdapter, SettingsBundleAdapter,
// OperateCommandAdapter), so this file compiles while those classes are still out of the build.
package standin.streamer

import app.protocol.ActionTypeConstants
import app.protocol.FeatureFlag
import app.protocol.FileError
import app.protocol.FileExistResponse
import app.protocol.FileExistResult
import app.protocol.FileTransferBlockConfirm
import app.protocol.FileTransferConfirm
import app.protocol.FileTransferFtpRequest
import app.protocol.FileTransferResult
import app.protocol.RequestHeader
import com.ixsavo.streamer.controller.ViewPort
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONException
import org.json.JSONObject

/** The SDK's data channels, each with its own send call and receive callback. */
enum class Channel { CONTROL, TEXT, FILE }

class RemotePc(private val answer: (Channel, ByteArray) -> Unit) {

    /**
     * What this PC can do, announced in its answer to a simple-action query. Only features whose
     * requests it answers are set.
     */
    val features = FeatureFlag(
        captureSetting = 1, simpleAction = 1, privateScreen = 1, clipboard = 1, virtualMouseDevice = 1,
        // File lists travel inline (no compressed lists), and a paused upload keeps what arrived.
        fileTransferFtp = 1, fileTransferFtp2 = 1,
    )

    /** The PC's desktop, the area its video track shows. */
    val screen = ViewPort(x = 0, y = 0, width = 1920, height = 1080, widthOffset = 0, heightOffset = 0)

    /** Text the client typed into the PC (the SDK's "text_input" control event). */
    val typedText = StringBuilder()

    /** Raw control events (key combinations and the like) the PC was asked to perform. */
    val controlEvents = mutableListOf<String>()

    private val seq = AtomicLong(0L)

    fun receive(channel: Channel, bytes: ByteArray) {
        val envelope = readEnvelope(bytes)
        if (envelope == null) {
            if (channel == Channel.CONTROL) receiveControlText(String(bytes, Charsets.UTF_8))
            return
        }
        envelope[FIELD_SIMPLE_ACTION]?.let { answerSimpleAction(channel, it) }
        envelope[FIELD_RPC_REQUEST]?.let { answerRpcRequest(channel, it) }
    }

    /**
     * Text on the control channel is either the SDK's {"action":"text_input","content":...} or a
     * plain action string.
     */
    private fun receiveControlText(text: String) {
        val json = try { JSONObject(text) } catch (e: JSONException) { null }
        if (json != null && json.optString("action") == "text_input") {
            synchronized(typedText) { typedText.append(json.optString("content")) }
        } else {
            synchronized(controlEvents) { controlEvents.add(text) }
        }
    }

    /**
     * A query (ACTION_TYPE_ECHO_REQUEST, the action's default) is answered with an echo response
     * carrying the PC's features; other actions are performed and not answered.
     */
    private fun answerSimpleAction(channel: Channel, payload: ByteString) {
        var action = ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST
        val read = readMessage(payload) { tag, reader ->
            if (tag == 1) action = ActionTypeConstants.ADAPTER.decode(reader) else reader.skip()
            true
        }
        if (!read || action != ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST) return
        val reply = writeMessage { writer ->
            ActionTypeConstants.ADAPTER.encodeWithTag(writer, 1, ActionTypeConstants.ACTION_TYPE_ECHO_RESPONSE)
            FeatureFlag.ADAPTER.encodeWithTag(writer, 4, features)
        }
        send(channel, FIELD_SIMPLE_ACTION, reply)
    }

    /**
     * Every request is answered on the channel it came by, with a response whose header carries
     * the request id back and, where the request has a response of its own, that response in its
     * default (successful) form.
     */
    private fun answerRpcRequest(channel: Channel, payload: ByteString) {
        var header: RequestHeader? = null
        var request = 0
        val read = readMessage(payload) { tag, reader ->
            when (tag) {
                1 -> header = RequestHeader.ADAPTER.decode(reader)
                in REQUEST_TO_RESPONSE.keys -> { request = tag; reader.skip() }
                else -> reader.skip()
            }
            true
        }
        val requestHeader = header
        if (!read || requestHeader == null) return
        val ftp = if (request == FIELD_FILE_TRANSFER) fileTransferPart(payload)?.let { answerFileTransfer(it) } else null
        val reply = writeMessage { writer ->
            // The response header is laid out as the request header: the request id in field 1.
            RequestHeader.ADAPTER.encodeWithTag(writer, 1, requestHeader)
            REQUEST_TO_RESPONSE[request]?.let { ProtoAdapter.BYTES.encodeWithTag(writer, it, ftp ?: ByteString.EMPTY) }
        }
        send(channel, FIELD_RPC_RESPONSE, reply)
    }

    /** Bytes received per uploaded file, keyed by the PC's task id and the file's place. */
    val uploadedBytes = mutableMapOf<Pair<Int, Int>, Long>()

    /** Names in each folder of this PC that an upload completed. */
    val receivedNames = mutableMapOf<String, MutableSet<String>>()

    private val uploadFolders = mutableMapOf<Int, Pair<String, List<String>>>()

    private fun fileTransferPart(payload: ByteString): FileTransferFtpRequest? {
        var part: FileTransferFtpRequest? = null
        readMessage(payload) { tag, reader ->
            if (tag == FIELD_FILE_TRANSFER) part = FileTransferFtpRequest.ADAPTER.decode(reader) else reader.skip()
            true
        }
        return part
    }

    /**
     * The PC's side of an upload: it takes a receive request, confirms each file from its start, each
     * block and each completion, and tells which names are already in a folder. It holds no files to
     * send, so a download request is answered with FT_FILE_NOT_FOUND. Returns the
     * FileTransferFtpResponse (field numbers of MumuConfigAdapter: 1 receive, 2 send, 3 file confirm,
     * 4 block confirm, 6 result, 8 exist).
     */
    private fun answerFileTransfer(request: FileTransferFtpRequest): ByteString = writeMessage { writer ->
        val succeeded = FileTransferResult(fileError = FileError.FT_SUCCEEDED)
        request.receiveRequest?.let { receive ->
            val id = receive.id?.taskId ?: 0
            synchronized(uploadFolders) { uploadFolders[id] = receive.path to receive.files.map { it.relPath } }
            // FileTransferReceiveResponse (FileDescListAdapter): the task in 1, the result in 3.
            val body = writeMessage { w ->
                receive.id?.let { app.protocol.TaskId.ADAPTER.encodeWithTag(w, 1, it) }
                FileTransferResult.ADAPTER.encodeWithTag(w, 3, succeeded)
            }
            ProtoAdapter.BYTES.encodeWithTag(writer, 1, body)
        }
        request.sendRequest?.let { send ->
            // FileTransferSendResponse (FileTransferSendResponseAdapter): the task in 1, the result in 2.
            val body = writeMessage { w ->
                send.id?.let { app.protocol.TaskId.ADAPTER.encodeWithTag(w, 1, it) }
                FileError.ADAPTER.encodeWithTag(w, 2, FileError.FT_FILE_NOT_FOUND)
            }
            ProtoAdapter.BYTES.encodeWithTag(writer, 2, body)
        }
        request.fileAsk?.let { ask ->
            val id = ask.fileId
            val key = (id?.taskId ?: 0) to (id?.fileIndex ?: 0)
            val resumePoint = synchronized(uploadedBytes) { uploadedBytes.getOrPut(key) { 0L } }
            FileTransferConfirm.ADAPTER.encodeWithTag(writer, 3, FileTransferConfirm(id, false, FileError.FT_SUCCEEDED, resumePoint, ByteString.EMPTY))
        }
        request.fileBlock?.let { block ->
            val key = (block.id?.taskId ?: 0) to (block.id?.fileIndex ?: 0)
            synchronized(uploadedBytes) { uploadedBytes[key] = (uploadedBytes[key] ?: 0L) + block.data_.size }
            FileTransferBlockConfirm.ADAPTER.encodeWithTag(writer, 4, FileTransferBlockConfirm(block.id, block.blockId, FileError.FT_SUCCEEDED, block.data_.size))
        }
        request.complete?.let { complete ->
            val id = complete.id?.taskId ?: 0
            val index = complete.id?.fileIndex ?: 0
            val upload = synchronized(uploadFolders) { uploadFolders[id] }
            if (upload != null && complete.error == FileError.FT_SUCCEEDED && index >= 1) {
                upload.second.getOrNull(index - 1)?.let { name ->
                    synchronized(receivedNames) { receivedNames.getOrPut(upload.first) { mutableSetOf() }.add(name.substringBefore('/')) }
                }
            }
            FileTransferResult.ADAPTER.encodeWithTag(writer, 6, FileTransferResult(complete.id, FileError.FT_SUCCEEDED))
        }
        request.fileExist?.let { exist ->
            val names = synchronized(receivedNames) { receivedNames[exist.path].orEmpty().toSet() }
            val results = exist.names.map { FileExistResult(it, it in names, false) }
            FileExistResponse.ADAPTER.encodeWithTag(writer, 8, FileExistResponse(results))
        }
    }

    private fun send(channel: Channel, field: Int, payload: ByteString) {
        val message = writeMessage { writer ->
            ProtoAdapter.INT64.encodeWithTag(writer, 1, seq.incrementAndGet())
            ProtoAdapter.INT64.encodeWithTag(writer, 2, System.currentTimeMillis())
            ProtoAdapter.BYTES.encodeWithTag(writer, field, payload)
        }
        answer(channel, message.toByteArray())
    }

    /**
     * The payload fields of a Message2 by field number, or null where the bytes are no Message2
     * (plain text on the control channel).
     */
    private fun readEnvelope(bytes: ByteArray): Map<Int, ByteString>? {
        val payloads = mutableMapOf<Int, ByteString>()
        val read = readMessage(bytes.toByteString()) { tag, reader ->
            val encoding = reader.peekFieldEncoding()
            when (tag) {
                1, 2 -> encoding == FieldEncoding.VARINT && reader.readVarint64().let { true }
                in 3..24 -> encoding == FieldEncoding.LENGTH_DELIMITED && payloads.put(tag, reader.readBytes()).let { true }
                else -> false
            }
        }
        return if (read && payloads.size <= 1) payloads else null
    }

    /**
     * Reads the fields of one message; onField reads or skips the field and returns false where it
     * does not belong. False where the bytes are not such a message.
     */
    private fun readMessage(bytes: ByteString, onField: (Int, ProtoReader) -> Boolean): Boolean {
        return try {
            val reader = ProtoReader(Buffer().write(bytes))
            val token = reader.beginMessage()
            while (true) {
                val tag = reader.nextTag()
                if (tag == -1) break
                if (!onField(tag, reader)) return false
            }
            reader.endMessageAndGetUnknownFields(token)
            true
        } catch (e: IOException) {
            false
        } catch (e: RuntimeException) {
            // unknown enum constants, malformed varints
            false
        }
    }

    private fun writeMessage(body: (ProtoWriter) -> Unit): ByteString {
        val buffer = Buffer()
        body(ProtoWriter(buffer))
        return buffer.readByteString()
    }

    private companion object {
        /** Message2 payload fields (ConfigAdapter). */
        const val FIELD_SIMPLE_ACTION = 3
        const val FIELD_RPC_REQUEST = 21
        const val FIELD_RPC_RESPONSE = 22

        /** RpcRequest's fileTransferFtp field (SettingsBundleAdapter). */
        const val FIELD_FILE_TRANSFER = 8

        /**
         * RpcRequest field (SettingsBundleAdapter) to the RpcResponse field (OperateCommandAdapter)
         * of its answer; requests not listed (fps, video quality, cursor, resolution) are answered
         * with the header alone.
         */
        val REQUEST_TO_RESPONSE = mapOf(
            2 to 2,   // captureSetting
            7 to 3,   // privateScreenSetting
            8 to 4,   // fileTransferFtp
            9 to 5,   // clip
            10 to 6,  // textChange
            11 to 7,  // mouseSwitch
            12 to 8,  // createVirtualDisplay
            13 to 9,  // removeVirtualDisplay
            14 to 10, // quitSuperScreen
            15 to 11, // sendVideoTrack
        )
    }
}
