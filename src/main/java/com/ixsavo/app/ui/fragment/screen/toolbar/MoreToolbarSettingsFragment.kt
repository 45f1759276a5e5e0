/*
 * Builds the page of extra toolbar settings from a view-binding layout, with a slide enter
 * transition and a fade exit transition of 200 ms each. It first applies an auto-hide value that
 * another page left on this back stack entry. It then styles five panels of the extend-settings
 * widget, and each panel's click calls a nullable callback on ExtendSettingsPresenter. The
 * callbacks, the visibility and the description text come from the activity-scoped
 * ScreenViewModel. Settings and control state are forwarded to the presenter while the view lives,
 * and updatePadLayout sets the horizontal content padding.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.viewbinding.viewBinding
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentMoreToolbarSettingsBinding
import app.connect2.ConnectedDevice
import app.ui3.setDebouncedClickListener
import app.ui3.setDrawableResources
import app.ui3.setPaddingOptional
import app.ui3.show
import androidx.transition.TransitionSet
import transition.SlideTransition
import transition.FadeTransition
import app.transition.AdvancedOptionsLoader as SlideDirection
import app.device2.ScreenViewModel
import app.ui.settings.MoreToolbarSettingsAction
import widget.ExtendSettingsPresenter
import app.util2.dpToPx
import app.util2.resString

class MoreToolbarSettingsFragment : ToolbarBaseFragment() {

    val binding by viewBinding { i: android.view.LayoutInflater -> FragmentMoreToolbarSettingsBinding.inflate(i) }
    /**
     * Scoped to the activity, so this page sees the same option and settings values as the other
     * screen fragments.
     */
    val viewModel: ScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[ScreenViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val enter = TransitionSet()
        val slideDirection = SlideDirection.RIGHT
        enter.addTransition(SlideTransition(view))
        enter.setDuration(200L)
        enterTransition = enter
        val exit = TransitionSet()
        exit.addTransition(FadeTransition(view))
        exit.setDuration(200L)
        exitTransition = exit

        // Auto-hide value the option list stored on this page's back stack entry
        val result = findNavController().currentBackStackEntry?.savedStateHandle?.get<Int>("result_auto_hide_toolbar")
        // A missing entry or an unset key gives null, and both copies are then left
        // unchanged. Otherwise the observable option and the settings object get the same value.
        if (result != null) {
            viewModel.autoHideToolbarOption.value = result
            viewModel.apply {
                settings.autoHideToolbarOption = result
            }
        }

        setContentView(binding.root)

        val settingsBinding = binding
        binding.toolbarLayout.titleTv.setText(R.string.screen_settings_more_title)
        // Debounced, so quick repeated taps on back pop the stack only once.
        binding.toolbarLayout.backIv.setDebouncedClickListener {
            findNavController().popBackStack()
        }

        // scroll
        settingsBinding.scrollView.setOnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, _: Int ->
            settingsBinding.toolbarLayout.root.isSelected = scrollY > 0
        }

        val extendSettings = settingsBinding.newExtendSettingsLayout
        // The presenter keeps the widget, and the panels call its callbacks through ?.invoke, so a
        // click before its callback is assigned does nothing.
        val presenter = ExtendSettingsPresenter()
        presenter.widget = extendSettings

        extendSettings.apply {
            panelLeft.apply {
                iconTitleTv.setText(R.string.screen_settings_title)
                iconTitleTv.setDrawableResources(R.drawable.ic_setting)
                // 8 dp is converted to pixels for the corner radius; each panel below repeats
                // this.
                root.cornerRadius = dpToPx(8).toFloat()
                root.setDebouncedClickListener { presenter.onSettingsClick?.invoke() }
            }
            panelListLayout.apply {
                iconTitleTv.setText(R.string.screen_settings_global_mouse)
                iconTitleTv.setDrawableResources(R.drawable.ic_mouse_global)
                descTv.show()
                root.cornerRadius = dpToPx(8).toFloat()
                root.setDebouncedClickListener { presenter.onGlobalMouseClick?.invoke() }
            }
            panelLeftLayout.apply {
                iconTitleTv.setText(R.string.screen_settings_menu)
                iconTitleTv.setDrawableResources(R.drawable.ic_menu)
                root.cornerRadius = dpToPx(8).toFloat()
                root.setDebouncedClickListener { presenter.onMenuClick?.invoke() }
            }
            panelLayout.apply {
                iconTitleTv.setText(R.string.screen_settings_screen_lock)
                iconTitleTv.setDrawableResources(R.drawable.ic_orientation)
                root.cornerRadius = dpToPx(8).toFloat()
                root.setDebouncedClickListener { presenter.onScreenLockClick?.invoke() }
            }
            panelFullLeft.apply {
                iconTitleTv.setText(R.string.screen_settings_keyboard)
                iconTitleTv.setDrawableResources(R.drawable.ic_keyboard2)
                // The text for this description is chosen from the keyboard mode further down.
                descTv.show()
                root.cornerRadius = dpToPx(8).toFloat()
                root.setDebouncedClickListener { presenter.onKeyboardClick?.invoke() }
            }

            // The first entry is only offered for this device type
            if (viewModel.remoteControl.device is ConnectedDevice) {
                // Only a ConnectedDevice gets a callback for this panel; for any other device the
                // panel is set to GONE, so it takes no space at all.
                presenter.onSettingsClick = { MoreToolbarSettingsAction(this@MoreToolbarSettingsFragment, 0).invoke() }
            } else {
                panelLeft.root.visibility = View.GONE
            }

            // The mode is read once, not observed, so the description shows the mode as it was
            // when the view was created.
            val mode = viewModel.keyboardMode.value

            // For example, mode 0 picks the auto text, 1 picks the system text, and any other
            // value, such as 2, falls to the generic text.
            panelFullLeft.descTv.text = when (mode) {
                0 -> resString(R.string.screen_settings_keyboard_desc_auto)
                1 -> resString(R.string.screen_settings_keyboard_desc_system)
                else -> resString(R.string.screen_settings_keyboard_desc)
            }

            val extendSettingsEnabled: Boolean = viewModel.extendSettingsEnabled.value
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so a recreated view does not stack duplicates.
            viewModel.settingsState.observe(viewLifecycleOwner) { presenter.onSettingsStateChanged(it) }
            viewModel.controlState.observe(viewLifecycleOwner) { presenter.onControlStateChanged(it) }

            // The menu-hidden value must already be set here, because a null value throws at the
            // !! operator.
            val menuHidden = viewModel.menuHidden.value!!
            // true hides the menu panel with GONE, and false shows it.
            panelLeftLayout.root.visibility = if (!menuHidden) View.VISIBLE else View.GONE

            presenter.onGlobalMouseClick = { }
            // The menu and keyboard panels open the same action type with indices 1 and 2, while
            // the settings panel above uses 0.
            presenter.onMenuClick = { MoreToolbarSettingsAction(this@MoreToolbarSettingsFragment, 1).invoke() }
            viewModel
            presenter.onScreenLockClick = { }
            presenter.onKeyboardClick = { MoreToolbarSettingsAction(this@MoreToolbarSettingsFragment, 2).invoke() }

            viewModel.toolbarEvent.observe(viewLifecycleOwner) { }
        }
    }

    override fun updatePadLayout() {
        super.updatePadLayout()
        val settingsBinding = binding
        // Wide layouts get a fixed 16 dp. Otherwise the padding is 5% of the view width, e.g. 1080
        // px gives 54 px; with no view yet, or no width, it gives 0.
        val padding = if (isWideLayout()) dpToPx(16) else ((view?.width ?: 0) * 0.05f).toInt()

        // Only the left and right padding values are passed.
        settingsBinding.contentLayout.setPaddingOptional(left = padding, right = padding)
    }
}
