/*
 * Serves as one click callback for the profile screen, where type chooses the behaviour. Type 0
 * updates an unread count badge. The other types open account info, the scanner, the log or
 * download folder, the customer service page, the message center, feedback, account settings or
 * contacts. Click branches cast their argument to View, most mark it selected, set an analytics
 * parameter and navigate through Router with page-open transitions. Branches 4 to 6 clear the
 * selection again after a delay.
 */
package app.home.callbacks

import android.net.Uri
import android.os.Environment
import android.view.View
import analytics.Analytics as AnalyticsRecorder
import binding.TextItemBinding
import app.error2.ErrorDirectories
import app.home.action.FragmentAction
import androidx.lifecycle.withResumed
import app.lifecycle.runOnLifecycle
import app.media.MediaStoreHelper
import plugin.PluginManager
import app.remote.MessageCenterPlugin
import app.router.Router
import app.stacktrace.Logger2
import pagebinding.MineBinding as ScrollViewBinding
import app.ui3.setSelectedTracked as setSelectedState
import app.ui3.setTextOrHide
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicBoolean
import web.WebNavigator
import worker.AnalyticsKey
import worker.AnalyticsScreen

class ProfileClickHandler(
    val fragment: HomeProfileFragment,
    val type: Int,
) : (Any?) -> Unit {

    /**
     * Always builds the type 3 handler, which opens the log or download folder.
     */
    constructor(binding: ScrollViewBinding, fragment: HomeProfileFragment) : this(fragment, 3)

    /**
     * Any type outside 0 to 7 falls to the else branch and opens the contact screen. In a click
     * branch, a value that is not a View throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // A null count passes this nullable cast but then throws NullPointerException at
                // the !! below.
                val count = value as Int?
                val tag = fragment.binding.preferenceItem.countTv
                val number = count!!
                // The row is hidden until the unread state is known, then it shows with its count.
                fragment.binding.preferenceItem.root.visibility = View.VISIBLE
                // Badge text: 150 gives "99+", 7 gives "7", and 0 or a negative count passes an
                // empty string.
                tag.setTextOrHide(if (number > 99) "99+" else if (number > 0) number.toString() else "")
            }

            1 -> {
                value as View
                AnalyticsScreen.`$AppViewScreen`
                // Records data_analysis_version 1 in the shared analytics parameters before the
                // account info page opens.
                AnalyticsRecorder.params().put(AnalyticsKey.data_analysis_version, 1)
                AtomicBoolean(false)
                AnalyticsRecorder.params()
                // requireActivity throws if the fragment is no longer attached, so a click after
                // detachment fails here.
                Router.getInstance().build("/account/AccountInfoActivity")
                    .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                    .navigation(fragment.requireActivity())
            }

            2 -> {
                value as View
                // Unlike the account branches, this branch navigates to the scanner before setting
                // the analytics parameter.
                Router.getInstance().build("/scan/ScanCodeActivity")
                    .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                    .navigation(fragment.requireActivity())
                AnalyticsScreen.`$AppViewScreen`
                AnalyticsRecorder.params().put(AnalyticsKey.data_analysis_version, 1)
            }

            3 -> {
                val view = value as View
                // Marks the tapped row selected, and nothing in this branch clears it again.
                view.setSelectedState(true)
                // runCatching absorbs exceptions from the directory check and requireContext.
                // Failures to open a folder come back as Results and are logged by the inner
                // chains.
                runCatching {
                    val downloadDir = ErrorDirectories.LOG_DIR
                    // When the log directory is missing, it tries the Download folder's documents
                    // URI first. If that fails, it falls back to a file URI of the public
                    // Downloads directory.
                    if (!downloadDir.isDirectory) {
                        MediaStoreHelper.openFolder(
                            fragment.requireContext(),
                            Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload")
                        ).recoverCatching {
                            @Suppress("DEPRECATION")
                            val downloads = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                            )
                            // recoverCatching runs only after the first attempt fails. getOrThrow
                            // turns a failed fallback into the final failure, which onFailure then
                            // logs.
                            MediaStoreHelper.openFolder(
                                fragment.requireContext(),
                                Uri.fromFile(downloads)
                            ).getOrThrow()
                        }.onFailure { exception ->
                            Logger2.error("HomeProfileFragment", "view download fold error:", exception)
                        }
                    } else {
                        // When the log directory exists, it tries DOWNLOAD_URI first and falls
                        // back to a file URI of the log directory itself.
                        MediaStoreHelper.openFolder(
                            fragment.requireContext(),
                            ErrorDirectories.DOWNLOAD_URI
                        ).recoverCatching {
                            MediaStoreHelper.openFolder(
                                fragment.requireContext(),
                                Uri.fromFile(downloadDir)
                            ).getOrThrow()
                        }.onFailure { exception ->
                            Logger2.error("HomeProfileFragment", "view real download fold error:", exception)
                        }
                    }
                }
            }

            4 -> {
                val view = value as View
                view.setSelectedState(true)
                // Clears the pressed state shortly after the click
                fragment.launchInScope {
                    delay(300)
                    // After the 300 ms delay, withResumed waits until the fragment is resumed
                    // before clearing the selection. This means the row stays selected until the
                    // user returns to the screen.
                    fragment.lifecycle.withResumed {
                        view.setSelectedState(false)
                    }
                }
                AnalyticsScreen.`$AppViewScreen`
                AnalyticsRecorder.params().put(AnalyticsKey.data_analysis_version, 1)
                // Opens the customer service page through WebNavigator, hosted by the fragment's
                // activity.
                WebNavigator.openWebView(
                    fragment.requireActivity(),
                    "https://service.example/d/g/app/c/customer_service "
                )
            }

            5 -> {
                val view = value as View
                view.setSelectedState(true)
                fragment.launchInScope {
                    delay(300)
                    fragment.lifecycle.withResumed {
                        view.setSelectedState(false)
                    }
                }
                // If no MessageCenterPlugin is registered, this throws IllegalStateException. By
                // then the row is already selected and the clearing coroutine has started.
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is MessageCenterPlugin }
                    ?: throw IllegalStateException("No IPlugin of ${MessageCenterPlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(plugin)
                (plugin as MessageCenterPlugin).openMessageCenter(fragment.requireContext())
                // Passes a type 6 FragmentAction to runOnLifecycle only after the message center
                // has been opened.
                fragment.lifecycle.runOnLifecycle(FragmentAction(6, fragment))
            }

            6 -> {
                val view = value as View
                view.setSelectedState(true)
                fragment.launchInScope {
                    delay(300)
                    fragment.lifecycle.withResumed {
                        view.setSelectedState(false)
                    }
                }
                AnalyticsScreen.`$AppViewScreen`
                AnalyticsRecorder.params().put(AnalyticsKey.data_analysis_version, 1)
                // Feedback opens only when a web view is available. Otherwise the click just sets
                // analytics and toggles the selection.
                if (WebNavigator.isWebViewAvailable()) {
                    Router.getInstance().build("/feedback/FeedbackActivity")
                        .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                        .navigation(fragment.requireContext())
                }
            }

            7 -> {
                val view = value as View
                view.setSelectedState(true)
                AnalyticsScreen.`$AppViewScreen`
                AnalyticsRecorder.params().put(AnalyticsKey.data_analysis_version, 1)
                AtomicBoolean(false)
                AnalyticsRecorder.params()
                // Opens account settings with the same analytics-then-navigate order as the
                // account info branch.
                Router.getInstance().build("/app/AccountSettingActivity")
                    .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                    .navigation(fragment.requireActivity())
            }

            else -> {
                val view = value as View
                view.setSelectedState(true)
                AnalyticsScreen.`$AppViewScreen`
                AnalyticsRecorder.params().put(AnalyticsKey.data_analysis_version, 1)
                AtomicBoolean(false)
                AnalyticsRecorder.params()
                // Reached for type 7's neighbours outside 0 to 7, and opens the contact screen.
                Router.getInstance().build("/app/ContactActivity")
                    .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                    .navigation(fragment.requireActivity())
            }
        }
    }
}
