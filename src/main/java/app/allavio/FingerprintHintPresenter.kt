/*
 * Drives the fingerprint and auto-unlock hint of a remote session. It watches the session's system
 * state, input lock, model info and safety settings, and from them decides whether the hint view
 * shows and in which mode. When model info and system state are both first known, checkAutoUnlock
 * either starts a fingerprint authentication or sends a stored password unlock command, but only
 * for desktop or window clients whose system is enabled. authJob tracks a running authentication
 * and unlockJob a 20-second wait after a password command; each new attempt cancels a pending
 * unlockJob. onDetach cancels both jobs and leaves the event bus, and failure events fall back to
 * a password dialog.
 */
package app.allavio

import android.app.Dialog
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.action.AutoUnlockMessageBuilder
import app.action.SystemStateHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import app.support3.SupportUtils
import app.device.model.DeviceSafetyConfig
import app.device2.ScreenViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import app.config.ConfigHolder.DEFAULT_CONFIG as DEFAULT
import app.executors.ActivityUtils
import app.events.registerSafely as registerSubscriber
import app.fingerprint2.FingerprintAuthenticator
import app.stacktrace.Logger2 as Logger
import plugin.PluginManager
import plugin.web.WebPlugin
import app.prefs.AppPreferences
import app.protocol.ClientTypeConstants
import app.screen.ObserverAdapter as LambdaObserver
import app.toast.showAppToast
import app.toolbar.ToastPopup
import rows.DelayRowBinding
import app.transfer.DismissClickListener
import app.ui.settings.CheckedChangeListener
import app.ui.settings.PasswordDialogClickListener
import app.ui3.getActivity
import app.ui3.invisible
import app.ui3.show
import app.view.AbstractViewPresenter
import com.ixsavo.app.ui.view.RemoteAuthenticateView
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.launch
import app.util2.dpToPx
import app.util2.resString
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope

