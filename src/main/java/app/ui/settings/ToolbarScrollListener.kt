/*
 * Serves six toolbar pages with one scroll listener chosen by kind. Each page's fragment and view
 * binding arrive untyped and are cast per case. Kind 0 drives the control center overlay from
 * scrollY and the layout width. The other kinds check whether the page's scroll view can still
 * scroll up and toggle the title bar's top divider. For those kinds the `fragment` slot carries
 * the binding and `binding` carries the fragment, so callers must pass them in that order or the
 * casts throw.
 */
package app.ui.settings

import android.view.View
import com.ixsavo.app.databinding.FragmentControlCenterBinding as ControlCenterBinding
import com.ixsavo.app.databinding.FragmentGamepadManagerBinding as GamepadManagerBinding
import com.ixsavo.app.databinding.FragmentMoreToolbarSettingsBinding as MoreToolbarSettingsBinding
import app.ui.binding3.SettingsBinding as NetworkStatusBinding
import com.ixsavo.app.databinding.FragmentRemoteDisplaySettingsBinding as RemoteDisplaySettingsBinding
import com.ixsavo.app.databinding.FragmentWindowsShortcutsBinding as WindowsShortcutsBinding
import app.ui3.hide
import app.ui3.show
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.GamepadManagerFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MoreToolbarSettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.NetworkStatusFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.WindowsShortcutsFragment

// Shows or hides the overlay / top divider of a toolbar page depending on its scroll position.
class ToolbarScrollListener(
    val kind: Int,
    val fragment: Any,
    val binding: Any,
) : View.OnScrollChangeListener {

    /**
     * Every branch both shows and hides, so each scroll event sets the view to match the latest
     * position.
     */
    override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (kind) {
            0 -> {
                val controlCenterFragment = fragment as ControlCenterFragment
                val controlCenterBinding = binding as ControlCenterBinding
                // On a wide layout the overlay stays hidden whatever the scroll. Otherwise scrollY
                // 1 or more shows it and 0 hides it.
                if (controlCenterFragment.isWideLayout()) {
                    controlCenterBinding.overlay.hide()
                } else if (scrollY > 0) {
                    controlCenterBinding.overlay.show()
                } else {
                    controlCenterBinding.overlay.hide()
                }
            }
            1 -> {
                val gamepadBinding = fragment as GamepadManagerBinding
                val gamepadManagerFragment = binding as GamepadManagerFragment
                // canScrollVertically(-1) is true once content lies above the visible area,
                // meaning the page is scrolled away from its top. It checks the binding's scroll
                // view, not the view passed in.
                if (gamepadBinding.scrollView.canScrollVertically(-1)) {
                    gamepadManagerFragment.binding.titleBar.topDivider.show()
                } else {
                    gamepadManagerFragment.binding.titleBar.topDivider.hide()
                }
            }
            2 -> {
                val moreToolbarBinding = fragment as MoreToolbarSettingsBinding
                val moreToolbarSettingsFragment = binding as MoreToolbarSettingsFragment
                // Same top-divider rule as kind 1, for the more-toolbar page.
                if (moreToolbarBinding.scrollView.canScrollVertically(-1)) {
                    moreToolbarSettingsFragment.binding.titleBar.topDivider.show()
                } else {
                    moreToolbarSettingsFragment.binding.titleBar.topDivider.hide()
                }
            }
            3 -> {
                val networkStatusBinding = fragment as NetworkStatusBinding
                val networkStatusFragment = binding as NetworkStatusFragment
                // Same top-divider rule, applied to the network status page.
                if (networkStatusBinding.scrollView.canScrollVertically(-1)) {
                    networkStatusFragment.binding.titleBar.topDivider.show()
                } else {
                    networkStatusFragment.binding.titleBar.topDivider.hide()
                }
            }
            4 -> {
                val remoteDisplayBinding = fragment as RemoteDisplaySettingsBinding
                val remoteDisplaySettingsFragment = binding as RemoteDisplaySettingsFragment
                // Same top-divider rule, applied to the remote display page.
                if (remoteDisplayBinding.scrollView.canScrollVertically(-1)) {
                    remoteDisplaySettingsFragment.binding.titleBar.topDivider.show()
                } else {
                    remoteDisplaySettingsFragment.binding.titleBar.topDivider.hide()
                }
            }
            else -> {
                // Any kind above 4 or below 0 is treated as the shortcuts page, so an unexpected
                // kind ends in these casts.
                val windowsShortcutsBinding = fragment as WindowsShortcutsBinding
                val windowsShortcutsFragment = binding as WindowsShortcutsFragment
                if (windowsShortcutsBinding.scrollView.canScrollVertically(-1)) {
                    windowsShortcutsFragment.binding.titleBar.topDivider.show()
                } else {
                    windowsShortcutsFragment.binding.titleBar.topDivider.hide()
                }
            }
        }
    }
}
