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
import app.protocol.DirectoryData
import app.protocol.FileDirectory
import app.protocol.FileEntry
import app.protocol.FileInfo
import app.protocol.FileList
import app.protocol.FileTransferAsk
import app.protocol.FileTransferBlock
import app.protocol.FileTransferComplete
import app.protocol.FileTransferFtpResponse
import app.protocol.FileTransferSendResponse
import app.protocol.RpcRequest
import app.protocol.RpcResponse
import app.protocol.TaskId
import app.serial.FileType
import java.io.File
import java.io.RandomAccessFile
import java.util.zip.DeflaterOutputStream
import java.util.zip.GZIPInputStream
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
        captureSetting = 1, simpleAction = 1, privateScreen = 1, clipboard = 3, virtualMouseDevice = 1,
        // Clipboard version 3: text goes either way as a text-change request.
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

    init {
        latest = this
    }

    /**
     * The PC's user copies [text]: with the two-way clipboard the PC hands it to the client as a
     * text-change request on the text channel (sent from the SDK's thread).
     */
    fun copy(text: String) {
        val rpc = RpcRequest(requestHeader = RequestHeader(requestIds.incrementAndGet()), textChangeRequest = app.protocol.ClipboardTextChangeRequest(formatId = 1, data_ = text, unknownFields = ByteString.EMPTY))
        StandInSdk.callbackThread.execute { send(Channel.TEXT, FIELD_RPC_REQUEST, rpc.encodeByteString()) }
    }

    /**
     * The PC's user brings the window [info] (its title) to the front: the PC reports its active
     * window (activeWindowChange, on the control channel).
     */
    fun focus(info: String) {
        val change = app.protocol.ActiveWindowChange(info, ByteString.EMPTY)
        StandInSdk.callbackThread.execute { send(Channel.CONTROL, FIELD_ACTIVE_WINDOW_CHANGE, change.encodeByteString()) }
    }

    /**
     * The PC reports what happened to one of its emulators (mumuOperate.notifyResult), e.g. a
     * launch that failed: LAUNCHED with a failure code.
     */
    fun notifyEmulator(vmIndex: Int, type: app.protocol.MumuNotifyType, errorCode: app.protocol.MumuErrorCodeConstants) {
        val result = app.protocol.MumuNotifySimple(vmIndex, type, errorCode)
        val operate = app.protocol.MumuOperate(null, null, null, null, null, result, ByteString.EMPTY)
        StandInSdk.callbackThread.execute { send(Channel.CONTROL, FIELD_MUMU_OPERATE, operate.encodeByteString()) }
    }

    /**
     * The PC reports an error on the control channel (Message2.reportError); -8 is its ask to have
     * its client updated, which the session offers the user.
     */
    fun reportError(code: Int) {
        val error = app.protocol.ReportError(errorCode = code)
        StandInSdk.callbackThread.execute { send(Channel.CONTROL, FIELD_REPORT_ERROR, error.encodeByteString()) }
    }

    /**
     * Once connected the PC announces its screens (Message2.screens): its one physical desktop,
     * the one captured on the video track.
     */
    fun announceScreens() {
        val size = app.protocol.WinRect(screen.x, screen.y, screen.width, screen.height, ByteString.EMPTY)
        val desktop = app.protocol.Screen(
            1, 60, arrayListOf(size), size, app.protocol.ScreenTypeConstants.ScreenType_Physics, size, true, 1.0, null,
            "Screen 1", app.protocol.ChooseType.ChooseType_DEFAULT, 0, ByteString.EMPTY,
        )
        send(Channel.CONTROL, FIELD_SCREENS, app.protocol.ScreenSources(1, listOf(desktop)).encodeByteString())
    }

    /** Whether the PC shows its secure desktop (locked screen or a consent prompt). */
    @Volatile
    var locked = false

    /**
     * The PC's secure desktop state, reported when the client asks for its system state (a
     * systemStateChange with sdState).
     */
    private fun reportSystemState(channel: Channel) {
        val change = app.protocol.SystemStateChange(app.protocol.SecureDesktopState(locked), null, ByteString.EMPTY)
        send(channel, FIELD_SYSTEM_STATE_CHANGE, change.encodeByteString())
    }

    /** The emulators on this PC by VM index, each with whether it runs. */
    private val vms = java.util.concurrent.ConcurrentHashMap<Int, Boolean>()

    /**
     * The PC's emulators: the player list is answered with them (all of them), a launch starts one
     * (launching, then launched) and a shutdown stops it; other commands are reported as failed.
     */
    private fun answerMumuOperate(channel: Channel, payload: ByteString) {
        val operate = try { app.protocol.MumuOperate.ADAPTER.decode(payload) } catch (e: IOException) { return }
        if (operate.playerList != null) {
            val names = emulators
            val list = names.indices.map { app.protocol.VmStatusInfo(it, names[it]) }
            val reply = app.protocol.MumuOperate(app.protocol.MumuPlayerList(true, list, emptyList(), ByteString.EMPTY), null, null, null, null, null, ByteString.EMPTY)
            send(channel, FIELD_MUMU_OPERATE, reply.encodeByteString())
            // The running ones are announced as launched with the full list (the list itself
            // carries no run state); a snapshot query of some emulators announces nothing.
            if (operate.playerList.getAll) vms.filterValues { it }.keys.forEach { notify(channel, it, app.protocol.MumuNotifyType.LAUNCHED) }
        }
        val control = operate.control ?: return
        for (index in control.listVmIndex) {
            if (index !in emulators.indices) {
                notify(channel, index, app.protocol.MumuNotifyType.LAUNCHED, app.protocol.MumuErrorCodeConstants.kMumuErrorCodeFailed)
                continue
            }
            when (control.type) {
                app.protocol.ControlAction.kMumuControlLaunch -> {
                    vms[index] = true
                    notify(channel, index, app.protocol.MumuNotifyType.LAUNCHING)
                    notify(channel, index, app.protocol.MumuNotifyType.LAUNCHED)
                }
                app.protocol.ControlAction.kMumuControlShutdown -> {
                    vms[index] = false
                    notify(channel, index, app.protocol.MumuNotifyType.STOPPED)
                }
                app.protocol.ControlAction.kMumuControlRestart -> {
                    vms[index] = true
                    notify(channel, index, app.protocol.MumuNotifyType.STOPPED)
                    notify(channel, index, app.protocol.MumuNotifyType.LAUNCHED)
                }
                else -> notify(channel, index, app.protocol.MumuNotifyType.LAUNCHED, app.protocol.MumuErrorCodeConstants.kMumuErrorCodeFailed)
            }
        }
    }

    private fun notify(
        channel: Channel, vmIndex: Int, type: app.protocol.MumuNotifyType,
        errorCode: app.protocol.MumuErrorCodeConstants = app.protocol.MumuErrorCodeConstants.kMumuErrorCodeSuccess,
    ) {
        val operate = app.protocol.MumuOperate(null, null, null, null, null, app.protocol.MumuNotifySimple(vmIndex, type, errorCode), ByteString.EMPTY)
        send(channel, FIELD_MUMU_OPERATE, operate.encodeByteString())
    }

    /** Whether the emulator with [vmIndex] runs on this PC. */
    fun isRunning(vmIndex: Int): Boolean = vms[vmIndex] == true

    fun receive(channel: Channel, bytes: ByteArray) {
        received.add(channel to bytes)
        val envelope = readEnvelope(bytes)
        if (envelope == null) {
            if (channel == Channel.CONTROL) receiveControlText(String(bytes, Charsets.UTF_8))
            return
        }
        envelope[FIELD_SIMPLE_ACTION]?.let { answerSimpleAction(channel, it) }
        envelope[FIELD_QUERY_SYSTEM_STATE]?.let { reportSystemState(channel) }
        envelope[FIELD_MUMU_OPERATE]?.let { answerMumuOperate(channel, it) }
        envelope[FIELD_RPC_REQUEST]?.let { answerRpcRequest(channel, it) }
        envelope[FIELD_RPC_RESPONSE]?.let { takeResponse(it) }
        // A download the PC was asked for starts once its answer (the file list) has gone out.
        pendingDownload?.let { pendingDownload = null; it.next() }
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
        val ftp = if (request == FIELD_FILE_TRANSFER) fileTransferPart(payload)?.let { answerFileTransfer(channel, it) } else null
        val reply = writeMessage { writer ->
            // The response header is laid out as the request header: the request id in field 1.
            RequestHeader.ADAPTER.encodeWithTag(writer, 1, requestHeader)
            REQUEST_TO_RESPONSE[request]?.let { ProtoAdapter.BYTES.encodeWithTag(writer, it, ftp ?: ByteString.EMPTY) }
        }
        send(channel, FIELD_RPC_RESPONSE, reply)
    }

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
     * block and each completion, and tells which names are already in a folder. It lists a folder
     * of its disk (readDir) and sends a file or folder of it (a send request: the file list, then
     * each file as ask, blocks and completion, see Download); a path not on its disk is answered with
     * FT_FILE_NOT_FOUND. Returns the FileTransferFtpResponse (field numbers of MumuConfigAdapter:
     * 1 receive, 2 send, 3 file confirm, 4 block confirm, 6 result, 7 directory, 8 exist).
     */
    private fun answerFileTransfer(channel: Channel, request: FileTransferFtpRequest): ByteString = writeMessage { writer ->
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
            // The file or folder at send.path on the PC's disk, as a list of its files; a resumed
            // download names the files still left in listData.
            val item = diskFile(send.path)
            val wanted = resumeList(send.listData)?.map { it.relPath }?.toSet()
            val files = item?.let { filesOf(it) }?.filter { wanted == null || it.second in wanted }
            val taskId = send.id?.taskId ?: 0
            val response = if (files == null) {
                FileTransferSendResponse(FileError.FT_FILE_NOT_FOUND, send.id, "", emptyList(), ByteString.EMPTY, ByteString.EMPTY)
            } else {
                pendingDownload = Download(channel, taskId, files)
                val infos = files.map { (file, rel) -> FileInfo(relPath = rel, size = file.length(), modifiedTime = file.lastModified()) }
                FileTransferSendResponse(FileError.FT_SUCCEEDED, send.id, if (item?.isDirectory == true) item.name else "", infos, ByteString.EMPTY, ByteString.EMPTY)
            }
            FileTransferSendResponse.ADAPTER.encodeWithTag(writer, 2, response)
        }
        request.readDir?.let { read ->
            val dir = diskFile(read.path)
            val listing = if (dir == null || !dir.isDirectory) {
                FileDirectory(FileError.FT_FILE_NOT_FOUND, null, read.path, mutableListOf(), ByteString.EMPTY, ByteString.EMPTY)
            } else {
                val entries = dir.listFiles().orEmpty().sortedBy { it.name }.map {
                    val type = if (it.isDirectory) FileType.DIRECTORY else FileType.FILE
                    // A listing gives each entry's change time in seconds.
                    FileEntry(type, it.name, if (it.isFile) it.length() else 0L, it.lastModified() / 1000, pcPath(it), "", ByteString.EMPTY)
                }
                // The entries travel zlib-compressed in dirData.
                val packed = Buffer()
                DeflaterOutputStream(packed.outputStream()).use { it.write(DirectoryData(entries).encode()) }
                FileDirectory(FileError.FT_SUCCEEDED, null, read.path, mutableListOf(), packed.readByteString(), ByteString.EMPTY)
            }
            FileDirectory.ADAPTER.encodeWithTag(writer, 7, listing)
        }
        request.fileAsk?.let { ask ->
            val id = ask.fileId
            val key = (id?.taskId ?: 0) to (id?.fileIndex ?: 0)
            val resumePoint = synchronized(uploadedBytes) { uploadedBytes.getOrPut(key) { 0L } }
            FileTransferConfirm.ADAPTER.encodeWithTag(writer, 3, FileTransferConfirm(id, false, FileError.FT_SUCCEEDED, resumePoint, ByteString.EMPTY))
        }
        request.fileBlock?.let { block ->
            val key = (block.id?.taskId ?: 0) to (block.id?.fileIndex ?: 0)
            val at = synchronized(uploadedBytes) { (uploadedBytes[key] ?: 0L).also { uploadedBytes[key] = it + block.data_.size } }
            // The bytes are kept on the PC's disk, in the upload's folder, after those that arrived before.
            val upload = synchronized(uploadFolders) { uploadFolders[key.first] }
            upload?.let { (folder, names) -> names.getOrNull(key.second - 1)?.let { rel -> diskTarget(folder.trimEnd('/') + "/" + rel) } }?.let { file ->
                file.parentFile?.mkdirs()
                RandomAccessFile(file, "rw").use { out -> out.seek(at); out.write(block.data_.toByteArray()) }
            }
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
            // A name is taken when an upload brought it or the PC's disk holds it.
            val results = exist.names.map { FileExistResult(it, it in names || diskFile(exist.path.trimEnd('/') + "/" + it) != null, false) }
            FileExistResponse.ADAPTER.encodeWithTag(writer, 8, FileExistResponse(results))
        }
    }

    /** Requests this PC made, by request id, with what to do with the client's answer. */
    private val waiting = mutableMapOf<Long, (FileTransferFtpResponse?) -> Unit>()

    private val requestIds = AtomicLong(1L shl 32)

    @Volatile
    private var pendingDownload: Download? = null

    /** The client's answer to a request of this PC (on the SDK's thread, in arrival order). */
    private fun takeResponse(payload: ByteString) {
        val response = try { RpcResponse.ADAPTER.decode(payload) } catch (e: IOException) { return }
        val id = response.responseHeader?.requestId ?: return
        val then = synchronized(waiting) { waiting.remove(id) } ?: return
        then(response.fileTransferFtpResponse)
    }

    /** Sends a file-transfer request of this PC to the client; then runs on its answer, if given. */
    private fun request(channel: Channel, request: FileTransferFtpRequest, then: ((FileTransferFtpResponse?) -> Unit)? = null) {
        val id = requestIds.incrementAndGet()
        if (then != null) synchronized(waiting) { waiting[id] = then }
        val rpc = RpcRequest(requestHeader = RequestHeader(id), fileTransferFtpRequest = request)
        send(channel, FIELD_RPC_REQUEST, rpc.encodeByteString())
    }

    /**
     * One download to the client: for each file (place counted from 1) an ask, whose answer gives
     * the point to go on from, then its blocks from there and its completion; after the last file,
     * the completion of the task (place 0). A refused ask ends the download.
     */
    private inner class Download(val channel: Channel, val taskId: Int, val files: List<Pair<File, String>>) {
        private var order = 0

        fun next() {
            order++
            if (order > files.size) {
                request(channel, FileTransferFtpRequest(complete = FileTransferComplete(TaskId(taskId, 0), FileError.FT_SUCCEEDED)))
                return
            }
            val file = files[order - 1].first
            val place = order
            request(channel, FileTransferFtpRequest(fileAsk = FileTransferAsk(TaskId(taskId, place), file.length(), file.lastModified()))) { answer ->
                val confirm = answer?.fileConfirm
                if (confirm != null && confirm.err == FileError.FT_SUCCEEDED) sendFile(file, place, confirm.resumePoint)
            }
        }

        private fun sendFile(file: File, place: Int, from: Long) {
            RandomAccessFile(file, "r").use { input ->
                input.seek(from.coerceIn(0L, input.length()))
                val buffer = ByteArray(BLOCK_SIZE)
                var block = 0
                while (true) {
                    val read = input.read(buffer)
                    if (read <= 0) break
                    request(channel, FileTransferFtpRequest(fileBlock = FileTransferBlock(TaskId(taskId, place), block++, buffer.toByteString(0, read), ByteString.EMPTY)))
                }
            }
            request(channel, FileTransferFtpRequest(complete = FileTransferComplete(TaskId(taskId, place), FileError.FT_SUCCEEDED))) { next() }
        }
    }

    /** A path of this PC ("/" + its path on the disk; ":/" or empty for the disk's top) as a file of its disk. */
    private fun diskFile(path: String): File? {
        val root = disk ?: return null
        val rel = path.removePrefix(":/").trim('/')
        val file = if (rel.isEmpty()) root else File(root, rel)
        val inside = file.canonicalFile.toPath().startsWith(root.canonicalFile.toPath())
        return file.takeIf { inside && it.exists() }
    }

    /** Where a path of this PC lies on its disk, whether or not it exists yet; null outside it. */
    private fun diskTarget(path: String): File? {
        val root = disk ?: return null
        val file = File(root, path.removePrefix(":/").trim('/'))
        return file.takeIf { it.canonicalFile.toPath().startsWith(root.canonicalFile.toPath()) }
    }

    private fun pcPath(file: File): String = "/" + file.relativeTo(disk!!).invariantSeparatorsPath

    /** The files of a file or folder, each with its path from the folder (a lone file: its name). */
    private fun filesOf(item: File): List<Pair<File, String>> =
        if (item.isFile) listOf(item to item.name)
        else item.walkTopDown().filter { it.isFile }.map { it to it.relativeTo(item).invariantSeparatorsPath }.toList()

    /** The files a resumed download still wants (plain or gzip-compressed FileList); null for all. */
    private fun resumeList(data: ByteString): List<FileInfo>? {
        if (data.size == 0) return null
        val bytes = if (data.size > 1 && data[0] == 0x1f.toByte() && data[1] == 0x8b.toByte()) {
            GZIPInputStream(data.toByteArray().inputStream()).use { it.readBytes() }
        } else data.toByteArray()
        return FileList.ADAPTER.decode(bytes).files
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

    companion object {
        /** Every message the client sent to a stand-in PC of this process, with its channel, in arrival order. */
        val received = java.util.concurrent.CopyOnWriteArrayList<Pair<Channel, ByteArray>>()

        /** The stand-in PC connected last. */
        @Volatile
        var latest: RemotePc? = null

        /**
         * The PC's disk: the folder whose files it lists and sends (shared by every stand-in PC of
         * this process); null for a PC with no files.
         */
        @Volatile
        var disk: File? = null
            set(value) {
                field = value
                // A new disk holds nothing an upload brought.
                synchronized(receivedNames) { receivedNames.clear() }
            }

        // The PC's receive bookkeeping lives on the machine, not in one connection: an upload goes
        // on where it was when the client reconnects mid-way.

        /** Bytes received per uploaded file, keyed by the PC's task id and the file's place. */
        val uploadedBytes = mutableMapOf<Pair<Int, Int>, Long>()

        /** Names in each folder of this PC that an upload completed. */
        val receivedNames = mutableMapOf<String, MutableSet<String>>()

        /** Each upload task's folder and the paths of its files, by the PC's task id. */
        private val uploadFolders = mutableMapOf<Int, Pair<String, List<String>>>()

        /** The names of the PC's emulators (MuMu instances), by VM index; none by default. */
        @Volatile
        var emulators: List<String> = emptyList()

        /** Bytes per block of a file the PC sends. */
        private const val BLOCK_SIZE = 204800

        /** Message2 payload fields (ConfigAdapter). */
        private const val FIELD_SIMPLE_ACTION = 3
        private const val FIELD_MUMU_OPERATE = 6
        private const val FIELD_SCREENS = 7
        private const val FIELD_REPORT_ERROR = 12
        private const val FIELD_SYSTEM_STATE_CHANGE = 15
        private const val FIELD_QUERY_SYSTEM_STATE = 16
        private const val FIELD_ACTIVE_WINDOW_CHANGE = 23
        private const val FIELD_RPC_REQUEST = 21
        private const val FIELD_RPC_RESPONSE = 22

        /** RpcRequest's fileTransferFtp field (SettingsBundleAdapter). */
        private const val FIELD_FILE_TRANSFER = 8

        /**
         * RpcRequest field (SettingsBundleAdapter) to the RpcResponse field (OperateCommandAdapter)
         * of its answer; requests not listed (fps, video quality, cursor, resolution) are answered
         * with the header alone.
         */
        private val REQUEST_TO_RESPONSE = mapOf(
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
