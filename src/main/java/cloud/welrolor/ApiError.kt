/*
 * An ApiResult variant that carries a numeric error code and message text.
 */
package cloud.welrolor

import app.network3.ApiResult

internal class ApiError(
    val code: Int,
    val msg: String,
  ) : ApiResult()
