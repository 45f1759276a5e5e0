package app.feedback

import kotlin.jvm.internal.FunctionReferenceImpl
import feedback3.FeedbackViewModel
import kotlin.jvm.internal.FunctionAdapter

/**
 * Function adapter exposing a bound reference to the view model's getToken function.
 */
class TokenProviderAdapter(
    private val vm: FeedbackViewModel
) : FunctionAdapter {

    /**
     * Builds a new reference object on every call.
     */
    override fun getFunctionDelegate(): Function<*> =
        FunctionReferenceImpl(1, vm, FeedbackViewModel::class.java, "fetchToken", "fetchToken(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)

    /**
     * Equality and hash both derive from a(), which keeps them consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is TokenProviderAdapter && getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /** What the client config resolves its token with: the view model's token fetch. */
    val delegate = TokenSource()

    inner class TokenSource {
        /** The token of the feedback API (empty when it could not be had). */
        suspend fun resolve(): String = vm.fetchToken()
    }
}
