/*
 * Turns a scanned code into navigation, choosing its rule by the constructor's type value. Type 0
 * accepts only URIs whose code_type query parameter is wol_guide and opens them in the bridge web
 * view with the Wol bridge type. Every other type opens the raw scan in a web view when its
 * uu_remote_feedback flag is on. Returns ScanHandled when it navigated, otherwise ScanIgnored so
 * other handlers may try.
 */
package device.service

import android.net.Uri
import app.core.ServerConfig
import scan.ScanHandler
import scan.ScanHandled
import scan.ScanIgnored
import scan.ScanKey
import scan.ScanResult
import app.stacktrace.Logger2
import com.ixsavo.scan.ui.ScanCodeActivity
import bridge.BridgeParams
import bridge.BridgeType
import web.WebNavigator

class WolCodeHandler(private val wolCodeType:Int) : ScanHandler {
    override suspend fun handleQrCode(
        activity: ScanCodeActivity,
        scanResult: ScanKey
    ): ScanResult {
        when(wolCodeType){
            0->{
                runCatching {
                    val uri = Uri.parse(scanResult.value)
                    // Throwing here sends non-matching codes to onFailure, where they are logged
                    // and fall through to ScanIgnored.
                    if (uri.getQueryParameter("code_type") != "wol_guide") {
                        throw IllegalArgumentException("Not a wol guide qr code")
                    }
                    val messageUri = Uri.parse(if (ServerConfig.isProduction()) { "https://app.remote-desk.example/netwaker/lan-setting" } else { "https://test.remote-desk.example/netwaker/lan-setting" })

                    // Keeps the scanned scheme, query and fragment but swaps host and path for the
                    // environment's setting page, so all original query parameters travel along.
                    val redirectUri = uri.buildUpon()
                        .authority(messageUri.authority)
                        .path(messageUri.path)
                        .build()

                    WebNavigator.openBridgeWeb(activity, BridgeParams(redirectUri.toString(), BridgeType.Wol))
                }.onSuccess {
                    // Returns from handleQrCode itself, since onSuccess is inline.
                    return ScanHandled
                }.onFailure {
                    Logger2.d("WolService","handleCode: ",it)
                }
            }
            else->{
                // Reading the query throws on opaque URIs, and any exception counts as off; a
                // value of false or 0 reads as off, any other present value as on.
                val ssoOpen = try{
                    val uri = Uri.parse(scanResult.value)
                    uri.getBooleanQueryParameter("uu_remote_feedback",false)
                }catch (e:Exception){
                    false
                }
                if(ssoOpen){
                    WebNavigator.openWebView(activity,scanResult.value)
                    return ScanHandled
                }
            }
        }

        return ScanIgnored
    }
}
