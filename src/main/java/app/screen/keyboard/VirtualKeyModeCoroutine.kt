/*
 * Switches the screen for a mode string and keeps the last mode in the shared holder. Any mode
 * other than "mode_vk" goes to the screen-control page and pops the back stack. "mode_vk" stores
 * the current key map id and may wait up to one second for a recommendation. It then opens the
 * virtual key page and reports usage. Afterwards a previous "mode_vk" resets the key map
 * controller, and the new mode is saved for the next call.
 */
package app.screen.keyboard

import app.dispatch2.TaggedHolder
import app.stacktrace.Logger2
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.ScreenVirtualKeyFragment
import json.JsonHolder
import json.optBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import app.util2.navigateSafely

internal suspend fun virtualKeyModeCoroutine(
    mode: String?,
    fragment: ScreenVirtualKeyFragment,
    holder: Ref.ObjectRef<String>,
) {
    if (mode != "mode_vk") {
        fragment.navController.navigateSafely(R.id.action_to_screen_control)
        fragment.navController.popBackStack()
        // Logged after the pop, so it reflects the stack that remains.
        val stackSize = fragment.navController.currentBackStack.value.size
        Logger2.info("pop stack size: $stackSize")
    } else {
        val showRecommend = fragment.getVkViewModel().keyMapController.keyMapId.value
        fragment.getViewModel().currentKeyMapId = showRecommend

        // Waits up to one second for the recommendation unless the remote config turns it off
        val isRecommondSuccess = runCatching {
            // A missing or empty config skips parsing, and malformed JSON is logged and treated as
            // no config; both lead to waiting.
            val config = TaggedHolder.create("config_kv_" + (-68)).getString("keymap_recommond", "")
            val recommendConfig = if (config != null && config.isNotEmpty()) {
                try {
                    JsonHolder.json.decodeFromString(JsonObject.serializer().nullable, config)
                } catch (e: Exception) {
                    Logger2.error("JsonIO", config, e)
                    null
                }
            } else {
                null
            }

            // The wait is skipped only when a config parsed and its isRecommond flag reads false.
            if (recommendConfig != null && !optBoolean(recommendConfig, "isRecommond")) {
                null
            } else {
                // Returns null if AwaitResultCoroutine has not finished within 1000 ms;
                // runCatching also turns any thrown exception into null, so navigation below
                // always runs.
                withTimeoutOrNull(1000L, AwaitResultCoroutine(fragment))
            }
        }.getOrNull()

        fragment.navController.navigateSafely(R.id.action_to_virtual_key)
        // Usage is reported only with a selected plan, using the key map id read before the wait.
        val pelraRix = fragment.getViewModel().selectedPlan.value
        if (pelraRix != null) {
            fragment.getViewModel().reportUsage(pelraRix, showRecommend, "2")
        }
    }

    // holder.element is the previous mode; the reset runs whenever that was "mode_vk", whatever
    // the new mode is.
    if (holder.element == "mode_vk") {
        val vkViewModel = fragment.getVkViewModel().keyMapController
        vkViewModel.reset()

        fragment.getViewModel().currentKeyMapId = null
    }

    // The assertion throws for a null mode, after the navigation above has already run.
    holder.element = mode!!
}
