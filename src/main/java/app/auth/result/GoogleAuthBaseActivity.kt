/*
 * Provides a base for Google sign-in activities. onCreate adds a back handler only when the view
 * model has settings. forwardResult sends a sign-in result to the shared event channel and then
 * finishes the activity.
 */
package app.auth.result

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.activity.addCallback
import app.core.BaseActivity as ActivityBase
import com.ps.login.oauth.google.GoogleAuthActivity
import feedback.BackPressAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import login.ChannelEvent

/**
 * Base activity for Google sign-in: registers a back handler and forwards results.
 */
abstract class GoogleAuthBaseActivity : ActivityBase() {
    /**
     * The cast requires every subclass to be a GoogleAuthActivity. If settings is null, no back
     * callback is added, and the dispatcher keeps its default behaviour.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (this as GoogleAuthActivity).viewModel.value.settings?.let { settings ->
            onBackPressedDispatcher.addCallback(
                this,
                onBackPressed = BackPressAction(8, this, settings)
            )
        }
    }

    fun forwardResult(result: ChannelEvent) {
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // send may suspend until the channel accepts the event, so finish runs only after
            // delivery. The coroutine is cancelled if the lifecycle is destroyed first.
            LoginResultCollector(result, ::finish).collect()
        }
    }

}
