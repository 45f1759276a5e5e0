package com.ixsavo.account.ui.fragment

import app.events.AnalyticsEvent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import com.ixsavo.account.R
import com.ixsavo.account.databinding.FragmentOauthLoginBinding
import com.ixsavo.provider.BlinkFragment
import app.device3.DevicePlugin
import org.koin.androidx.viewmodel.ext.android.viewModel
import plugin.PluginManager
import device.service.DeviceService
import app.util2.HandlerUtil
import app.viewbinding.viewBinding
import app.auth.OAuthLoginViewModel
import java.util.Calendar
import kotlinx.coroutines.launch
import app.util2.resString
import app.util2.setLinkClickable
import app.util2.resColor
import account.ui2.OAuthLoginClickAction
import account.ui2.SwitchingCoroutine as LoginStateCollector
import androidx.compose.runtime.Composable
import app.state.StandInContent
import app.ui.callbacks.DispatchLambda
import app.ui.callbacks.ScreenLambda
import com.ixsavo.widget.dialog.MessageDialog

class OAuthLoginFragment: BlinkFragment() {

    val viewModel: OAuthLoginViewModel by viewModel()
    private val binding: FragmentOauthLoginBinding by viewBinding(FragmentOauthLoginBinding::bind)
    /**
     * The analytics event this screen reports as its initial page.
     */
    override val initialPage: AnalyticsEvent = AnalyticsEvent.login_show

    /**
     * Owned by this fragment. It is set through loadingPopup, then dismissed and cleared in
     * onDestroyView so it does not outlive the view.
     */
    private var popupWindow: PopupWindow? = null

    /** The loading popup shown while a login runs ([popupWindow]). */
    var loadingPopup: PopupWindow?
        get() = popupWindow
        set(value) { popupWindow = value }

    /** The view binding, for the screen's click actions. */
    val binding3: FragmentOauthLoginBinding get() = binding

    /** Built on first use: binds Google sign-in to this fragment (OAuthLoginClickAction type 1). */
    val signInViewModel by lazy(OAuthLoginClickAction(this, 1))
    private val deferredHelper by lazy { CoroutineUtils.Deferred(this) }

    val pluginHandle: DeviceService
    /**
     * Runs at construction, before any lifecycle callback, so a missing DevicePlugin makes
     * creating the fragment throw IllegalStateException. pluginHandle then stays fixed for the
     * fragment's life.
     */
    init {
        // Look up the registered device plugin
        val devicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(devicePlugin)
        pluginHandle = (devicePlugin as DevicePlugin).deviceService
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val lb: FragmentOauthLoginBinding = binding
        return lb.root
    }

    /** Sets up the failed-login dialog: [message], or none for a sign-in error (DispatchLambda type 27). */
    fun setupLoginFailedDialog(dialog: MessageDialog, message: String? = null) {
        DispatchLambda(27, message, this).invoke(dialog)
    }

    /** The screen's content: the Google login button, in compiled form (ScreenLambda type 5). */
    @Composable
    fun LoginScreen() = StandInContent(ScreenLambda(5, this))

    override fun onDestroyView() {
        super.onDestroyView()
        // Returns early when no popup is held; otherwise the popup is dismissed with the view and
        // the field is cleared.
        val pw = popupWindow ?: return
        pw.dismiss()
        popupWindow = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val lb = binding
        HandlerUtil.run {
            viewModel.reInitIfNeed()
        }

        // Set on each view creation, so a recreated view gets fresh Compose content in the
        // layout's ComposeView.
        lb.composeView.setContent {
            LoginScreen()
        }

        // Each entry formats the same string resource with a URL and a title. The pair is spread
        // as format arguments into the agreement tip, so the list order decides which placeholder
        // gets which link.
        val links = listOf(
            resString(R.string.chinese_zheng_symbol, "https://www.vendor.example/license/user-agreement.html", resString(R.string.user_agreement)),
            resString(R.string.chinese_zheng_symbol, "https://www.vendor.example/license/privacy-policy.html", resString(R.string.privacy_policy)),
        ).toTypedArray()
        // Legacy HTML mode turns the formatted markup into spans, which setLinkClickable then
        // colours with the same normal and pressed colours as the delete screen.
        binding.licenseTv.text = Html.fromHtml(resString(R.string.myaccount_agreement_tip, *links), Html.FROM_HTML_MODE_LEGACY)
        binding.licenseTv.setLinkClickable(resColor(R.color.delete_privacy_policy), resColor(R.color.delete_privacy_policy_press)) { }
        // The year is read from the device calendar each time the view is created and passed as a
        // decimal string.
        binding.copyrightTv.text = getString(R.string.oobe_copyright_tips, Calendar.getInstance().get(Calendar.YEAR).toString())

        viewLifecycleOwner.lifecycleScope.launch {
            // Finishes the host activity on each emission. Collection runs in the view lifecycle's
            // scope, so it stops when the view is destroyed.
            viewModel.loginSuccess.collect { requireActivity().finish() }
        }
        // Shows each login state: the loading popup, the failure dialogs, the main screen.
        viewLifecycleOwner.lifecycleScope.launch(block = LoginStateCollector(this))
    }
}