class FingerprintHintPresenter(
    @JvmField val anchorView: View,
    @JvmField val remoteAuthenticateView: RemoteAuthenticateView,
    @JvmField val activityViewModel: ScreenViewModel
) : AbstractViewPresenter() {

    @JvmField var dialog: Dialog? = null
    /**
     * Read once at construction; updateLayoutMargins picks its bottom margin from this value.
     */
    @JvmField var orientation: Int = anchorView.resources.configuration.orientation
    @JvmField var desktopHintDialog: ToastPopup? = null

    /**
     * attemptUnlock compares the clock against this, and only accepted attempts move it, so
     * starting at 0 lets the first attempt through.
     */
    @JvmField var lastAttemptTime: Long = 0L // Cooldown timestamp
    /**
     * Set from startAuthentication's argument; checkAutoUnlock passes 1.
     */
    @JvmField var authMode = 0
    /**
     * Set when a password command is sent and cleared once the 20-second wait in attemptUnlock
     * ends.
     */
    @JvmField var pendingUnlock = false // True while an unlock attempt is pending
    @JvmField var unlockJob: Job? = null
    @JvmField var deviceControlGuideDialog: ToastPopup? = null
    /**
     * Becomes non-null once checkAutoUnlock gets past its null checks, and from then on makes that
     * method return at once.
     */
    @JvmField var lastState: SystemStateHandler? = null

    // State variables 
    @JvmField var fingerprintSettings: DeviceSafetyConfig = activityViewModel.safetyConfigLiveData.value!!
    @JvmField var authJob: Job? = null
    /**
     * Assigned in init from the installed web plugin.
     */
    @JvmField val fingerprintService: FingerprintAuthenticator

    /**
     * Construction throws IllegalStateException unless a WebPlugin is already registered; the
     * first one found is installed before its fingerprint service is taken.
     */
    init {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is WebPlugin }
            ?: throw IllegalStateException("No IPlugin of ${WebPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        fingerprintService = (plugin as WebPlugin).fingerprintService
    }

    override fun onAttach() {
        super.onAttach()

        // Each click target gets its own kind number: 1 for action, 2 for edit, 3 for cancel.
        remoteAuthenticateView.setOnClickAction(PrimaryActionRunnable(this, 1))
        remoteAuthenticateView.setOnClickEdit(PrimaryActionRunnable(this, 2))
        remoteAuthenticateView.setOnClickCancel(PrimaryActionRunnable(this, 3))

        // These four observers use this presenter as lifecycle owner, so they stop with it; kinds
        // 1 to 4 select which callback each one runs.
        activityViewModel.systemStateLiveData.observe(this, LambdaObserver(15, FingerprintHintCallbacks(this, 1)))
        activityViewModel.inputLockedLiveData.observe(this, LambdaObserver(15, FingerprintHintCallbacks(this, 2)))
        activityViewModel.modelInfoLiveData.observe(this, LambdaObserver(15, FingerprintHintCallbacks(this, 3)))
        activityViewModel.safetyConfigLiveData.observe(this, LambdaObserver(15, FingerprintHintCallbacks(this, 4)))

        // Starts in the idle status until state arrives.
        remoteAuthenticateView.setAuthenticateStatus(0)

        // Needed for onLocalEvents to receive events; onDetach unregisters it.
        DEFAULT.registerSubscriber(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Both jobs are cancelled so a pending 20-second unlock wait cannot open a dialog after
        // detach.
        authJob?.cancel(null)
        DEFAULT.unregister(this)
        unlockJob?.cancel(null)
        unlockJob = null
    }

    // Runs once, when both the model info and the system state are known
    fun checkAutoUnlock() {
        if (lastState != null) return

        // Returning here leaves lastState null, so a later call can retry once both values exist.
        val model = activityViewModel.modelInfoLiveData.value ?: return
        val deviceState = activityViewModel.systemStateLiveData.value ?: return

        lastState = deviceState

        // A client counts as desktop when its model is CT_DESKTOP or CT_WINDOW.
        val isDesktop = (
                model.model == ClientTypeConstants.CT_DESKTOP) ||
                (model.model == ClientTypeConstants.CT_WINDOW)
                

        // lastState is already set, so a disabled system or a non-desktop client ends auto unlock
        // for the presenter's lifetime.
        if (!deviceState.systemEnabled || !isDesktop) return

        val isAutoEnabled = fingerprintSettings.isAutoUnlockEnabled()
        // With auto unlock and fingerprint both on, the sensor is tried, but only when hardware
        // exists, which avoids the error dialog that startAuthentication would show. With auto
        // unlock alone, the stored password is used.
        if (isAutoEnabled && fingerprintSettings.isFingerprintEnabled()) {
            if (fingerprintService.hasFingerprintHardware()) {
                startAuthentication(1)
            }
        } else if (isAutoEnabled) {
            val encryptedPassword = fingerprintSettings.encryptedPassword
            // No command is sent when no password is stored or decryption yields null.
            val password = if (encryptedPassword != null) SupportUtils.decryptPassword(encryptedPassword) else null
            if (password != null) {
                attemptUnlock(password)
            }
        }
    }

    fun showFingerprintSetupDialog() {
        val currentState = fingerprintSettings
        // A non-null choice means the question was already handled, so the dialog shows at most
        // once per settings object.
        if (currentState.fingerprintChoice != null) {
            return
        }
        // The choice is recorded as false before the dialog shows, so a later call returns early
        // even if the user never answers.
        currentState.fingerprintChoice = false
        activityViewModel.updateSafetyConfig(currentState)
        // Throws if the anchor view has no activity.
        val activity = anchorView.getActivity()!!
        val builder = DialogBuilder(activity)

        builder.setTitle(2131952427)
        builder.setMessage(2131952426)
        builder.setPositiveButton(2131951685,
                DialogClickListener(this, 0))
        builder.setNegativeButton(2131952006,
                DismissClickListener(4))

        // Not cancelable, so the user must press one of the two buttons.
        builder.setCancelable(false)
        builder.show()
    }

    @Subscribe
    fun onLocalEvents(msg: MessageType) {
        when (msg) {
            // A failed fingerprint drops any pending password timeout, refreshes the hint and
            // offers the password dialog instead.
            MessageType.FINGERPRINT_FAILED -> {
                unlockJob?.cancel(null)
                unlockJob = null
                updateHintState()
                showDialog(
                    2131951739,
                    2131951740
                )
            }
            MessageType.FINGERPRINT_SUCCESS -> {
                updateHintState()
            }
        }
    }


    fun showDialog(titleRes: Int, messageRes: Int) {
        // Guard clause: don't show over an active session dialog
        if (dialog?.isShowing == true) return
        val activity = anchorView.getActivity()!!
        // Inflate the custom UI
        val layoutInflater = activity.layoutInflater
        // The custom view holds a checkbox; CheckedChangeListener kind 1 receives this binding.
        val theme = DelayRowBinding.inflate(layoutInflater)

        val checkboxListener = CheckedChangeListener(theme, 1)
        theme.checkBox.setOnCheckedChangeListener(checkboxListener)

        val builder = 
                DialogBuilder(anchorView.getContext())
        builder.setTitle(titleRes)

        // Passing 0 shows the title without a message.
        if (messageRes != 0) {
            builder.setMessage(messageRes)
        }

        // This is the same builder under a second name.
        val dialogParams = builder
        dialogParams.setView(theme.rootView)
        dialogParams.setCancelable(false)

        // The positive button gets the row binding and this presenter.
        builder.setPositiveButton(2131951843,
                PasswordDialogClickListener(theme, this, 1))
        builder.setNegativeButton(2131951734,
                DismissClickListener(9))

        // Stored so the isShowing check at the top of this method skips a second dialog while this
        // one is open.
        dialog = builder.show()
    }

    /**
     * Not stored in dialog, so showDialog's guard does not see it.
     */
    fun showErrorDialog() {
        val builder = DialogBuilder(anchorView.context)
        builder.setTitle(2131952080)
        builder.setMessage(2131952079)
        builder.setPositiveButton(2131951843,
                DismissClickListener(5))
        builder.show()
    }

    // Centralized Auth Logic

    fun startAuthentication(i: Int) {
        // Without fingerprint hardware, show an error dialog instead
        if (!fingerprintService.hasFingerprintHardware()) {
            // Without fingerprint hardware the error dialog shows and no job starts.
            showErrorDialog()
            return
        }
        // A running authentication is not restarted, and authMode keeps its earlier value.
        if (authJob?.isActive == true) return

        authMode = i
        // Dropping the password wait keeps its 20-second timeout dialog from appearing during the
        // sensor attempt.
        unlockJob?.cancel(null)
        unlockJob = null

        // UI Feedback: Show "Fingerprint Authenticating"
        remoteAuthenticateView.setAuthenticateStatus(2)

        // The job runs in the lifecycle registry's scope; updateHintState reads authJob.isActive
        // to show the authenticating state.
        val cancellation = lifecycleRegistry.coroutineScope.launch { controlFlowCollectorCoroutine(this@FingerprintHintPresenter) }
        authJob = cancellation
        // The completion handler runs callback kind 0 with the cause: null on a normal end, a
        // CancellationException on cancel.
        cancellation.invokeOnCompletion { FingerprintHintCallbacks(this, 0)(it) }
    }

    fun attemptUnlock(password: String) {
        val currentTime = System.currentTimeMillis()
        val diff = currentTime - lastAttemptTime

        // Allow at most one attempt every 3000 ms
        if (diff < 3000L) {
            // For example, a call 1200 ms after the last accepted attempt only shows this toast
            // and leaves lastAttemptTime unchanged, so the window still counts from the accepted
            // attempt.
            val message = resString(2131952182)
            showAppToast(message)
            return
        }

        lastAttemptTime = currentTime
        val command = AutoUnlockMessageBuilder(password)
        activityViewModel.sendCommand(command)
        // A new send replaces any earlier wait, so only the newest attempt can time out.
        pendingUnlock = true
        unlockJob?.cancel(null)
        unlockJob = null
        // After 20000 ms the password dialog shows if the system is still enabled; otherwise the
        // fingerprint setup question is offered. A FINGERPRINT_FAILED event or a new attempt
        // cancels this wait first.
        unlockJob = lifecycleScope.launch {
            delay(20000L)
            var state = activityViewModel.systemStateLiveData.value
            if (state?.systemEnabled == true) {
                showDialog(2131951739, 2131951740)
            } else {
                showFingerprintSetupDialog()
            }
            // Reached on every timeout path, so the hint refreshes after either dialog.
            pendingUnlock = false
            updateHintState()
        }
    }

    // Visibility Logic

    fun updateHintState() {
        val model = activityViewModel.modelInfoLiveData.value
        val deviceState = activityViewModel.systemStateLiveData.value

        val isAppDeviceModel = (
                model?.model == ClientTypeConstants.CT_DESKTOP) ||
                (model?.model == ClientTypeConstants.CT_WINDOW)
                

        // An enabled system is treated as locked.
        val isLocked = deviceState?.systemEnabled == true

        val isAutoEnabled = fingerprintSettings.isAutoUnlockEnabled()
        val isFpEnabled = fingerprintSettings.isFingerprintEnabled()

        // Checks run in a fixed order: a non-desktop client hides the hint and cancels
        // authentication, then a running authentication shows regardless of lock state, and only
        // after that do lock and auto-unlock decide.
        if(!isAppDeviceModel){
            Log.i("[" + Logger.tagPrefix + "][FingerprintHintPresenter]", "is not in Desktop")
            remoteAuthenticateView.invisible()
            authJob?.cancel(null)
            return
        }

        // This must come before the lock check so a sensor attempt stays visible even if the state
        // changes meanwhile.
        val isCurrentlyAuthenticating = authJob?.isActive == true
        if(isCurrentlyAuthenticating){
            Log.i("[" + Logger.tagPrefix + "][FingerprintHintPresenter]", "is fingerprint authenticating")
            remoteAuthenticateView.show()
            updateLayoutMargins()
            remoteAuthenticateView.setCurrentMode(2)
            remoteAuthenticateView.setAuthenticateStatus(2)
            return
        }

        // An unlocked system or auto unlock turned off hides the hint and stops any sensor
        // attempt.
        if(!isLocked || !isAutoEnabled){
            Log.i("[" + Logger.tagPrefix + "][FingerprintHintPresenter]", "is not locked or is not enable auto unlock")
            remoteAuthenticateView.invisible()
            authJob?.cancel(null)
            return
        }
        
        updateLayoutMargins()
        remoteAuthenticateView.show()

        // Mode 2 is used with fingerprint and mode 1 with password auto unlock, both in idle
        // status 0.
        if(isFpEnabled){
            Log.i("[" + Logger.tagPrefix + "][FingerprintHintPresenter]", "fingerprint is enabled")
            remoteAuthenticateView.setCurrentMode(2)
            remoteAuthenticateView.setAuthenticateStatus(0)
        }else{
            Log.i("[" + Logger.tagPrefix + "][FingerprintHintPresenter]", "auto unlock is enabled")
            remoteAuthenticateView.setCurrentMode(1)
            remoteAuthenticateView.setAuthenticateStatus(0)
        }     
    }

    fun checkDeviceAppControlGuide() {
        val deviceState = activityViewModel.systemStateLiveData.value

        // Nothing happens until system state is known.
        val currentState = deviceState ?: return

        // When auto unlock is on or the system is disabled, the guide is not needed, so any open
        // guide popup is dismissed.
        if(fingerprintSettings.isAutoUnlockEnabled() || !currentState.systemEnabled){
            deviceControlGuideDialog?.dismiss()
            return
        }

		val key = "key_device_app_control_guide"
        val hasShown = AppPreferences.instance.getBoolean(key, false)

        // Show the guide only once
        if (!hasShown) {
            // Launched only while the preference is unset, in the lifecycle registry's scope.
            lifecycleRegistry.coroutineScope.launch(block = GestureGuideCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    // UI Position Update Logic
    fun updateLayoutMargins() {

        // Get current layout params
        val params = remoteAuthenticateView.getLayoutParams() as ConstraintLayout.LayoutParams

        // Adjust the bottom margin based on orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Both branches clear the top constraint, pin to the parent bottom, zero the top
            // margin and keep the start and end margins; only the bottom margin differs: 168 dp in
            // portrait, 62 dp otherwise.
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            val bottomMarginPx = dpToPx(168)
            val marginStart = params.marginStart
            val marginEnd = params.marginEnd
            params.marginStart = marginStart
            params.topMargin = 0
            params.marginEnd = marginEnd
            params.bottomMargin = bottomMarginPx
        } else {
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            val bottomMarginPx = dpToPx(62)
            val marginStart = params.marginStart
            val marginEnd = params.marginEnd
            params.marginStart = marginStart
            params.topMargin = 0
            params.marginEnd = marginEnd
            params.bottomMargin = bottomMarginPx
        }

        // Apply layout params
        remoteAuthenticateView.setLayoutParams(params)
    }

    // s5alla: members the fingerprint callbacks (SwitchingCoroutine kind 8, FingerprintHintCallbacks) use.

    /** The presenter's own scope (its lifecycle), as the auth-complete callback launches in it. */
    fun scope(): CoroutineScope = lifecycleScope

    /** The sensor request of a running authentication, released once the authentication job ends. */
    @JvmField var factory: AuthenticationHandle? = null

    /** Safety settings changed here (fingerprint switched on), for the session's observers. */
    val safetyConfigUpdates: androidx.lifecycle.MutableLiveData<DeviceSafetyConfig>
        get() = activityViewModel.safetyConfigUpdated as androidx.lifecycle.MutableLiveData<DeviceSafetyConfig>

    /** A finger was accepted: the hint shows the success status and then follows the lock state again. */
    suspend fun onAuthenticateSuccess() {
        remoteAuthenticateView.setAuthenticateStatus(1)
        // If the calling coroutine is cancelled during this second, updateHintState is not
        // reached.
        delay(1000L)
        updateHintState()
    }

    /** "Use password" on the locked-out dialog: the password unlock dialog instead of the sensor. */
    fun onFingerprintLockedOut() {
        // This uses the same title and message as the failure event and the unlock timeout;
        // showDialog's guard keeps them from stacking.
        showDialog(2131951739, 2131951740)
    }
}
