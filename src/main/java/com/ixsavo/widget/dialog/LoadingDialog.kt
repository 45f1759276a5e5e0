/*
 * Small non-cancelable loading box with a spinning icon and an optional message; the window size
 * depends on whether the message is blank. setMessage stores the text and touches views only once
 * the fragment is created, and onViewCreated replays the stored value. A positive showDelay keeps
 * the box invisible until the delay passes. The rotation animator is built with the view, started
 * on resume and paused on pause.
 */
package com.ixsavo.widget.dialog

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.viewbinding.viewBinding
import com.ixsavo.widget.R
import app.ui.dialog.DialogKeyListener
import app.ui.binding.LoadingDialogBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.dpToPx

class LoadingDialog : BaseDialog() {

    var message: String? = null

    /**
     * Delay in milliseconds, read in onViewCreated. Zero or a negative value shows the box at
     * once.
     */
    var showDelay: Long = 0L

    var rotationAnimator: ObjectAnimator? = null

    val binding by viewBinding(LoadingDialogBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.App_Dialog_Mask_Intercept)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        rotationAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        rotationAnimator?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.let {
            // Replaces the key listener that configureDialog installed, then turns cancelling off.
            it.setOnKeyListener(DialogKeyListener(this, 1))
            disableCancelable(false)
        }
        // One full turn per second, repeating without end. It first starts in onResume, which
        // follows onViewCreated.
        rotationAnimator = ObjectAnimator.ofFloat(binding.loadingIcon, "rotation", 0f, 360f).apply {
            duration = 1_000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }

        setMessage(message)
        
        if (showDelay > 0) {
            binding.root.visibility = View.INVISIBLE
            // Runs in the fragment's lifecycle scope, so it is cancelled if the fragment is
            // destroyed before the delay ends.
            lifecycleScope.launch {
                delay(showDelay)
                binding.run {
                    if (root.isVisible) {
                        return@launch
                    }
                    root.visibility = View.VISIBLE
                }
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /** Back pressed while the box shows: the dialog is not cancelable, so back closes it here. */
    fun dismissOnBack() {
        dismiss()
    }

    // A JVM name of its own: the message property's setter has the same signature.
    @JvmName("updateMessage")
    fun setMessage(message: String?) {
        this.message = message
        // Before CREATED the value is only stored, and onViewCreated calls this again with it.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED).not()) {
            return
        }
        if (this.message.isNullOrBlank()) {
            binding.loadingText.run {
                visibility = View.GONE
            }
            // Example: no text gives a 64 by 58 dp window, and any text gives a 90 by 90 dp one.
            dialog?.window?.setLayout(dpToPx(resources, 64), dpToPx(resources, 58))
        } else {
            binding.loadingText.run {
                text = this@LoadingDialog.message
                visibility = View.VISIBLE
            }
            dialog?.window?.setLayout(dpToPx(resources, 90), dpToPx(resources, 90))
        }
    }
}
