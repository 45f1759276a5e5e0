/*
 * Builds the security panel: View switches for app lock, fingerprint and keyboard lock, plus
 * Compose rows for quit password, clipboard sync and doze. The safety config is read once from the
 * activity-scoped view model into a Compose state copy. Each change goes through
 * viewModel.updateSafetyConfig, and only its callback updates the local copy and the switch
 * visuals. Some changes first go through authenticate: turning off any Compose row, enabling
 * fingerprint, and, on Android 14 and later, disabling app lock. authenticate shows a blocking
 * overlay, locks the keyboard, runs the fingerprint request in a coroutine and reports success or
 * a non-cancellation failure.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.view.children
import androidx.transition.TransitionSet
import app.fingerprint2.FingerprintAuthenticator as FingerprintAuthService
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentSafetySettingsBinding
import app.executors.ActivityUtils
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import app.ui3.gone
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOptional
import app.ui3.show
import plugin.web.WebPlugin as FingerprintPlugin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import app.device.model.DeviceSafetyConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import plugin.PluginManager
import app.transition.Fade
import app.transition.Slide
import app.transition.AdvancedOptionsLoader as SlideDirection
import app.viewbinding.viewBinding as viewBindingService
import app.device2.ScreenViewModel
import app.util2.dpToPx
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

class SafetySettingsFragment : ToolbarBaseFragment() {

    /**
     * The authentication coroutine that is running now; authenticate ignores new requests while it
     * is active, so two prompts never overlap.
     */
    private var pendingJob: Job? = null
    /**
     * The activity's (the session's) view model, so the config and keyboard-lock state are the
     * session's and shared with the other toolbar panels (the parent is the panels' NavHostFragment).
     */
    private val viewModel by viewModel<ScreenViewModel>(ownerProducer = { requireActivity() })

    /** The screen's view model, for the screen bodies in compiled form (ComposeLambda). */
    fun viewModel(): ScreenViewModel = viewModel
    private val binding by viewBindingService { layoutInflater: android.view.LayoutInflater ->
        FragmentSafetySettingsBinding.inflate(layoutInflater)
    }
    /** Compose state: the switch rows below read it, so a stored change redraws them. */
    internal var deviceSafetyConfig by mutableStateOf(DeviceSafetyConfig())
    private var progressDialog: AlertDialog? = null
    /**
     * Runs when the fragment is constructed. It takes the first registered plugin that is a
     * FingerprintPlugin, installs it and keeps its service, so creating this fragment throws
     * IllegalStateException if no such plugin was registered.
     */
    private val fingerprintService: FingerprintAuthService = run {
        // Look up the registered fingerprint plugin
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is FingerprintPlugin }
            ?: error("No IPlugin of ${FingerprintPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as FingerprintPlugin).fingerprintService
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val slideDirection = SlideDirection.RIGHT
        enterTransition = TransitionSet()
            .addTransition(Slide(view))
            .setDuration(200L)
        exitTransition = TransitionSet()
            .addTransition(Fade(view))
            .setDuration(200L)
        // Moves this fragment's inflated root into the base fragment's container.
        setContentView(binding.root)
        // The !! requires the session's config to be loaded before the panel opens; an empty
        // LiveData throws here.
        deviceSafetyConfig = viewModel.safetyConfigLiveData.value!!
        binding.toolbar.title.setText(R.string.common_security)
        binding.toolbar.backIv.setDebouncedClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // The toolbar looks selected only while the content is scrolled; at scrollY 0 it is
        // cleared again.
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.toolbar.root.isSelected = scrollY > 0
        })
        val isAppLockEnable = deviceSafetyConfig.isAppLockEnable
        val isFingerprintEnabled = deviceSafetyConfig.isFingerprintEnabled
        binding.unlockSwitch.setChecked(isAppLockEnable)
        binding.fingerprintLayout.visibility = if (isAppLockEnable) View.VISIBLE else View.GONE
        // Fingerprint shows as on only when app lock is on too, e.g. lock off with fingerprint
        // stored true shows the switch off.
        binding.fingerprintSwitch.setChecked(isAppLockEnable && isFingerprintEnabled)
        binding.unlockSwitch.setGVSwitchCheckedChangeListener { checked, userInitiated ->
            // The switch also reports the states set from code below; only the user's flips act.
            if (!userInitiated) return@setGVSwitchCheckedChangeListener
            if (!checked) {
                // On Android 14 and later, turning the lock off needs authentication. The
                // fingerprint flag is read beforehand so its token is cleared only if it was on;
                // the stored isFingerprintEnabled itself is kept.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val fingerprintWasEnabled = deviceSafetyConfig.isFingerprintEnabled
                    // If authentication fails, onFailed sets the switch back on, since the lock
                    // stays enabled.
                    authenticate(onAuthenticated = {
                        val newConfig = deviceSafetyConfig.copy(isAppLockEnable = false)
                        viewModel.updateSafetyConfig(newConfig) {
                            deviceSafetyConfig = newConfig
                            binding.unlockSwitch.setChecked(false)
                            binding.fingerprintLayout.visibility = View.GONE
                            if (fingerprintWasEnabled) {
                                fingerprintService.turnOffFingerprintAndClearToken()
                            }
                        }
                    }, onFailed = {
                        binding.unlockSwitch.setChecked(true)
                    })
                } else {
                    // Below Android 14 the lock is turned off without a prompt, and the
                    // fingerprint token is left as it is.
                    val newConfig = deviceSafetyConfig.copy(isAppLockEnable = false)
                    viewModel.updateSafetyConfig(newConfig) {
                        deviceSafetyConfig = newConfig
                        binding.unlockSwitch.setChecked(false)
                        binding.fingerprintLayout.visibility = View.GONE
                    }
                }
            } else {
                // Turning the lock on never needs authentication; it also reveals the fingerprint
                // row.
                val newConfig = deviceSafetyConfig.copy(isAppLockEnable = true)
                viewModel.updateSafetyConfig(newConfig) {
                    deviceSafetyConfig = newConfig
                    binding.unlockSwitch.setChecked(true)
                    binding.fingerprintLayout.visibility = View.VISIBLE
                }
            }
        }
        binding.fingerprintSwitch.setGVSwitchCheckedChangeListener { checked, userInitiated ->
            if (!userInitiated) return@setGVSwitchCheckedChangeListener
            // Without fingerprint support every flip is reverted to off and nothing is stored.
            if (!viewModel.isSupportsFingerprint()) {
                binding.fingerprintSwitch.setChecked(false)
                return@setGVSwitchCheckedChangeListener
            }
            // Fingerprint cannot be switched off here; an off flip is undone at once and nothing
            // is stored.
            if (!checked) {
                binding.fingerprintSwitch.setChecked(true)
                return@setGVSwitchCheckedChangeListener
            }
            // Enabling needs a successful prompt. checked is always true on this path, so the
            // stored flag becomes true; a failure resets the switch to off.
            authenticate(onAuthenticated = {
                // 更新配置
                val newConfig = deviceSafetyConfig.copy(isFingerprintEnabled = checked)
                viewModel.updateSafetyConfig(newConfig) {
                    deviceSafetyConfig = newConfig
                    binding.fingerprintSwitch.setChecked(true)
                }
            }, onFailed = {
                binding.fingerprintSwitch.setChecked(false)
            })
        }
        // The switch mirrors the session's keyboard-lock state; a null value keeps the switch as
        // it is.
        viewModel.controlStateVo.observe(viewLifecycleOwner) { state ->
            binding.keyLockSwitch.setChecked(state.isKeyboardLocked ?: binding.keyLockSwitch.isChecked())
        }
        // Only user flips are sent to the view model, so the observer's own setChecked above does
        // not write back.
        binding.keyLockSwitch.setGVSwitchCheckedChangeListener { checked, userInitiated ->
            if (userInitiated) viewModel.setKeyboardLocked(checked)
        }
        // Hidden until authenticate shows it; the empty click listener makes it swallow taps so
        // the controls beneath can't be used during a prompt.
        binding.overlay.gone()
        binding.overlay.setDebouncedClickListener { }
        // The flag is stored as an Int, 1 for on and 0 for off. checked is the requested new
        // state: switching off (to 0) needs authentication and switching on does not. Assigning
        // deviceSafetyConfig recomposes the row because it is Compose state.
        binding.composeView1.setContent {
            SettingsItem(
                title = stringResource(R.string.common_remember_quit_password),
                description = stringResource(R.string.settings_remember_quit_password_tip),
                isChecked = deviceSafetyConfig.needQuitPassword == 1,
                isSwitchButton = true,
                onClick = { checked ->
                    if (!checked) {
                        authenticate(onAuthenticated = {
                            val newConfig = deviceSafetyConfig.copy(needQuitPassword = if (checked) 1 else 0)
                            viewModel.updateSafetyConfig(newConfig) {
                                deviceSafetyConfig = newConfig
                                binding.composeView1.requestLayout()
                            }
                        }, onFailed = {})
                    } else {
                        val newConfig = deviceSafetyConfig.copy(needQuitPassword = if (checked) 1 else 0)
                        viewModel.updateSafetyConfig(newConfig) {
                            deviceSafetyConfig = newConfig
                            binding.composeView1.requestLayout()
                        }
                    }
                }
            )
        }
        // Same rule as the quit-password row, for allowSyncRemoteClipboard: only turning it off is
        // authenticated.
        binding.syncClipboardContainer.setContent {
            SettingsItem(
                title = stringResource(R.string.common_bidirectional_clipboard_data),
                description = stringResource(R.string.settings_bidirectional_clipboard_data_tip),
                isChecked = deviceSafetyConfig.allowSyncRemoteClipboard == 1,
                isSwitchButton = true,
                onClick = { checked ->
                    if (!checked) {
                        authenticate(onAuthenticated = {
                            val newConfig = deviceSafetyConfig.copy(allowSyncRemoteClipboard = if (checked) 1 else 0)
                            viewModel.updateSafetyConfig(newConfig) {
                                deviceSafetyConfig = newConfig
                                binding.syncClipboardContainer.requestLayout()
                            }
                        }, onFailed = {})
                    } else {
                        val newConfig = deviceSafetyConfig.copy(allowSyncRemoteClipboard = if (checked) 1 else 0)
                        viewModel.updateSafetyConfig(newConfig) {
                            deviceSafetyConfig = newConfig
                            binding.syncClipboardContainer.requestLayout()
                        }
                    }
                }
            )
        }
        // Same rule again for ignoreDoze: only turning it off is authenticated, and a failed
        // prompt stores nothing.
        binding.composeView3.setContent {
            SettingsItem(
                title = stringResource(R.string.common_doze_mode),
                description = stringResource(R.string.settings_doze_mode_tip),
                isChecked = deviceSafetyConfig.ignoreDoze == 1,
                isSwitchButton = true,
                onClick = { checked ->
                    if (!checked) {
                        authenticate(onAuthenticated = {
                            val newConfig = deviceSafetyConfig.copy(ignoreDoze = if (checked) 1 else 0)
                            viewModel.updateSafetyConfig(newConfig) {
                                deviceSafetyConfig = newConfig
                                binding.composeView3.requestLayout()
                            }
                        }, onFailed = {})
                    } else {
                        val newConfig = deviceSafetyConfig.copy(ignoreDoze = if (checked) 1 else 0)
                        viewModel.updateSafetyConfig(newConfig) {
                            deviceSafetyConfig = newConfig
                            binding.composeView3.requestLayout()
                        }
                    }
                }
            )
        }
        // With multi-touch available, every row in contentLayout is hidden and only the
        // clipboard-sync row is shown again.
        if (viewModel.isMultiTouchAvailable()) {
            binding.contentLayout.children.forEach { it.gone() }
            binding.syncClipboardContainer.show()
        }
        // 接收参数
        arguments?.let {
            // Optional view id to scroll to, with -1 meaning none. It is removed from the
            // arguments so a later view recreation doesn't scroll again.
            val scrollToViewId = it.getInt("arg_params_scroll_to_view_id", -1)
            it.remove("arg_params_scroll_to_view_id")
            if (scrollToViewId == -1) return@let
            binding.apply {
                // A lookup that throws or finds nothing gives null, and then no scroll happens.
                // post waits for layout so target.top is valid.
                val target = runCatching {
                    contentLayout.findViewById<View?>(scrollToViewId)
                }.getOrNull()
                target?.post {
                    scrollView.smoothScrollTo(0, target.top)
                }
            }
        }
        // Whenever the view model reports a stored config change, the three Compose rows are laid
        // out again.
        viewModel.safetyConfigUpdated.observe(viewLifecycleOwner) {
            binding.composeView1.requestLayout()
            binding.syncClipboardContainer.requestLayout()
            binding.composeView3.requestLayout()
        }
    }

    override fun updatePadLayout() {
        super.updatePadLayout()
        binding.apply {
            // Wide layout uses a fixed 16dp side padding; otherwise it is 5% of the view width,
            // e.g. 720 px gives 36 px on each side, or 0 before the view exists.
            val padding = if (isWideLayout()) {
                dpToPx(16)
            } else {
                ((view?.width ?: 0) * 0.05f).toInt()
            }
            contentLayout.setPaddingOptional(left = padding, right = padding)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Runs the fingerprint prompt and then calls exactly one of the callbacks, or neither.
     * onFailed runs at once if there is no hardware, and neither runs if a prompt is already
     * pending or the job is cancelled.
     */
    fun authenticate(onAuthenticated: () -> Unit, onFailed: () -> Unit) {
        // No fingerprint hardware: the user is told in a dialog, and the caller gets onFailed so
        // it can restore its switch.
        if (!fingerprintService.hasFingerprintHardware()) {
            // 生物识别不可用
            DialogBuilder(requireContext()).apply {
                setTitle(R.string.fingerprint_from_supported)
                setMessage(R.string.biometrics_error_hardware_not_present)
                setPositiveButton(R.string.common_ok) { dialog, _ -> dialog.dismiss() }
            }.show()
            onFailed()
            return
        }
        // A second request while one is active returns without calling either callback.
        if (pendingJob?.isActive == true) return
        binding.overlay.show()
        // The keyboard stays locked and the overlay blocks input for as long as the prompt runs.
        viewModel.setKeyboardLocked(true)
        // The empty handler keeps a failed request from crashing the app; the failure still
        // reaches invokeOnCompletion. onAuthenticated runs only if requestAuthentication returns
        // normally.
        val job = lifecycle.coroutineScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            fingerprintService.requestAuthentication(requireActivity())
            onAuthenticated()
        }
        pendingJob = job
        // Runs on every outcome: it removes the overlay and unlocks the keyboard. onFailed is
        // called only for a real error; a CancellationException, e.g. from the lifecycle scope
        // ending, calls neither callback.
        job.invokeOnCompletion { errMsg: Throwable? ->
            binding.overlay.gone()
            viewModel.setKeyboardLocked(false)
            if (errMsg != null && errMsg !is CancellationException) {
                onFailed()
            }
        }
    }

}
