package scan

import android.content.Context

/** What a [ScanHandler] did with a code. */
sealed interface ScanResult

/** The code was taken and its page opened; the scanner closes. */
object ScanHandled : ScanResult

/** Not this handler's code; the next handler gets it. */
object ScanIgnored : ScanResult

/** The code was this handler's but failed; [action] tells the user, on the scanner screen. */
class ScanAction(val action: (Context) -> Unit) : ScanResult
