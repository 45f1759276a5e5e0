package app.pelrarix.model

import app.network3.AppError

data class NetworkFail(val code: Int?, val msg: String?) : PlanResult() {

    /**
     * A null error yields a NetworkFail with both code and msg null.
     */
    constructor(error: AppError?) : this(error?.code, error?.msg)

    // The server's message, as the plan screens read it.
    val netMsg: String? get() = msg

}
