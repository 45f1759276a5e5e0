package events

/**
 * Posted on the event bus when the file-transfer entry of a device's desktop card is tapped; the
 * device detail page answers by opening its file-transfer page.
 */
class FileTransferHolder
