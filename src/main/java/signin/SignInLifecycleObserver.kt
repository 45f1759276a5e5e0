/*
 * Fills ChannelRegistry with a ServerClientIdReader when the registry is empty at onCreate. It
 * then calls ChannelRegistry.dispatchResult with the given OAuthLoginResultHandler on the main
 * thread. On onDestroy it removes itself from the lifecycle.
 */
package signin

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.signin.ServerClientIdReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.ChannelRegistry
import account.ui2.OAuthLoginResultHandler

class SignInLifecycleObserver(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val channel: OAuthLoginResultHandler,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        if (ChannelRegistry.channels.isEmpty()) {
            val reader = ServerClientIdReader(context)
            // replace the registered channels with the Google sign-in reader
            ChannelRegistry.channels.clear()
            ChannelRegistry.channels.addAll(arrayOf(reader))
        }

        // Runs in lifecycleOwner's lifecycleScope, so the dispatch is cancelled if that owner is
        // destroyed first; the registry is checked again inside the coroutine.
        lifecycleOwner.lifecycleScope.launch {
            if (ChannelRegistry.channels.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    ChannelRegistry.dispatchResult(channel)
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
