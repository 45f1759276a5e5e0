package app.ui.settings

import android.content.DialogInterface
import android.text.Editable
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LifecycleOwner
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.allavio.FingerprintHintPresenter
import app.allavio.SafetyEvent
import app.event.Events
import app.support3.SupportUtils
import rows.DelayRowBinding
import app.worker.Analytics

/**
 * mode picks the expected host: 0 needs a SafetySettingsFragment, any other value a
 * FingerprintHintPresenter. The wrong host throws ClassCastException.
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
            0 -> {
                val e: Editable? = (binding.input as AppCompatEditText).text
                // Missing text becomes an empty string, so encryptPassword always receives a
                // non-null value.
                val pw: String = e?.toString() ?: kotlin.run { "" }
                val encrypted: String? = SupportUtils.encryptPassword(pw, true)
                // A null result leaves the config and switches unchanged, but the dialog still
                // closes below.
                if (encrypted != null) {
                    val f = host as SafetySettingsFragment
                    f.deviceSafetyConfig.password = encrypted
                    f.deviceSafetyConfig.enabled = true
                    f.viewModel.save(f.deviceSafetyConfig)
                    Analytics.post(Events.DEFAULT, SafetyEvent.UpdateUnlockMode)
                    f.binding.passwordSwitch.isChecked = true
                    f.binding.fingerprintLayout.visibility = View.VISIBLE
                    f.binding.fingerprintSwitch.isChecked = f.deviceSafetyConfig.fingerprintEnabled
                    AnalyticsScreen.`$AppViewScreen`
                    Analytics.tracker().put(AnalyticsKey.data_analysis_version, 1)
                }
            }
            else -> {
                val e: Editable? = (binding.input as AppCompatEditText).text
                val pw: String = e?.toString() ?: kotlin.run { "" }
                host as FingerprintHintPresenter
                // Read before the settings are enabled below, so it reflects the state prior to
                // this click.
                if (!host.fingerprintSettings.isEnabled()) {
                    AnalyticsScreen.`$AppViewScreen`
                    Analytics.tracker().put(AnalyticsKey.data_analysis_version, 1)
                }
                val encrypted: String? = SupportUtils.encryptPassword(pw, true)
                if (encrypted != null) {
                    host.fingerprintSettings.password = encrypted
                    host.fingerprintSettings.enabled = true
                    host.viewModel.save(host.fingerprintSettings)
                    // Unlock uses the plain text entered, not the encrypted value just saved.
                    host.attemptUnlock(pw)
                    host.authView.setMode(1)
                    host.deviceControlGuideDialog?.dismiss()
                }
            }
        }

        // Runs for every mode and outcome, including failed encryption.
        di.dismiss()
    }
}
