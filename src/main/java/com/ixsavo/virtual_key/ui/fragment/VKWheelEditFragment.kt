/*
 * Edits the four labels of a wheel key, shown in the top, left, bottom and right inputs in that
 * order. When opened with an "update_id" argument, it loads that key from the view model and
 * splits its label on "+". It falls back to W, A, S and D unless exactly four parts result.
 * Buttons, inputs and the back press go to VKWheelClickHandler instances, keyboardLiveData is
 * observed for the view's lifetime, and the compose panel is sized once the root has been
 * measured.
 */
package com.ixsavo.virtual_key.ui.fragment

import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.MutableLiveData
import app.ui.callbacks.DispatchFunction
import app.ui.callbacks.DispatchLambda
import app.ui.callbacks.ScreenLambda
import app.ui.callbacks.VKWheelClickHandler
import app.ui.callbacks.ViewModelLazyInit
import com.ixsavo.provider.BlinkFragment
import com.tencent.mars.xlog.Log
import com.ixsavo.virtual_key.databinding.FragmentVkWheelEditBinding
import app.inputfilter.KeyMappingUtils
import app.stacktrace.Logger2 as LogConfig
import app.ui3.getParentGroup
import app.ui3.setDebouncedClickListener
import app.ui3.setOnClickAction
import app.viewbinding.viewBinding
import app.plan2.SelectionViewModel as VirtualKeyViewModel
import app.util2.dpToPx

class VKWheelEditFragment : BlinkFragment() {

    /**
     * Id of the key being edited, taken from the "update_id" argument; it is left unchanged when
     * that argument is missing.
     */
    var updateId: String? = null

    val binding: FragmentVkWheelEditBinding by viewBinding(FragmentVkWheelEditBinding::inflate)

