/*
 * Owns the feedback screen's activity-result launchers and its cleanup across the lifecycle. On
 * creation it registers either nine media-picker launchers sharing one dispatch function, or, when
 * the photo picker is unavailable, a single get-content launcher. The typed properties expose
 * whichever set was made, so only the matching one works. On destruction it blanks the session
 * cookies for every client in clients, then cancels the main-thread scope.
 */
package feedback

import android.net.Uri
import android.webkit.CookieManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.activity.result.ActivityResultCallback
import app.wrap.DispatchLambda
import com.ixsavo.feedback.ui.activity.FeedbackActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import java.util.LinkedList

class FeedbackLifecycleObserver(
    val activity: FeedbackActivity,
    private val registry: ActivityResultRegistry
) :
    LifecycleEventObserver {
    /**
     * The get-content dispatcher reads this when a result arrives; if it is still null, that
     * result is dropped.
     */
    var pickCallback: CallbackAdapter? = null
    /**
     * This is set only in the no-picker branch, and contentLauncher casts it, so reading that
     * property while this is null throws.
     */
    var launcher: ActivityResultLauncher<*>? = null
    /**
     * Filled in index order only when the photo picker is available, and empty otherwise.
     */
    private val launchers: MutableList<ActivityResultLauncher<*>> = ArrayList()

    /**
     * Cancelled on ON_DESTROY, after which nothing new can be launched in it.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    /** The GetContent launcher, registered when no media picker is available. */
    @Suppress("UNCHECKED_CAST")
    val contentLauncher: ActivityResultLauncher<String>
        get() = launcher as ActivityResultLauncher<String>

    /** The pick-media launchers; position i allows i+1 items. */
    @Suppress("UNCHECKED_CAST")
    val pickerLaunchers: List<ActivityResultLauncher<PickVisualMediaRequest>>
        get() = launchers as List<ActivityResultLauncher<PickVisualMediaRequest>>

    /**
     * Resolves to an empty list, which the callbacks pass when a pick returns no uri.
     */
    val lazyFiles = lazy { emptyList<Uri>() }

    /**
     * Each holder's config supplies the domain whose cookies are cleared on destroy.
     */
    val clients = LinkedList<ServiceHolder>()


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Registration happens at ON_CREATE because a lifecycle-bound registry rejects
            // registrations once the owner has reached STARTED.
            Lifecycle.Event.ON_CREATE -> {
                // With a picker available, register one pick-media launcher per item count (1..9)
                val pickerAvailable =
                    ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(activity)
                if (pickerAvailable) {
                    val function = DispatchLambda(1, this)
                    // Keys run from #0 to #8, one per index. Index 0 uses the single-item contract
                    // and index i above 0 allows i + 1 items, so index 4 builds
                    // PickMultipleVisualMedia(5); this also keeps the multiple contract from
                    // receiving 1, below the more-than-one limit it requires.
                    for (i in 0..8) {
                        if (i == 0) {
                            val contract = ActivityResultContracts.PickVisualMedia()
                            val callback = PickMediaCallback(function, this)
                            val launcher = registry.register(
                                "feedback_sdk_pick_media#$i",
                                source,
                                contract,
                                callback
                            )
                            launchers.add(launcher)
                        } else {
                            val contract = ActivityResultContracts.PickMultipleVisualMedia(i + 1)
                            // The adapter is typed for Any?, so this cast is unchecked and relies
                            // on erasure; the uri list passes straight to the shared function.
                            val callback = FunctionCallbackAdapter(function) as ActivityResultCallback<List<Uri>>
                            val launcher = registry.register(
                                "feedback_sdk_pick_media#$i",
                                source,
                                contract,
                                callback
                            )
                            launchers.add(launcher)
                        }
                    }
                } else {
                    // Without a photo picker, one GetContent launcher is registered, and its
                    // results go through the dispatcher's mode 0 to pickCallback.
                    launcher = registry.register(
                        "feedback_sdk_get_content#",
                        source,
                        ActivityResultContracts.GetContent(),
                        ActivityResultDispatcher(0, this) as ActivityResultCallback<Uri?>
                    )
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Every cookie name written at bind time is blanked for each client's domain,
                // which is derived by the same trim-and-fallback rule used when the cookies were
                // set.
                clients.forEach {
                    with(it.delegate.target as FeedbackClientConfig) {
                        val webDomain =
                            webDomain.trimEnd('/').ifBlank { null }
                                ?: trimmedFbDomain
                        CookieManager.getInstance().apply {
                            setAcceptCookie(true)
                            setCookie(webDomain, "FB-Authorization=")
                            setCookie(webDomain, "FB-ClientPreferLang=")
                            setCookie(webDomain, "Product=")
                            setCookie(webDomain, "System-Type=")
                            setCookie(webDomain, "System-Version=")
                            setCookie(webDomain, "App-Version-Code=")
                            setCookie(webDomain, "Screen-Size=")
                            setCookie(webDomain, "Fb-Extra-Info-SDK-Version=")
                            flush()
                            FBDebugUtils.debugPrint("Clear cookie")
                        }
                    }
                }
                // Cancelling is final, so this observer cannot run coroutines after destruction.
                scope.cancel()
            }

            else -> {}
        }
    }
}
