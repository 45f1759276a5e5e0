package scan

import com.ixsavo.scan.ui.ScanCodeActivity

/**
 * A handler the "scan" plugin offers each scanned code to (sign-in codes, Wake-on-LAN guides,
 * feedback links); the scanner stops at the first result that is not [ScanIgnored].
 */
interface ScanHandler {
    suspend fun handleQrCode(activity: ScanCodeActivity, key: ScanKey): ScanResult
}
