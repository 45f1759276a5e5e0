/*
 * Runs SpeedListParser for one request on the IO dispatcher, turning the parser's null result,
 * produced only when request.execute() returns null, into ErrorNetwork.
 */
package app.elnetix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ixsavo.account.ui.fragment.CoroutineUtils
import app.network.DeviceApiRequest
import app.network3.ApiResult
import app.network3.ErrorNetwork
import cloud.welrolor.ObnoDexInfoResp

internal class SpeedListFetcher(private val request: DeviceApiRequest) {
    suspend fun fetch(): ApiResult {
        val parsed = withContext(Dispatchers.IO) {
            SpeedListParser(request = request).parse()
        }
        return parsed ?: ErrorNetwork()
    }
}
