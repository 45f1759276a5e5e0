package app.dialog

/**
 * Where the invite-to-review popup was raised: after a remote-control session ("remote_connect")
 * or a file transfer ("file_transfer"). Reports read the source by ordinal.
 */
enum class UpgradeTarget {
    Control,
    File,
}
