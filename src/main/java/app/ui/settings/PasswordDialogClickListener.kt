/*
 * Handles the confirm click of a password dialog. It reads the typed text and encrypts it. If
 * encryption returns a value, it stores that value in the host's fingerprint settings with
 * auto-unlock turned on, saves the settings, tries to unlock and closes the guide dialog. The
 * clicked dialog is always dismissed.
 */
package app.ui.settings

import android.content.DialogInterface
import android.text.Editable
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LifecycleOwner
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.allavio.FingerprintHintPresenter
import app.allavio.isAutoUnlockEnabled
import app.support3.SupportUtils
import rows.DelayRowBinding
import analytics.Analytics

/**
 * mode picks the expected host: 0 needs a SafetySettingsFragment, any other value a
 * FingerprintHintPresenter. The wrong host throws ClassCastException. Mode 0 (built by no code)
 * is kept out in PasswordDialogClickListenerUnbuiltCases.
 */
class PasswordDialogClickListener(
    private val binding: DelayRowBinding,
    private val host: LifecycleOwner,
    private val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(
        di: DialogInterface,
        count: Int
    ) {
        when (mode) {
            else -> {
                val e: Editable? = (binding.input as AppCompatEditText).text
                // A null Editable becomes an empty string, and that string still goes to
                // encryption.
                val pw: String = e?.toString() ?: kotlin.run { "" }
                host as FingerprintHintPresenter
                // The analytics entry is written only when auto-unlock was off before this click.
                if (!host.fingerprintSettings.isAutoUnlockEnabled()) {
                    AnalyticsScreen.`$AppViewScreen`
                    Analytics.store().put(AnalyticsKey.data_analysis_version, 1)
                }
                val encrypted: String? = SupportUtils.encryptPassword(pw, true)
                // A null result leaves the settings unchanged, and only the dialog closes.
                if (encrypted != null) {
                    host.fingerprintSettings = host.fingerprintSettings.copy(encryptedPassword = encrypted)
                    // The second copy starts from the result of the first, so the saved settings
                    // hold both the password and the flag.
                    host.fingerprintSettings = host.fingerprintSettings.copy(isAutoUnlockEnabled = true)
                    host.activityViewModel.updateSafetyConfig(host.fingerprintSettings)
                    host.attemptUnlock(pw)
                    host.remoteAuthenticateView.currentMode = 1
                    host.deviceControlGuideDialog?.dismiss()
                }
            }
        }

        // This runs after the branch, so the dialog closes even when encryption fails.
        di.dismiss()
    }
}
