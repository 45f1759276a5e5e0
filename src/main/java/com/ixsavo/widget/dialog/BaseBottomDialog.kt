/*
 * Base bottom sheet that wraps the subclass content in a full-width frame, keeps a main-thread
 * coroutine scope tied to the view, and fits the sheet to wide and landscape screens.
 * onCreateDialog stores the sheet's behavior and attaches the show and state callbacks;
 * onCreateView wraps createContentView, and onViewCreated renews the scope and sets wide-screen
 * margins once the decor view is laid out.
 */
package com.ixsavo.widget.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import app.dispatch2.CallbackDispatcher
import app.executors.ActivityUtils
import app.resources.DimensionResources
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.dialog.BottomDialogLayoutListener
import app.ui.dialog.BottomSheetShowListener
import app.ui.dialog.InputFocusHelper
import app.ui.dialog.SheetStateCallback
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOptional
import app.util2.ContextUtil
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomDialog : BottomSheetDialogFragment() {
    private val dialogTag = ""
    open fun getDialogTag(): String = dialogTag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017446)
    }

    protected val applyWindowInsets = true

    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    protected var coroutineScope = MainScope()

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val inflater2 = layoutInflater
        // Uses the fragment's layoutInflater rather than the one passed in; no content from
        // createContentView means no view at all.
        val mainView = createContentView(inflater2) ?: return null
        ViewCompat.setOnApplyWindowInsetsListener(mainView, InputFocusHelper(mainView))
        return FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(mainView)
            setDebouncedClickListener { CallbackDispatcher(5, this@BaseBottomDialog)(it) }
        }
    }

    override fun onDestroyView() {
        // Cancelled here and recreated in onViewCreated, so each view instance gets its own live
        // scope.
        coroutineScope.cancel(null)
        super.onDestroyView()
    }

    open fun createContentView(inflater: LayoutInflater): View? {
        return null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A new MainScope is needed after onDestroyView cancelled the old one, since a cancelled
        // scope cannot launch work.
        if (!coroutineScope.isActive) {
            coroutineScope = MainScope()
        }
        if (isWideScreen()) {
            dialog?.window?.decorView?.run {
                // Margins need the decor width, so they are set now only if layout is done and
                // none is pending; otherwise after the next layout.
                if (isLaidOut && !isLayoutRequested) {
                    updateDialogMargin()
                } else {
                    addOnLayoutChangeListener(BottomDialogLayoutListener(this@BaseBottomDialog, 1))
                }
            }
        }
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (applyWindowInsets) {
            DimensionResources.trackDialog(getDialogTag())
        }
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        val dialog2 = super.onCreateDialog(savedInstanceState)
        (dialog2 as BottomSheetDialog).run {
            bottomSheetBehavior = dialog2.behavior
            setOnShowListener(BottomSheetShowListener(dialog2))
            with(dialog2.behavior) {
                val callback = SheetStateCallback(this@BaseBottomDialog, dialog2, 0)
                addBottomSheetCallback(callback)
            }
        }
        return dialog2
    }

    open fun applyEdgeToEdge() {
        if (ActivityUtils.isLandscape(requireActivity())) {
            // Throws if the dialog is null.
            dialog!!.window?.run {
                if (isWideScreen()) {
                    WindowInsetsControllerCompat(this, decorView).show(2)
                } else {
                    WindowInsetsControllerCompat(this, decorView).hide(2)
                }
            }
            // 添加内部padding
            val spacingHorizontal =
                if (isWideScreen()) 0 else (requireActivity().resources.displayMetrics.widthPixels * 0.158).toInt()
            // Non-wide landscape gets side padding of 15.8% of the screen width, e.g. 2400 px
            // gives 379 px on each side.
            view?.setPadding(spacingHorizontal, 0, spacingHorizontal, 0)
        } else {
            // Portrait always shows the inset types given by 2 and removes the side padding.
            dialog!!.window?.run {
                WindowInsetsControllerCompat(this, decorView).show(2)
            }
            view?.setPadding(0, 0, 0, 0)
        }
    }

    open fun updateDialogMargin() {
        dialog?.window?.decorView?.run {
            // Rotations 0 and 180 count as portrait, giving 5% of the decor width as side padding,
            // landscape 10%; a 1600 px wide decor in landscape gets 160 px.
            val isPortrait = display.rotation % 2 == 0
            val marginHorizontal =
                (width * (if (isPortrait) 0.05 else 0.1).toFloat()).toInt()
            // The padding goes on the fragment's view, not on the decor view it was measured from.
            view?.setPaddingOptional(left = marginHorizontal, right = marginHorizontal)
        }
    }

    /**
     * Dismisses only while added, and allows state loss, so a late close (after the state was
     * saved) does not throw.
     */
    fun dismissSafely() {
        if (!isAdded) return
        dismissAllowingStateLoss()
    }

    /**
     * Needs an attached context, since requireContext throws otherwise.
     */
    fun isWideScreen(): Boolean = ContextUtil.isTablet(requireContext())

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isWideScreen()) {
            dialog?.window?.decorView?.run {
                // A new layout listener is added on every configuration change on wide screens.
                addOnLayoutChangeListener(BottomDialogLayoutListener(this@BaseBottomDialog, 0))
            }
        }
    }
}
