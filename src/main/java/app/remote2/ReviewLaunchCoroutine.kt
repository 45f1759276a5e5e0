/*
 * Launches the in-app review flow for a holder and reports whether it finished without error.
 */
package app.remote2

import com.google.android.play.core.review.ReviewInfo as ActionResult
import app.core.BaseActivity
import app.remote2.InAppReviewHolder as CryptoHolder
import com.google.android.play.core.review.ReviewManager as LayoutHelperImpl
import kotlinx.coroutines.tasks.await
import app.stacktrace.Logger2
import kotlinx.coroutines.CoroutineScope
import com.tencent.mars.xlog.Log

/**
 * Returns false without launching when deferred is null; otherwise it awaits the review info, then
 * the launch task, and any exception is logged and gives false.
 */
private suspend fun CoroutineScope.launchReview(reviewHolder: CryptoHolder): Boolean {
    Log.i("[" + Logger2.logPrefix + "][InAppReviewsUtil]", "launch info Deferred:${reviewHolder.deferred}")
    var isSuccess = false
    reviewHolder.deferred?.let {
        kotlin.runCatching {
            (reviewHolder.manager as LayoutHelperImpl).launchReviewFlow(reviewHolder.info as BaseActivity, it.await() as ActionResult).await()
        }.onFailure {
            Logger2.error("InAppReviewsUtil", "launchReview() failed", it)
        }.onSuccess {
            isSuccess = true
        }
    }
    Log.i("[" + Logger2.logPrefix + "][InAppReviewsUtil]", "try to launch result:$isSuccess")
    return isSuccess
}
