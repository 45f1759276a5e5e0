/*
 * Reacts to navigation destination changes for one owner, casting it to the type its pageType
 * names; a mismatched owner throws ClassCastException. The screen activity branch logs the
 * destination, starts or stops the surface fragment's audio rendering, and publishes the
 * destination id. The virtual key and guide branches also publish the id to their view models, and
 * the guide branch can open a gesture guide dialog. The toolbar branch reschedules auto hide and,
 * on the surface destination, fills analytics parameters from the current control settings.
 */
package app.screen

import androidx.lifecycle.MutableLiveData
import analytics.Analytics
import app.allavio.GuideController as ScreenGuidePresenter
import kotlinx.coroutines.flow.StateFlow
import app.stacktrace.Logger2 as LogConfig
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import worker.AnalyticsKey
import worker.AnalyticsScreen
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import com.ixsavo.app.ui.fragment.screen.ScreenVirtualKeyFragment
import java.util.concurrent.atomic.AtomicBoolean
import app.util2.navigateSafely
import com.tencent.mars.xlog.Log
import androidx.lifecycle.LifecycleOwner

// pageType selects the owner: 0 screen activity, 1 toolbar fragment, 2 virtual key fragment, else guide presenter.
class ScreenDestinationListener(val owner: LifecycleOwner, val pageType: Int) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(navController: NavController, destination: NavDestination, arguments: Bundle?) {
        when (pageType) {
            0 -> {
                val message = "page destination $destination"
                Log.i("[" + LogConfig.appTag + "][ScreenActivity]", message)
                val destinationId = destination.id
                val activity = owner as ScreenActivity
                // Audio resumes only on the surface destination and only when audioEnabled is
                // exactly true; a null value counts as off. Every other destination stops audio
                // rendering.
                if (destinationId == R.id.remoteScreenSurfaceFragment) {
                    if (activity.viewModel.audioEnabled.value == true) {
                        activity.surfaceFragment?.updateAudioRender()
                    }
                } else {
                    activity.surfaceFragment?.stopAudioRender()
                }
                (activity.viewModel.currentDestinationId as MutableLiveData<Int>).setValue(destination.id)
            }
            1 -> {
                val fragment = owner as ScreenToolbarFragment
                // Runs on every destination change, before the surface check, so any navigation
                // restarts the hide timer.
                fragment.scheduleAutoHide()
                if (destination.id == R.id.remoteScreenSurfaceFragment) {
                    val screen = AnalyticsScreen.`$AppViewScreen`
                    // The version key is always 1. The four content keys below record one value
                    // from each pair: cursor/touch from controlMode, multi/single, bigcur/nobigcur
                    // and curbutton_1/curbutton_0, with a null LiveData value counting as the
                    // second choice.
                    val params = Analytics.newParams()
                    params.put(AnalyticsKey.data_analysis_version, 1)
                    AtomicBoolean(false)
                    Analytics.newParams()
                    if (fragment.viewModel.controlMode().equals("pointer_mode")) {
                        params.put(AnalyticsKey.content_string, "cursor")
                    } else {
                        params.put(AnalyticsKey.content_string, "touch")
                    }
                    if (fragment.viewModel.multiTouch.value == true) {
                        params.put(AnalyticsKey.content2_string, "multi")
                    } else {
                        params.put(AnalyticsKey.content2_string, "single")
                    }
                    if (fragment.viewModel.bigCursor.value == true) {
                        params.put(AnalyticsKey.content3_string, "bigcur")
                    } else {
                        params.put(AnalyticsKey.content3_string, "nobigcur")
                    }
                    if (fragment.viewModel.cursorButton.value == true) {
                        params.put(AnalyticsKey.content4_string, "curbutton_1")
                    } else {
                        params.put(AnalyticsKey.content4_string, "curbutton_0")
                    }
                }
            }
            2 -> {
                ((owner as ScreenVirtualKeyFragment).getVkViewModel().currentDestinationId as MutableLiveData<Int>)
                    .setValue(destination.id)
            }
            else -> {
                val destinationId = destination.id
                val presenter = owner as ScreenGuidePresenter
                // The gesture guide is shown only when the new destination is the surface fragment
                // and the presenter reports it is needed, and it goes through navigateSafely on
                // the guide's NavController.
                if (destinationId == R.id.remoteScreenSurfaceFragment && presenter.isGestureGuideNeeded()) {
                    (presenter.guideDialog.value as NavController).navigateSafely(R.id.action_to_gestureGuideDialog)
                }
                // The back stack size is read after the optional guide navigation, so it includes
                // that dialog when it was opened.
                val message = "destination: " + destination.displayName + ", stack size: " +
                    navController.currentBackStack.value.size
                Log.i("[" + LogConfig.appTag + "][ScreenGuidePresenter]", message)
                (presenter.screenViewModel.currentDestinationId as MutableLiveData<Int>).setValue(destination.id)
            }
        }
    }
}
