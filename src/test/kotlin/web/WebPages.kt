package web

import android.content.pm.PackageInfo
import android.os.Looper
import com.ixsavo.app.ui.activity.LaunchActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** Test steps shared by the web page tests: the licence agreed on the splash, with a WebView provider on the device. */
object WebPages {
    /** The splash after the user agreed, its next screen not started: the context the app's navigators get. */
    fun agreedSplash(): LaunchActivity {
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.useFrom(app)
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        launch.onLicenseResult(true)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).clearNextStartedActivities()
        return launch
    }
}
