package app.allavio

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.device2.ScreenViewModel
import app.config.ConfigHolder.DEFAULT_CONFIG as DEFAULT
import app.executors.ActivityUtils
import app.events.registerSafely as registerSubscriber
import app.prefs.AppPreferences
import app.screen.ObserverAdapter as LambdaObserver
import app.screen.ScreenDestinationListener
import app.screen.keyboard.GuideEvent
import app.view.AbstractViewPresenter
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.streamer.controller.PeerConnectionState
import org.greenrobot.eventbus.Subscribe
import app.util2.navigateSafely

class GuideController(
	@JvmField val fragmentContainer: FragmentContainerView,
	@JvmField val screenActivity: ScreenActivity, 
	@JvmField val screenViewModel: ScreenViewModel
) : AbstractViewPresenter() {

    /**
     * Resolved on first access rather than at construction, so the nav host only has to exist by
     * the time onAttach runs.
     */
    @JvmField
    val guideDialog: Lazy<NavController> = kotlin.lazy {
        fragmentContainer.getFragment<NavHostFragment>().navController
    }

    /** The guide's own nav controller (resolved through [guideDialog]). */
    val navController: NavController get() = guideDialog.value

    private val destinationListener = ScreenDestinationListener(this, 3)

    override fun onAttach() {
        super.onAttach()
        // Resumed, as the other view presenters do, so the LiveData observers below are active.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        guideDialog.value.addOnDestinationChangedListener(destinationListener)
        
        screenViewModel.connectionStateLiveData.observe(
            this, LambdaObserver(21, ToastInvoker(this, 0)))
        screenViewModel.modeLiveData.observe(
            this, LambdaObserver(21, ToastInvoker(this, 1)))
            
        // Paired with unregister in onDetach, so guide events are received only while attached.
        DEFAULT.registerSubscriber(this)
    }

    override fun onDetach() {
        super.onDetach()
        DEFAULT.unregister(this)
        guideDialog.value.removeOnDestinationChangedListener(destinationListener)
        (screenViewModel.orientationLiveData as MutableLiveData<Int>).setValue(Configuration.ORIENTATION_UNDEFINED)
    }

    /**
     * True only when every condition holds: the guide flag is unset, the activity is alive, the
     * mode is desktop, the page shown is the remote screen itself (remoteScreenSurfaceFragment: the
     * session's page over the stream, and the guide's own empty start page; no guide step and no
     * other page shows), and the peer is connected. A null connection state counts as not connected.
     */
    fun isGestureGuideNeeded(): Boolean {
        if (!AppPreferences.instance.getBoolean("key_gesture_guide_shown", false)) {
            if (ActivityUtils.isActivityAlive(screenActivity)) {
                if (screenViewModel.modeLiveData.value == "mode_desktop") {
                    if (screenViewModel.selectedScreenLiveData.value == R.id.remoteScreenSurfaceFragment) {
                        val connectionState = screenViewModel.connectionStateLiveData.value
                        if (connectionState?.peerState == PeerConnectionState.kPeerConnected) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    @Subscribe
    fun onGuideEvent(event: GuideEvent) {
        when (event) {
            // Only slide events are handled; any other GuideEvent is ignored.
            GuideEvent.GUIDE_EVENT_SLIDE -> {
                // Landscape is requested before the guide check, whatever that check returns.
                screenActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                
                if (isGestureGuideNeeded()) {
                    guideDialog.value.navigateSafely(R.id.startGestureGuide)
                }
            }
        }
    }
}
