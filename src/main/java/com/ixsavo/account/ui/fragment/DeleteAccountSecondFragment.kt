/*
 * Runs the second account-deletion step, where the user requests a verification code, types it,
 * accepts the agreement and submits. Taps go to DeleteAccountViewModel through sendVerifyCode and
 * deleteAccount. Its deleteResult and countdown LiveData then drive the loading dialog, the
 * outcome dialogs and the code button. The next button is enabled only while the checkbox is
 * selected and the code field is non-empty, and updateNextButtonState recomputes this on every
 * change to either. The shown email comes from the startup plugin's account service, and
 * updatePadLayout insets the text by a share of the root width.
 */
package com.ixsavo.account.ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import bindings.RowBinding
import com.ixsavo.account.R
import com.ixsavo.account.databinding.FragmentDeleteAccountSecondBinding
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.widget.dialog.LoadingDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import plugin.PluginManager
import app.startup2.StartupPlugin
import app.util2.ViewInsetsBinder
import app.viewbinding.viewBinding
import app.auth.DeleteAccountViewModel
import account.ui2.LoginRedirectAction
import app.network3.SuccessResponse
import app.network3.AppError
import account.ui2.DeleteAccountMessageDialogConfigurator
import account.ui2.DeleteAccountSecondFragmentObserver
import app.screen.ObserverAdapter
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.account.ui.dialog.DeleteAccountDialog
import app.ui3.setCornerRadius
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOptional
import app.util2.dpToPxFloat
import app.util2.resColor
import app.util2.resString
import app.util2.setLinkClickable

class DeleteAccountSecondFragment: BlinkFragment() {

    /**
     * Obtained through Koin's viewModel delegate, so it belongs to this fragment's ViewModelStore
     * and survives view recreation.
     */
    private val deleteAccountVm: DeleteAccountViewModel by viewModel()
    private val binding: FragmentDeleteAccountSecondBinding by viewBinding(FragmentDeleteAccountSecondBinding::bind)
    /**
     * Non-null only between a submit tap and the next deleteResult. The next button sets it, and
     * the result observer dismisses and clears it.
     */
    var loadingDialog: LoadingDialog? = null

    /** The view binding, for the screen's observers and click handlers. */
    val binding2: FragmentDeleteAccountSecondBinding get() = binding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b: FragmentDeleteAccountSecondBinding = binding
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every result closes the loading dialog first. A result that is neither a SuccessResponse
        // nor an AppError shows nothing further.
        deleteAccountVm.deleteResult.observe(viewLifecycleOwner) {
            loadingDialog?.dismiss()
            loadingDialog = null
            // A deleted account gets the done dialog; its button leads to a fresh login screen.
            if (it is SuccessResponse<*>) DeleteAccountDialog(LoginRedirectAction(this, 0)).show(childFragmentManager, null)
            // A refused code (an AppError) gets the notice instead, with the server's own message.
            if (it is AppError) MessageDialog.show(childFragmentManager) { dialog ->
                DeleteAccountMessageDialogConfigurator(dialog)
                dialog.setMessage(it.msg)
            }
        }
        // "Get code" and, after a tap, the seconds left before another code can be asked for.
        deleteAccountVm.countdown.observe(viewLifecycleOwner, ObserverAdapter(DeleteAccountSecondFragmentObserver(this, 0)))

        // Look up the registered startup plugin
        val startupPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
        // Runs on every view creation. If no StartupPlugin is registered, the error above throws
        // IllegalStateException while the view is being set up.
        PluginManager.installPlugin(startupPlugin)
        val actHandle = startupPlugin as StartupPlugin

        // The account's email is what fills the phone number field, and a null account sets null
        // text, leaving the field empty.
        actHandle.accountService.userInfo.observe(viewLifecycleOwner) { account ->
            binding.phoneNumberTv.text = account?.email
        }

        val v = binding.root
        val lifecycle = viewLifecycleOwner.lifecycle
        // updatePadLayout reads root.width and root.display, so the padding is recomputed whenever
        // the binder reports an attach change of the root.
        ViewInsetsBinder(v, lifecycle, true).onAttachChanged = { updatePadLayout() }

        val b = binding
        val rowBinding: RowBinding = b.agreementLayout
        // Tapping the agreement row toggles the checkbox, which gates the next button
        rowBinding.root.setDebouncedClickListener {
            rowBinding.checkBox.isSelected = !rowBinding.checkBox.isSelected
            // Goes through updateNextButtonState instead of copying the checkbox, because the code
            // field must also be non-empty.
            updateNextButtonState(b)
        }

        val tvDesc = rowBinding.licenseTv
        // Flag 0 equals Html.FROM_HTML_MODE_LEGACY, turning the resource's markup into spans.
        tvDesc.text = Html.fromHtml(resString(R.string.tips_delete_account_2), 0)
        val linkColor = resColor(R.color.delete_privacy_policy)
        val highlightColor = resColor(R.color.delete_privacy_policy_press)
        // The link spans get the normal and pressed colours, and the click callback passed here is
        // empty.
        tvDesc.setLinkClickable(linkColor, highlightColor) { }

        val ivBox = b.verifyTv
        // Each debounced tap asks for a new code, and the countdown observer then updates this
        // same button while the wait runs.
        ivBox.setDebouncedClickListener { deleteAccountVm.sendVerifyCode() }

        val vSubmitContent = b.verifyEt
        vSubmitContent.setCornerRadius(dpToPxFloat(8))
        // Fires after every edit, so clearing the field disables the next button again.
        vSubmitContent.doAfterTextChanged { updateNextButtonState(b) }

        val nextBtn = b.nextStepBtn
        nextBtn.setDebouncedClickListener {
            loadingDialog?.dismiss()
            // An earlier loading dialog is dismissed before a new one is shown, so only one is
            // held at a time.
            loadingDialog = LoadingDialog().also { it.show(childFragmentManager, null) }
            // The code is sent exactly as typed. It is never empty here because the button is
            // disabled for an empty field.
            deleteAccountVm.deleteAccount(b.verifyEt.text.toString())
        }
        // The button starts disabled unless both conditions already hold.
        updateNextButtonState(b)
    }

    override val pageName: String get() {
        return "confirm_close_account"
    }

    // The next button needs the agreement accepted and a verification code entered
    private fun updateNextButtonState(b: FragmentDeleteAccountSecondBinding) {
        // A selected box with "1234" typed gives true. A selected box with an empty field, or an
        // unselected box with any text, gives false.
        b.nextStepBtn.isEnabled = b.agreementLayout.checkBox.isSelected && b.verifyEt.text.isNotEmpty()
    }

    override fun updatePadLayout() {
        super.updatePadLayout()
        val b = binding
        // Even rotations (0 or 180) count as portrait, giving 5% of the width per side; a 720 px
        // root then gets 36 px.
        val isPortrait = b.root.display.rotation % 2 == 0
        val start = (b.root.width * if (isPortrait) 0.05f else 0.1f).toInt()
        b.contentTv.setPaddingOptional(left = start, right = start)
        // The phone number field takes the side margins here, and its parent must be a
        // ConstraintLayout or the cast throws.
        val lp2 = b.phoneNumberTv.layoutParams as ConstraintLayout.LayoutParams
        lp2.marginStart = start
        lp2.marginEnd = start
        b.phoneNumberTv.layoutParams = lp2
    }

}
