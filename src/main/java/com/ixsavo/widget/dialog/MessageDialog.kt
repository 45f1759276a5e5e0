/*
 * Builds a confirm-style message dialog. The setters store texts, button labels and click
 * callbacks in plain fields, and onViewCreated copies them into the inflated views, so every
 * setter has to run before the dialog is shown, as the companion's show does. Each of the three
 * buttons runs its callback, if one is set, and then dismisses the dialog. An optional checkbox
 * row is driven by checkBoxChecked: a non-null value shows the row, each click toggles it, and on
 * dismiss the final value goes to dismissListener. The companion adds default confirm and cancel
 * buttons, several entry points that all lead into show, and a hand-off to InviteScoreHelper.
 */
package com.ixsavo.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.core.view.isVisible
import app.dialog.InviteScoreHelper
import app.model2.TypeHolder
import app.ui3.setDebouncedClickListener
import app.ui3.setTextOrHide
import com.ixsavo.widget.R
import app.ui.binding.DialogMessageBtnFillBinding
import app.viewbinding.viewBinding
import app.util2.dpToPx
import app.util2.resString
import app.util2.resText

class MessageDialog() : AnimationDialog() {

    companion object {
        /** This companion, as the callers that open message dialogs through it name it. */
        val defaultSpec: Companion get() = this

        /**
         * Labels the positive button with R.string.confirm, which replaces the positiveText
         * default, and stores the callback with it.
         */
        fun setDefaultPositiveButton(builder: MessageDialog, onClick: () -> Unit) {
            builder.setPositiveButton(resString(R.string.confirm), onClick)
        }

        /**
         * Labels the negative button with R.string.cancel, which replaces the negativeText
         * default, and stores the callback with it.
         */
        fun setDefaultNegativeButton(builder: MessageDialog, onClick: () -> Unit) {
            builder.setNegativeButton(resString(R.string.cancel), onClick)
        }

        /** Makes a message dialog, lets [setup] fill in its texts and buttons, and shows it. */
        fun show(manager: FragmentManager, setup: (MessageDialog) -> Any?): MessageDialog {
            val dialog = MessageDialog()
            // setup runs before showWithManager, so the fields it sets are in place when
            // onViewCreated reads them; fields changed after the view is built do not reach the
            // screen.
            setup(dialog)
            dialog.showWithManager(manager)
            return dialog
        }

        /** The name the screen's callers use for [show]. */
        fun showMessageDialogWithResult(manager: FragmentManager, setup: (MessageDialog) -> Any?): MessageDialog =
            show(manager, setup)

        /** The same as [show], under the name some callers use. */
        fun showSimpleMessageDialog(manager: FragmentManager, setup: (MessageDialog) -> Any?): MessageDialog =
            show(manager, setup)

        /** The same as [show]: the "resolution not supported" warning that [setup] fills in. */
        fun showResolutionWarning(manager: FragmentManager, setup: (MessageDialog) -> Any?): MessageDialog =
            show(manager, setup)

        /** The default confirm button of [builder], running [onClick]. */
        fun setConfirmAction(builder: MessageDialog, onClick: () -> Any?) =
            setDefaultPositiveButton(builder) { onClick() }

        /** The default cancel button of [builder], running [onClick]. */
        fun setCancelAction(builder: MessageDialog, onClick: () -> Any?) =
            setDefaultNegativeButton(builder) { onClick() }

        /**
         * After a remote session or a file transfer ([holder] says which): the invite-to-review
         * popups, when they are due.
         */
        suspend fun showUpgradeDialog(manager: FragmentManager, holder: TypeHolder) =
            InviteScoreHelper.checkInviteScore(manager, holder.type)
    }

    /**
     * onCreateView returns this binding's root, so the layout comes from this delegate and not
     * from the inflater argument.
     */
    val binding by viewBinding(DialogMessageBtnFillBinding::inflate)
    var title: CharSequence = ""
    var message: CharSequence = ""
    /**
     * These labels are used when no button setter is called; each setPositiveButton and
     * setNegativeButton overload replaces the label and the listener together.
     */
    private var positiveText = resString(R.string.already)
    private var negativeText = resString(R.string.shutDown)
    var negative2Text = ""
    /**
     * Each listener's return value is ignored; a button whose listener is null still dismisses the
     * dialog when clicked.
     */
    var negativeListener: (() -> Any?)? = null
    var positiveListener: (() -> Any?)? = null
    var negative2Listener: (() -> Unit)? = null
    /**
     * Null leaves the checkbox row out of onViewCreated's setup and keeps dismissListener from
     * firing. True or false shows the row in that state, and every click then updates the value.
     */
    var checkBoxChecked: Boolean? = null
    var checkBoxText: String = ""
    var dismissListener: ((Boolean) -> Unit)? = null

