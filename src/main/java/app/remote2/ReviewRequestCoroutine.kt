package app.remote2

import app.font.CryptoHolder
import app.layout.LayoutHelperImpl
import app.review.ReviewFlow
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
/**
 * Logs and returns the request result; throws if manager is not a LayoutHelperImpl.
 */
private suspend fun requestReview(reviewHolder: CryptoHolder) = reviewHolder.run {
    ReviewFlow.request(manager as LayoutHelperImpl).also {
        Log.i("[" + Logger2.logPrefix + "][InAppReviewsUtil]", "requestReview success:$it")
    }
}
