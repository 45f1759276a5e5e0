/*
 * Handles a result for the remote display settings screen. Only kind 0 has behaviour, and any
 * other kind ignores the argument. The constructor stores four untyped payloads and a flag. invoke
 * casts them to their expected types and launches a CacheStore block built from them.
 */
package app.ui.settings

import protocol.CaptureConfigMessage as ActionResponse
import app.device.model.RemoteDisplayState
import model.ScreenSize
import app.protocol.Screen
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Payloads are positional. For kind 0, first is the RemoteDisplaySettingsFragment, second a
 * Screen, third a RemoteDisplayState and fourth a ScreenSize. A wrong type makes the casts in
 * invoke throw ClassCastException.
 */
class FragmentResultHandler : (Any?) -> Unit {
    val kind: Int
    val first: Any?
    val second: Any?
    val flag: Boolean
    val third: Any?
    val fourth: Any?

    constructor(
        kind: Int,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        flag: Boolean,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.flag = flag
        this.third = third
        this.fourth = fourth
    }

    override fun invoke(argument: Any?) {
        when (this.kind) {
            0 -> {
                // The argument must be the capture config sent (ActionResponse). The work is launched on the fragment's
                // lifecycle.
                val resp = argument as ActionResponse
                val remoteDisplaySettingsFragment = first as RemoteDisplaySettingsFragment
                // lifecycle.coroutineScope cancels the launched block when the fragment's
                // lifecycle is destroyed.
                remoteDisplaySettingsFragment.lifecycle.coroutineScope.launch(
                    block = CacheStore(resp, second as Screen, flag, remoteDisplaySettingsFragment, third as RemoteDisplayState, fourth as ScreenSize, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
