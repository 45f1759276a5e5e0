package app.remote2

import app.font.CryptoHolder
import app.layout.LayoutHelperImpl
import app.review.ReviewFlow
import app.stacktrace.Logger2
import com.google.android.gms.internal.measurement.D2_2

/**
 * Logs and returns the request result; throws if manager is not a LayoutHelperImpl.
 */
private suspend fun requestReview(reviewHolder: CryptoHolder) = reviewHolder.run {
    ReviewFlow.request(manager as LayoutHelperImpl).also {
        D2_2.q("[", Logger2.logPrefix, "][InAppReviewsUtil]", "requestReview success:$it")
    }
}