    fun setNegativeButton(text: String, onClick: () -> Any?) {
        this.negativeText = text
        this.negativeListener = onClick
    }

    fun setNegativeButton(stringId: Int, onClick: () -> Any?) {
        this.negativeText = resString(stringId)
        this.negativeListener = onClick
    }

    fun setPositiveButton(text: String, onClick: () -> Any?) {
        this.positiveText = text
        this.positiveListener = onClick
    }

    fun setPositiveButton(stringId: Int, onClick: () -> Any?) {
        this.positiveText = resString(stringId)
        this.positiveListener = onClick
    }

    /**
     * The explicit JVM name avoids a signature clash with the setter Kotlin generates for the
     * message property, which is also setMessage(CharSequence).
     */
    @JvmName("setMessageChars")
    fun setMessage(message: CharSequence) {
        this.message = message
    }

    fun setMessage(id: Int) {
        this.message = resText(id)
    }

    fun setTitle(id: Int) {
        this.title = resText(id)
    }

    // The resource-id forms under the names most callers use.
    fun setTitleRes(id: Int) = setTitle(id)

    fun setMessageRes(id: Int) = setMessage(id)

    fun setPositiveButtonRes(stringId: Int, onClick: () -> Any?) = setPositiveButton(stringId, onClick)

    fun setNegativeButtonRes(stringId: Int, onClick: () -> Any?) = setNegativeButton(stringId, onClick)

    // The same setters under the other names callers use; a null text leaves the message empty.
    fun setTitleText(id: Int) = setTitle(id)

    fun setContentText(id: Int) = setMessage(id)

    fun setMessageText(text: String?) = setMessage(text ?: "")

    fun setConfirmButton(text: String, onClick: () -> Any?) = setPositiveButton(text, onClick)

    fun setConfirmButton(stringId: Int, onClick: () -> Any?) = setPositiveButton(stringId, onClick)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle(R.style.MessageDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On non-tablets the width is the shorter screen edge minus 30dp on each side: for
        // example, 1080x2340 px at density 3 gives 1080 - 2*90 = 900 px. Tablets get a fixed
        // 288dp, and the height wraps the content.
        val screenWidth = requireContext().resources.displayMetrics.widthPixels
        val screenHeight = requireContext().resources.displayMetrics.heightPixels
        val shortEdge = minOf(screenWidth, screenHeight)
        val fallbackWidth = shortEdge - (dpToPx(resources, 30) * 2)
        dialog?.window?.setLayout(
            if (isTablet()) dpToPx(288) else fallbackWidth, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        binding.titleTv.text = title
        // An empty title or message hides its view rather than leaving a blank gap.
        binding.titleTv.isVisible = title.isNotEmpty()
        binding.contentTv.text = message
        binding.contentTv.isVisible = message.isNotEmpty()
        // The checkbox state is kept in isSelected; each click flips it and copies it into
        // checkBoxChecked for onDismiss to read.
        binding.checkBox.setDebouncedClickListener {
            binding.checkBox.isSelected = !binding.checkBox.isSelected
            checkBoxChecked = binding.checkBox.isSelected
        }
        // This runs only for a non-null value; otherwise the group keeps the visibility the layout
        // gives it.
        checkBoxChecked?.let { checked ->
            binding.checkBoxGroup.isVisible = true
            binding.checkBox.isSelected = checked
            binding.checkBoxTv.text = checkBoxText
        }
        binding.positiveTv.text = positiveText
        binding.negativeTv.setTextOrHide(negativeText)
        binding.negative2Tv.setTextOrHide(negative2Text)
        // The callback runs first and then dismissAllowingStateLoss, so the dialog still closes if
        // the click comes after state has been saved.
        binding.positiveTv.setDebouncedClickListener {
            positiveListener?.invoke()
            dismissAllowingStateLoss()
        }
        binding.negativeTv.setDebouncedClickListener {
            negativeListener?.invoke()
            dismissAllowingStateLoss()
        }
        binding.negative2Tv.setDebouncedClickListener {
            negative2Listener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The checkbox state is reported for every dismissal, whether from a button or not, but
        // only when checkBoxChecked is non-null.
        checkBoxChecked?.let { checked ->
            dismissListener?.invoke(checked)
        }
    }
}
