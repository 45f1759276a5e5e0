/*
 * Toggles a settings screen's top divider on scroll, choosing the binding type by kind: 0 advanced
 * options, 1 emulator settings, 4 remote display, any other value safety settings. kind must match
 * the binding passed in, or the cast throws ClassCastException.
 */
package app.ui.settings

import android.view.View
import androidx.viewbinding.ViewBinding as RootBinding
import com.ixsavo.app.databinding.FragmentRemoteDisplaySettingsBinding
import app.ui.binding3.AdvancedOptionsBinding
import com.ixsavo.app.databinding.FragmentMumuSettingsBinding as MuMuSettingsBinding
import com.ixsavo.app.databinding.FragmentSafetySettingsBinding as SafetySettingsBinding
import app.ui3.invisible
import app.ui3.show

// Shows the top divider only while the content is scrolled away from its top.
class ScrollDividerListener(
    private val target: RootBinding,
    private val kind: Int
) : View.OnScrollChangeListener {
    /**
     * The event's view and offsets are ignored; each branch asks its binding's own scroll
     * container whether it can still scroll up.
     */
    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (kind) {
            0 -> {
                val binding = target as AdvancedOptionsBinding
                val nested = binding.content
                val divider = binding.toolbar.topDivider

                // canScrollVertically(-1) is true whenever the content sits below its top edge,
                // for example after scrolling down 1 pixel, and false once it is back at 0.
                if (nested.canScrollVertically(-1)) {
                    divider.show()
                } else {
                    divider.invisible()
                }
            }

            1 -> {
                val binding = target as MuMuSettingsBinding
                val nested = binding.content
                val divider = binding.topDivider

                if (nested.canScrollVertically(-1)) {
                    divider.show()
                } else {
                    divider.invisible()
                }
            }

            4 -> {
                // The display settings page (RemoteDisplaySettingsFragment), s6display.
                val binding = target as FragmentRemoteDisplaySettingsBinding
                val divider = binding.titleBar.topDivider

                if (binding.scrollView.canScrollVertically(-1)) {
                    divider.show()
                } else {
                    divider.invisible()
                }
            }

            else -> {
                // Every unlisted kind, including 2 and 3, falls through to the safety settings
                // binding, whose scroll container is scrollView.
                val binding = target as SafetySettingsBinding
                val nested = binding.scrollView
                val divider = binding.toolbar.topDivider

                if (nested.canScrollVertically(-1)) {
                    divider.show()
                } else {
                    divider.invisible()
                }
            }
        }
    }
}
