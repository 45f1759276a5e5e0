package app.boot

import app.network3.SuccessResponse

/** A boot call that the server accepted: its `{code,msg,data}` success reply, whatever the data. */
typealias BootSuccess = SuccessResponse<*>
