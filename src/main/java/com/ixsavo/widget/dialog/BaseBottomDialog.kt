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
import app.keyboard.KeyboardController
import app.resources.DimensionResources
import app.sheet.FullKeyboardConfigCompanion
import app.ui.dialog.BottomDialogLayoutListener
import app.ui.dialog.BottomSheetShowListener
import app.ui.dialog.InputFocusHelper
import app.ui.dialog.SheetStateCallback
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOptional
import app.util2.ContextUtil
import app.views.InsetsControllerApi30
import app.views.InsetsControllerApi35
import app.views.InsetsControllerBase
import app.views.ViewInsets
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomDialog : BottomSheetDialogFragment() {
    private val dialogTag = ""
    open fun getDialogTag(): String = dialogTag

    override fun L(savedInstanceState: Bundle?) {
        super.L(savedInstanceState)
        q0(2132017446)
    }

    protected val applyWindowInsets = true

    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * A var so X can replace a scope that O cancelled when the fragment's view is created again.
     */
    protected var coroutineScope = MainScope()

    final override fun M(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val inflater2 = v()
        // With no content view from the subclass, no view is created at all.
        val mainView = createContentView(inflater2) ?: return null
        ViewInsets.setListener(mainView, InputFocusHelper(mainView))
        return FrameLayout(c0()).apply {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            layoutParams = FrameLayout.LayoutParams(-1, -2)
            addView(mainView)
            setDebouncedClickListener(callback = CallbackDispatcher(5, this@BaseBottomDialog))
        }
    }

    override fun O() {
        // Pending work is cancelled before the superclass tears the view down.
        coroutineScope.cancel(null)
        super.O()
    }

    open fun createContentView(inflater: LayoutInflater): View? {
        return null
    }


    override fun X(view: View, savedInstanceState: Bundle?) {

        // The scope is recreated only after it was cancelled, so running jobs survive.
        if (!coroutineScope.isActive) {
            coroutineScope = MainScope()
        }
        if (isWideScreen()) {
            l1?.window?.decorView?.run {
                // updateDialogMargin reads the decor width, so it waits for a layout pass if none
                // has completed.
                if (isLaidOut && !isLayoutRequested) {
                    updateDialogMargin()
                } else {
                    addOnLayoutChangeListener(BottomDialogLayoutListener(this@BaseBottomDialog, 1))
                }
            }
        }
    }

    final override fun o0(savedInstanceState: Bundle?): Dialog {
        // applyWindowInsets is a true val, so the dialog is always tracked.
        if (applyWindowInsets) {
            DimensionResources.trackDialog(getDialogTag())
        }
        val dialog2 = super.o0(savedInstanceState)
        (dialog2 as FullKeyboardConfigCompanion).run {
            bottomSheetBehavior = dialog2.behavior()
            setOnShowListener(BottomSheetShowListener(dialog2))
            with(dialog2.behavior()) {
                val callback = SheetStateCallback(this@BaseBottomDialog, dialog2, 0)
                // The callback is not added if an equal one is already present, avoiding duplicate
                // sheet callbacks.
                if (!Y.contains(callback))
                    Y.add(callback)
            }
        }
        return dialog2
    }

    open fun applyEdgeToEdge() {
        if (ActivityUtils.isLandscape(b0())) {
            // Throws if l1 is null.
            l1!!.window?.run {
                // Landscape wide screens show the same inset type that narrow screens hide.
                if (isWideScreen()) {
                    val controller = KeyboardController(decorView)
                    val sdk = Build.VERSION.SDK_INT
                    (if (sdk >= 35) InsetsControllerApi35(this, controller)
                    else if (sdk >= 30) InsetsControllerApi30(this, controller)
                    else InsetsControllerBase(this, controller)).show(2)
                } else {
                    val controller = KeyboardController(decorView)
                    val sdk = Build.VERSION.SDK_INT
                    (if (sdk >= 35) InsetsControllerApi35(this, controller)
                    else if (sdk >= 30) InsetsControllerApi30(this, controller)
                    else InsetsControllerBase(this, controller)).hide(2)
                }
            }
            // 添加内部padding
            val spacingHorizontal =
                if (isWideScreen()) 0 else (b0().resources.displayMetrics.widthPixels * 0.158).toInt()
            // Narrow landscape pads each side by 15.8% of the display width, e.g. 2400 px gives
            // 379 px per side.
            view?.setPadding(spacingHorizontal, 0, spacingHorizontal, 0)
        } else {
            l1!!.window?.run {
                val controller = KeyboardController(decorView)
                val sdk = Build.VERSION.SDK_INT
                (if (sdk >= 35) InsetsControllerApi35(this, controller)
                else if (sdk >= 30) InsetsControllerApi30(this, controller)
                else InsetsControllerBase(this, controller)).show(2)
            }
            // Clears padding left over from a landscape pass.
            view?.setPadding(0, 0, 0, 0)
        }
    }

    open fun updateDialogMargin() {
        l1?.window?.decorView?.run {
            // Rotations 0 and 180 count as portrait.
            val isPortrait = display.rotation % 2 == 0
            val marginHorizontal =
                (width * (if (isPortrait) 0.05 else 0.1).toFloat()).toInt()
            view?.setPaddingOptional(start = marginHorizontal, end = marginHorizontal)
        }
    }

    fun isWideScreen(): Boolean = ContextUtil.isTablet(c0())

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isWideScreen()) {
            l1?.window?.decorView?.run {
                // Margins are recomputed after the next layout, once the decor view has its new
                // width.
                addOnLayoutChangeListener(BottomDialogLayoutListener(this@BaseBottomDialog, 0))
            }
        }
    }
}
