/*
 * Wraps a scanned string in a payload key object.
 */
package scan.result

import scan.ScanKey as ScanPayload

object TextToPayloadMapper : (String) -> Any {
    override fun invoke(s: String): Any = ScanPayload(s)
}
