package app.network3

import okhttp3.Response

/** True for any status outside 200..299; see [HttpResponseUtils.isFailure]. */
@get:JvmName("isFailureStatus")
val Response.isFailure: Boolean
    get() = HttpResponseUtils.isFailure(this)

fun Response.isFailure(): Boolean = HttpResponseUtils.isFailure(this)