    /**
     * Built on first read with no locking (LazyThreadSafetyMode.NONE), so it must not be first
     * read from two threads at once.
     */
    val selectionViewModel = lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInit(this, DispatchFunction(5, this), 7))

    /** [selectionViewModel] as the key-layout editor's view model, whose keys a wheel key is looked up among. */
    @Suppress("UNCHECKED_CAST")
    val keyRepository: Lazy<VirtualKeyViewModel>
        get() = selectionViewModel as Lazy<VirtualKeyViewModel>
    /**
     * Key labels by position: index 0 is top, 1 left, 2 bottom and 3 right, as refreshKeyLabels
     * maps them.
     */
    val keyNames = mutableListOf<String>()
    val keyboardLiveData = MutableLiveData(-1)
    /**
     * Guards hideVkKeyboard: only a true value runs the hide animation, and it is cleared there,
     * so repeated calls do nothing.
     */
    var keyboardVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        val list = keyNames
        if (bundle != null) {
            val string = bundle.getString("update_id")
            if (string != null) {
                updateId = string
            }
            val id = updateId
            if (id != null) {
                // Cleared first so a reload replaces the labels instead of appending to them; if
                // no key matches the id, the list stays empty and the default is used below.
                list.clear()
                val item = (selectionViewModel.value as VirtualKeyViewModel).getKey(id)
                if (item != null) {
                    // For example "W+A+S+D" gives [W, A, S, D], while "Q+E" gives two parts and is
                    // replaced below.
                    list.addAll(item.label.split("+"))
                }
            }
            // With the arguments removed, a later onViewCreated on this instance skips the lookup
            // and keeps whatever keyNames already holds.
            setArguments(null)
        }

        // Any count other than four, such as 0, 3 or 5, resets the list to the default four
        // labels.
        if (list.isEmpty() || list.size != 4) {
            list.clear()
            list.addAll("W+A+S+D".split("+"))
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed = VKWheelClickHandler(this, 0))
        val views = binding
        views.backIv.setDebouncedClickListener(VKWheelClickHandler(this, 7))
        views.saveTv.setDebouncedClickListener(VKWheelClickHandler(this, 8))
        val keyboardObserver = DispatchLambda(2, views, this)
        // Observed with the view's lifecycle, so delivery stops when the view is destroyed; the
        // current value, -1 at first, is delivered once the view starts.
        keyboardLiveData.observe(viewLifecycleOwner) { keyboardObserver.invoke(it) }
        views.hideKeyboardIv.setOnClickAction(VKWheelClickHandler(this, 6))
        refreshKeyLabels()
        views.topInput.setOnClickAction(VKWheelClickHandler(this, 2))
        views.leftInput.setOnClickAction(VKWheelClickHandler(this, 3))
        views.bottomInput.setOnClickAction(VKWheelClickHandler(this, 4))
        views.rightInput.setOnClickAction(VKWheelClickHandler(this, 5))
        val root: View = views.root
        val composeView = views.composeView
        if (root.isLaidOut && !root.isLayoutRequested) {
            // The panel height is the smaller of 278dp and what remains after the footer and a
            // further 67dp: an 800px root with a 120px footer at density 2 gives min(556, 800 -
            // 120 - 134 = 546) = 546.
            val height = Math.min(dpToPx(278), root.height - views.footer.height - dpToPx(67))
            val layoutParams = composeView.layoutParams
            layoutParams.height = height
            composeView.layoutParams = layoutParams
        } else {
            // Size the compose panel once the root has its first layout.
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    layoutView: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so it runs once; setting layoutParams below triggers another
                    // layout pass, which would otherwise call it again.
                    layoutView.removeOnLayoutChangeListener(this)
                    val layoutParams = views.composeView.layoutParams
                    layoutParams.height = Math.min(dpToPx(278), layoutView.height - views.footer.height - dpToPx(67))
                    views.composeView.layoutParams = layoutParams
                }
            })
        }
        val content = ScreenLambda(0, this)
        composeView.setContent(app.state.standInView(content))
    }

    override fun updatePadLayout() {
        super.updatePadLayout()
        val composeView = binding.composeView
        val layoutParams = composeView.layoutParams
        // The panel height is 48dp plus 40% of the root height: a 1000px root at density 2 gives
        // 96 + 400 = 496px.
        val height = (binding.root.height * 0.4f).toInt()
        layoutParams.height = dpToPx(48) + height
        composeView.layoutParams = layoutParams
    }

    fun hideVkKeyboard() {
        if (keyboardVisible) {
            keyboardVisible = false
            Log.d("[" + LogConfig.prefix + "][VKWheelEditFragment]", "hide vk keyboard")
            val preLayout = binding.preLayout
            val group = preLayout.getParentGroup()
            val transition: Transition = ChangeBounds()
            transition.duration = 100L
            transition.interpolator = LinearInterpolator()
            // Started before preLayout's parameters change, so ChangeBounds records the old bounds
            // and animates to the new ones over 100ms.
            TransitionManager.beginDelayedTransition(group, transition)
            val layoutParams = binding.preLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.weight = 0.0f
            binding.preLayout.layoutParams = layoutParams
            // When no parent group is found, no layout pass is requested here.
            if (group != null) {
                group.requestLayout()
            }
        }
    }

    fun refreshKeyLabels() {
        // Each position is filled only when its entry exists and is non-empty; otherwise that
        // input keeps its current text.
        if (!keyNames.getOrNull(0).isNullOrEmpty()) {
            val topInput = binding.topInput
            topInput.text = KeyMappingUtils.getLocalizedKeyName(KeyMappingUtils.resolveLabel(keyNames[0]), resources)
        }
        if (!keyNames.getOrNull(1).isNullOrEmpty()) {
            val leftInput = binding.leftInput
            leftInput.text = KeyMappingUtils.getLocalizedKeyName(KeyMappingUtils.resolveLabel(keyNames[1]), resources)
        }
        if (!keyNames.getOrNull(2).isNullOrEmpty()) {
            val bottomInput = binding.bottomInput
            bottomInput.text = KeyMappingUtils.getLocalizedKeyName(KeyMappingUtils.resolveLabel(keyNames[2]), resources)
        }
        if (!keyNames.getOrNull(3).isNullOrEmpty()) {
            val rightInput = binding.rightInput
            rightInput.text = KeyMappingUtils.getLocalizedKeyName(KeyMappingUtils.resolveLabel(keyNames[3]), resources)
        }
    }
}
