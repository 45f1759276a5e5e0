package app.wol

import app.network.request.ReportRequest
import app.network3.ApiResult

/** The WoL routes of the app's API that this phone calls as a wake helper. */
internal object ApiRoomConfigService {
    /** POST /api/v1/device/wake_on_lan/info with this phone's LAN address; blocks until answered. */
    fun reportDeviceWolInfo(request: ReportRequest): ApiResult = request.callApiResponse()
}
