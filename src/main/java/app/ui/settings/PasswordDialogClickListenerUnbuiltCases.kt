package app.ui.settings

import android.content.DialogInterface
import android.text.Editable
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LifecycleOwner
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.allavio.SafetyEvent
import app.event.Events
import app.support3.SupportUtils
import rows.DelayRowBinding
import app.worker.Analytics

/**
 * Mode 0 of PasswordDialogClickListener (the safety settings page's set-password dialog), moved
 * here unchanged: no code builds that mode (SafetySettingsFragment of this build runs its own
 * dialogs and keeps its config in updateSafetyConfig copies).
 */
internal object PasswordDialogClickListenerUnbuiltCases {
    fun onClick(binding: DelayRowBinding, host: LifecycleOwner, mode: Int) {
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
        }
    }
}
