/*
 * Runs one of three actions for the OAuth login fragment, picked by type. Type 0 reveals the
 * developer button and wires its click. Type 1 builds a SignInViewModel, swaps the log facade's
 * logger, and registers a SignInLifecycleObserver that reports results to OAuthLoginResultHandler
 * type 0. Other types log a login click. Then, if the login state can move from idle to logging
 * in, they make sure a device id exists and start the Google auth activity.
 */
package account.ui2

import android.content.Intent
import android.view.View
import device.service.DeviceIdSyncLambda
import app.events.AnalyticsEvent
import app.events.EventHolder as TrackEvent
import app.toast.showAppToast
import app.screen.ClickDispatcher as ViewClickAction
import app.analytics2.Extras as ParamsMap
import com.ps.login.oauth.google.GoogleAuthActivity
import com.ixsavo.account.ui.fragment.OAuthLoginFragment
import kotlinx.coroutines.GlobalScope
import log.AppLogger
import app.log.LogFacade
import login.ChannelRegistry
import signin.SignInLifecycleObserver
import signin.SignInViewModel
import app.events2.FileTransferEvent as TrackEventImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import com.ixsavo.provider.launchInScope
import app.util2.resString

class OAuthLoginClickAction(
	val fragment: OAuthLoginFragment,
	val type: Int
) : Function0<Any> {
	override fun invoke(): Any {
		val fragment = this.fragment
		when (type) {
			0 -> {
				val devBtn = fragment.binding3.devBtn
				devBtn.visibility = View.VISIBLE
				fragment.binding3.devBtn.setOnClickListener(ViewClickAction(10, fragment))
				return Unit
			}

			1 -> {
				val context = fragment.requireContext()
				val authResult = OAuthLoginResultHandler(fragment, 0)
				val signInViewModel = SignInViewModel()
				LogFacade.logger = AppLogger(16)
				fragment.lifecycle.addObserver(
					SignInLifecycleObserver(context, fragment, authResult)
				)
				// Only this branch returns something other than Unit, so a type 1 caller receives
				// the new view model as the result.
				return signInViewModel
			}

			else -> {
				val event: TrackEvent = TrackEventImpl(AnalyticsEvent.login_click)
				val params = event.config as ParamsMap
				params.put("item_type", "button")
				params.put("item_name", "google_login")
				event.launchEvent()
				// compareAndSet lets only the tap that wins the idle-to-logging-in transition
				// launch the coroutine, so repeated taps during an attempt do nothing.
				if (fragment.viewModel.loginState.compareAndSet(IdleState, LoggingInState)) {
					fragment.launchInScope {
						// When no device id is stored, a sync is awaited; a null result shows a
						// toast and puts the state back to idle so login can be retried.
						if (fragment.pluginHandle.deviceId.isEmpty()) {
							val state = GlobalScope.async { DeviceIdSyncLambda().invoke() }.await()
							if (state == null) {
								showAppToast(resString(2131951948))
								fragment.viewModel.loginState.emit(IdleState)
								return@launchInScope
							}
						}

						// Resolves the lazy sign-in helper before the Google flow starts
						val signInViewModel = fragment.signInViewModel
						val context = fragment.requireContext()
						// The auth activity starts only when a channel is found; otherwise the
						// coroutine ends with the state left at logging in.
						if (ChannelRegistry.findChannel() != null) {
							context.startActivity(Intent(context, GoogleAuthActivity::class.java))
						}
					}
				}
			}
		}
		return Unit
	}
}
