/*
 * Handles clicks on the second delete-account screen, and the constructor overload chosen sets
 * type. Type 0 disables the verify text and starts a countdown coroutine in the fragment's view
 * model. Type 1 shows a loading dialog and submits the entered code through the startup plugin's
 * login service. It then either signs out of the Google channel and shows a delete-account dialog,
 * or shows an error message dialog. Both paths record the same analytics value first.
 */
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
import com.ixsavo.account.databinding.FragmentDeleteAccountSecondBinding as DeleteAccountSecondBinding
import app.ui3.disable
import com.ixsavo.account.ui.dialog.DeleteAccountDialog
import com.ixsavo.account.ui.fragment.DeleteAccountSecondFragment
import json.EmptyData
import com.ixsavo.widget.dialog.LoadingDialog
import com.ixsavo.widget.dialog.MessageDialog
import google.GoogleChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeleteAccountSecondClickHandler : Function1<View, Unit> {
	/**
	 * Selects the branch in invoke: 1 comes from the fragment-first constructor and 0 from the
	 * binding-first constructor.
	 */
	val type: Int
	val fragment: DeleteAccountSecondFragment
	val binding: DeleteAccountSecondBinding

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
				Analytics.getInstance().put(AnalyticsKey.data_analysis_version, 1)
				// DeleteAccountSecondFragmentObserver with type 0 later sets this view's enabled
				// state from each emitted count.
				binding.verifyTv.disable()
				val viewModel = fragment.viewModel
				viewModel.viewModelScope.launch(block = CountdownTask(viewModel, null) as suspend CoroutineScope.() -> Unit)
			}

			else -> {
				Analytics.getInstance().put(AnalyticsKey.data_analysis_version, 1)
				val fm = fragment.childFragmentManager
				// A previously stored loading dialog is passed to k0 before the field is replaced
				// by the new one.
				fragment.loadingDialog?.k0()
				val dialog = LoadingDialog()
				dialog.showWithManager(fm)
				fragment.loadingDialog = dialog

				fragment.scope.launch {
					// The first registered plugin that is a StartupPlugin is used; if none is
					// registered, the coroutine throws IllegalStateException before the loading
					// dialog is cleared.
					val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
						?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
					PluginManager.installPlugin(plugin)
					val loginService = (plugin as StartupPlugin).loginService

					// The code input's text is sent as typed, with no trimming or length check
					// here.
					val result = loginService.fetchUserData(binding.codeInput.text.toString())
					// The loading dialog is cleared before the result is inspected, so it closes
					// on both outcomes.
					fragment.loadingDialog?.k0()
					fragment.loadingDialog = null
					// On success, the data cast asserts an EmptyData payload; sign-out then runs
					// before the delete-account dialog is shown.
					if (result is SuccessResponse) {
						result.data as EmptyData
						GoogleChannel.session.signOut(fragment.requireContext())
						DeleteAccountDialog(DeleteAccountDialogAction(fragment, 0)).show(fragment.childFragmentManager, null)
					}

					// An AppError opens the dialog configured by
					// DeleteAccountMessageDialogConfigurator; a result of neither type shows
					// nothing.
					if (result is AppError) {
						val childFm = fragment.childFragmentManager
						MessageDialog.show(childFm, DeleteAccountMessageDialogConfigurator)
					}
				}
			}
		}
	}
}
