package app.feedback

import Sc.h_2
import feedback3.FeedbackViewModel
import app.reflect.l_2
import app.reflect.o_2

/**
 * Function adapter exposing a bound reference to the view model's getToken function.
 */
class TokenProviderAdapter(
    private val vm: FeedbackViewModel
) : l_2 {

    /**
     * Builds a new reference object on every call.
     */
    override fun a(): h_2 =
        o_2(1, 0, FeedbackViewModel::class.java, vm, "getToken", "getToken(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;")

    /**
     * Equality and hash both derive from a(), which keeps them consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is TokenProviderAdapter && a() == (other as l_2).a()

    override fun hashCode(): Int = a().hashCode()
}
