/*
 * Requests review info from the holder's manager.
 */
package app.remote2

import app.remote2.InAppReviewHolder as CryptoHolder
import com.google.android.play.core.review.ReviewManager as LayoutHelperImpl
import kotlinx.coroutines.tasks.await
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
/**
 * Suspends until the request task completes, then logs and returns its result; a failed task
 * throws out of await.
 */
private suspend fun requestReview(reviewHolder: CryptoHolder) = reviewHolder.run {
    (manager as LayoutHelperImpl).requestReviewFlow().await().also {
        Log.i("[" + Logger2.logPrefix + "][InAppReviewsUtil]", "requestReview success:$it")
    }
}
