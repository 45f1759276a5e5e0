package scan

/** The text of one scanned code; equal texts are the same key, so a handler can cache by it. */
data class ScanKey(val value: String)
