package account.ui2

import analytics.Analytics
import android.view.View
import androidx.lifecycle.viewModelScope
import app.auth.CountdownTask
import worker.AnalyticsKey
import app.network3.AppError
import app.network3.SuccessResponse
import plugin.PluginManager
import app.startup2.StartupPlugin
import app.ui.binding2.DeleteAccountSecondBinding
import app.ui3.disable
import com.google.android.gms.internal.measurement.D2_2
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.account.ui.dialog.DeleteAccountDialog
import com.ixsavo.account.ui.fragment.DeleteAccountSecondFragment
import com.ixsavo.basic.json.EmptyData
import com.ixsavo.widget.dialog.LoadingDialog
import com.ixsavo.widget.dialog.MessageDialog
import google.GoogleChannel

class DeleteAccountSecondClickHandler : Function1<View, Unit> {
	val type: Int
	val fragment: DeleteAccountSecondFragment
	val binding: DeleteAccountSecondBinding

	/**
	 * Both constructors take the same arguments, and their order decides type: (fragment, binding)
	 * submits the code, (binding, fragment) requests one.
	 */
	constructor(fragment: DeleteAccountSecondFragment, binding: DeleteAccountSecondBinding) {
		type = 1
		this.fragment = fragment
		this.binding = binding
	}

	constructor(binding: DeleteAccountSecondBinding, fragment: DeleteAccountSecondFragment) {
		type = 0
		this.binding = binding
		this.fragment = fragment
	}

	override fun invoke(p1: View) {
		val fragment = this.fragment
		val binding = this.binding
		when (type) {
			0 -> {
				D2_2.n(1, Analytics.getInstance(), AnalyticsKey.data_analysis_version, false)
				// Disabled before the countdown starts; the countdown observer re-enables it at
				// zero.
				binding.verifyTv.disable()
				val viewModel = fragment.viewModel
				E1_2.v(viewModel.viewModelScope, CountdownTask(viewModel, null))
			}

			else -> {
				D2_2.n(1, Analytics.getInstance(), AnalyticsKey.data_analysis_version, false)
				val fm = fragment.childFragmentManager
				// Dismisses any earlier loading dialog first, so only one is tracked.
				fragment.loadingDialog?.k0()
				val dialog = LoadingDialog()
				dialog.showWithManager(fm)
				fragment.loadingDialog = dialog

				E1_2.x(fragment.scope) {
					// The first registered StartupPlugin supplies the login service. With none
					// registered, this throws inside the scope.
					val plugin = PluginManager.plugins.firstOrNull { it is StartupPlugin }
						?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
					PluginManager.initPlugin(plugin)
					val loginService = (plugin as StartupPlugin).loginService

					val result = loginService.fetchUserData(binding.codeInput.text.toString())
					// The loading dialog is closed and cleared before either outcome is handled.
					fragment.loadingDialog?.k0()
					fragment.loadingDialog = null
					if (result is SuccessResponse) {
						result.data as EmptyData
						// Google sign-out happens before the deletion dialog is shown.
						GoogleChannel.session.signOut(fragment.requireContext())
						DeleteAccountDialog(DeleteAccountDialogAction(fragment, 0)).show(fragment.childFragmentManager, null)
					}

					if (result is AppError) {
						val childFm = fragment.childFragmentManager
						MessageDialog.show(childFm, DeleteAccountMessageDialogConfigurator)
					}
				}
			}
		}
	}
}
