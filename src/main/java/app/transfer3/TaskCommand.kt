package app.transfer3

/**
 * A command queued to the transfer service (or to one sender's or downloader's handler). The
 * receiver takes them from its channel and handles them one at a time.
 */
interface TaskCommand
