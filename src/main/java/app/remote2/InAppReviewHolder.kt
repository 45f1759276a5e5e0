package app.remote2

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.Deferred

/**
 * One in-app review attempt: the Play review [manager], the activity ([info]) the review flow is
 * shown over, and the pending request for the review info ([deferred]), null until a request was
 * started. Launching without a deferred shows nothing.
 */
class InAppReviewHolder(
    val manager: ReviewManager,
    val info: Activity,
) {
    @Volatile
    var deferred: Deferred<ReviewInfo>? = null
}
