package api.request

/** The kind of file a file-upload token is asked for; [value] is sent as the filetype query parameter. */
enum class DownloadCheckpoint(val value: String) {
    Text("text"),
}
