package app.settings.ui

import app.network3.ApiResult
import app.network3.ErrorNetwork

import app.request.QrLoginRequest

import com.google.android.gms.internal.measurement.E1_2

suspend fun QrLoginRequest.responseFetcher(): ApiResult {
    // A null result from E1_2.O is reported as ErrorNetwork.
    return E1_2.O { responseConverter() } ?: ErrorNetwork()
}
