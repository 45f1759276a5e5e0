/*
 * Base for the app's dialog fragments. It logs each lifecycle step under a tag taken from the
 * runtime class, and guards showing and dismissing on isAdded. onCreateDialog is final and passes
 * the new dialog to configureDialog, the hook that subclasses override after calling super so the
 * cancelable field is already applied. On tablets a BaseDialogLayoutListener is attached to the
 * decor view after the view is created and again on each configuration change.
 */
package com.ixsavo.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tencent.mars.xlog.Log
import app.ui.dialog.BaseDialogLayoutListener
import app.ui.dialog.DialogKeyListener
import fragmentutil.DialogFragments
import app.stacktrace.Logger2
import app.util2.ContextUtil

open class BaseDialog : DialogFragment() {
    val interceptsOutsideTouch: Boolean
        get() = true

    /**
     * Runtime class name, so each subclass logs under its own name. Anonymous classes have no
     * simple name and fall back to "BaseDialog". It is also the fragment tag in showWithManager.
     */
    val logTag: String =
        this::class.simpleName ?: "BaseDialog"

    // Field without accessors, so it does not clash with DialogFragment.setCancelable
    @JvmField
    var cancelable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("[${Logger2.prefix}][${logTag}]", "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No view by default, so the dialog shows content only when a subclass's onCreateView
        // returns one.
        Log.i("[${Logger2.prefix}][${logTag}]", "onCreateView")
        return null
    }

    final override fun onDestroy() {
        super.onDestroy()
        Log.i("[${Logger2.prefix}][${logTag}]", "onDestroy")
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        Log.i("[${Logger2.prefix}][${logTag}]", "onDestroyView")
    }

    final override fun onDetach() {
        super.onDetach()
        Log.i("[${Logger2.prefix}][${logTag}]", "onDetach")
    }

    final override fun onStop() {
        super.onStop()
        Log.i("[${Logger2.prefix}][${logTag}]", "onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("[${Logger2.prefix}][${logTag}]", "onViewCreated")

        if (isTablet()) {

            dialog?.window?.decorView?.apply {
                // Attach the listener only when a layout is still to come, so it fires on that
                // next pass. An already settled view gets none here.
                if (!isLaidOut || isLayoutRequested) {
                    addOnLayoutChangeListener(
                        BaseDialogLayoutListener(
                            this@BaseDialog,
                            1
                        )
                    )
                }
            }

        }
    }

    override fun dismiss() {
        Log.i("[${Logger2.prefix}][${logTag}]", "dismiss, isAdded $isAdded")
        if (!isAdded) {
            return
        }
        // Allowing state loss lets this run after the host has saved its state, where a plain
        // dismiss would throw IllegalStateException.
        dismissAllowingStateLoss()
    }

    /** The dismiss that close buttons and back actions are bound to; the same as [dismiss]. */
    fun dismissDialog() = dismiss()

    /** The same safe dismiss, under the name other callers use. */
    fun dismissSafely() = dismiss()

    /**
     * Final, so subclasses customise the dialog only through configureDialog. The cast assumes the
     * dialog DialogFragment builds is a ComponentDialog.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i("[${Logger2.prefix}][${logTag}]", "onCreateDialog")
        return super.onCreateDialog(savedInstanceState).apply {
            configureDialog(this as ComponentDialog)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isTablet()) {

            dialog?.window?.decorView?.apply {
                // Unlike onViewCreated, this adds a listener without checking for a pending
                // layout.
                addOnLayoutChangeListener(
                    BaseDialogLayoutListener(
                        this@BaseDialog,
                        0
                    )
                )
            }

        }
    }

    override fun onPause() {
        super.onPause()
        Log.i("[${Logger2.prefix}][${logTag}]", "onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.i("[${Logger2.prefix}][${logTag}]", "onResume")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.i("[${Logger2.prefix}][${logTag}]", "onDismiss")
    }

    /** Shows the dialog in the given theme, with the normal frame. */
    fun setDialogStyle(theme: Int) {
        // setStyle only takes effect before onCreateDialog runs.
        setStyle(STYLE_NORMAL, theme)
    }

    fun isTablet(): Boolean {
        return ContextUtil.isTablet(requireContext())
    }

    open fun configureDialog(dialog: ComponentDialog) {
        // cancelable defaults to false, so back and outside touches keep the dialog open unless a
        // subclass sets the field before the dialog is created.
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setOnKeyListener(DialogKeyListener(this, 0))
        if (interceptsOutsideTouch.not()) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }
    }

    fun disableCancelable(disableSystemCancelable: Boolean) {
        // Turns cancelling off at three levels: the field read by later configureDialog calls, the
        // fragment's own flag, and the live dialog if it already exists.
        this.cancelable = false
        isCancelable = false
        dialog?.setCancelable(false)
    }

    fun showWithManager(manager: FragmentManager) {
        Log.i("[${Logger2.prefix}][${logTag}]", "show, isAdded $isAdded")
        // An added fragment is not shown again.
        if (isAdded) {
            return
        }
        DialogFragments.show(this, manager, logTag)
    }
}
