/*
 * Builds a set of hint presenters over the views of its binding and attaches them once the view
 * exists. Most presenters also receive the ScreenViewModel, which is shared with the activity.
 * Some presenters are created only when the device is a ConnectedDevice or multi-touch is
 * available, so every presenter field is nullable and each later callback reaches it through a
 * safe call. After creation, the fragment passes orientation changes, resume and stop on to the
 * presenters that need them, then detaches every presenter in onDestroyView.
 */
package com.ixsavo.app.ui.fragment.screen

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.allavio.AnchorHintPresenter
import app.allavio.ClipboardPresenter
import app.allavio.FingerprintHintPresenter
import app.allavio.MousePopupPresenter
import app.allavio.NetworkStatusPresenter
import app.allavio.NotificationPermissionChecker
import app.allavio.StatusBarHintPresenter
import app.allavio.StreamerPushListener
import app.allavio.ToastHintPresenter
import app.allavio.TriggerUpdatePresenter
import app.connect2.ConnectedDevice
import app.device2.ScreenViewModel
import app.screen.keyboard.HintStateCollector
import app.stacktrace.Logger2
import com.ixsavo.app.databinding.FragmentScreenHintBinding
import com.ixsavo.provider.BlinkFragment
import com.tencent.mars.xlog.Log
import app.viewbinding.viewBinding
import scopes.launchWithViewLifecycle as collectInLifecycle

class ScreenHintFragment : BlinkFragment() {

    override val pageName: String
        get() = "hint"

    // Shared with the hosting screen activity
    val viewModel: ScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Scoping to the activity returns the same ScreenViewModel instance the activity gets.
        // requireActivity throws if the fragment is not attached, so the first read must happen
        // after attachment. LazyThreadSafetyMode.NONE assumes every read comes from one thread.
        val owner = requireActivity()
        ViewModelProvider(owner)[ScreenViewModel::class.java]
    }
    /**
     * onCreateView returns this binding's root, so every view passed to the presenters in
     * onViewCreated already exists.
     */
    private val binding by viewBinding(FragmentScreenHintBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * Each field stays null until onViewCreated runs, and the gated ones stay null when their
     * condition fails.
     */
    private var networkStatusController: NetworkStatusPresenter? = null
    private var laggingHintController: StatusBarHintPresenter? = null
    private var actionPopupController: MousePopupPresenter? = null
    private var remoteAuthController: FingerprintHintPresenter? = null
    private var gestureHintController: ToastHintPresenter? = null
    private var popupHintController: TriggerUpdatePresenter? = null
    private var pressHintController: ClipboardPresenter? = null
    private var anchorHintController: AnchorHintPresenter? = null
    private var anchorOverlayController: NotificationPermissionChecker? = null
    private var balanceAlertController: StreamerPushListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        networkStatusController = NetworkStatusPresenter(
            viewLifecycleOwner, childFragmentManager, binding.networkStatusHint, viewModel
        ).also { it.onAttach() }

        laggingHintController = StatusBarHintPresenter(
            viewLifecycleOwner, binding.laggingHintContainer, viewModel
        ).also { it.onAttach() }

        actionPopupController = MousePopupPresenter(
            binding.actionPopupAnchor, viewModel
        ).also { it.onAttach() }

        // For any other device type, remoteAuthController stays null, so onConfigurationChanged
        // and onDestroyView skip it.
        if (viewModel.remoteControl.device is ConnectedDevice) {
            remoteAuthController = FingerprintHintPresenter(
                binding.actionPopupAnchor, binding.remoteAuthenticateView, viewModel
            ).also { it.onAttach() }
        }

        gestureHintController = ToastHintPresenter(
            viewLifecycleOwner, binding.gestureHintTv, binding.toastTipContainer, viewModel
        ).also { it.onAttach() }

        popupHintController = TriggerUpdatePresenter(
            binding.actionPopupAnchor, viewModel
        ).also { it.onAttach() }

        // The same check as above gates ClipboardPresenter. When it fails, onResume and onStop do
        // nothing for this field.
        if (viewModel.remoteControl.device is ConnectedDevice) {
            pressHintController = ClipboardPresenter(
                binding.actionPopupAnchor, viewModel
            ).also { it.onAttach() }
        }

        // Both the anchor presenters depend on multi-touch. Without it, anchorOverlayController is
        // never created and gets no resume calls.
        if (viewModel.isMultiTouchAvailable()) {
            anchorHintController = AnchorHintPresenter(binding.actionPopupAnchor).also {
                it.onAttach()
            }
            anchorOverlayController = NotificationPermissionChecker(binding.actionPopupAnchor).also {
                it.onAttach()
            }
        }

        // The push room's coin balance alerts show as a toast on the same anchor.
        balanceAlertController = StreamerPushListener(binding.actionPopupAnchor).also { it.onAttach() }

        // launchWithViewLifecycle is imported under the alias collectInLifecycle. It is called
        // last, after every presenter is attached, and receives this fragment.
        collectInLifecycle(HintStateCollector(this))
    }

    /**
     * Only four presenters react to orientation. In each block the new orientation is stored
     * before that presenter's layout methods are called.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val message = "onConfigurationChanged, orientation ${newConfig.orientation}"
        Log.i("[" + Logger2.prefix + "][hint]", message)

        networkStatusController?.let {
            it.orientation = newConfig.orientation
            it.updateStatusMargins()
            it.updateSignalMargins()
        }

        laggingHintController?.let {
            it.orientation = newConfig.orientation
            it.applyStatusBarInset()
        }

        remoteAuthController?.let {
            it.orientation = newConfig.orientation
            it.updateLayoutMargins()
        }

        gestureHintController?.let {
            it.orientation = newConfig.orientation
            it.adjustHintMargin()
            it.swapHintViews()
        }
    }

    // The update prompt's presenter shows its prompts only while resumed, so it follows the page.
    override fun onResume() {
        super.onResume()
        popupHintController?.onResume()
        // The clipboard presenter syncs on resume and hears the PC's system state only while resumed.
        pressHintController?.onResume()
        // The notification prompt's check runs on each resume, so a change made in settings counts.
        anchorOverlayController?.onResume()
    }

    /**
     * Only popupHintController and pressHintController get a stop call. anchorOverlayController is
     * resumed but never stopped here.
     */
    override fun onStop() {
        super.onStop()
        popupHintController?.onStop()
        pressHintController?.onStop()
    }

    /**
     * Every presenter is detached, in the order they were created. The conditional ones are
     * skipped when they were never built.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        networkStatusController?.onDetach()
        laggingHintController?.onDetach()
        actionPopupController?.onDetach()
        remoteAuthController?.onDetach()
        gestureHintController?.onDetach()
        popupHintController?.onDetach()
        pressHintController?.onDetach()
        anchorHintController?.onDetach()
        anchorOverlayController?.onDetach()
        balanceAlertController?.onDetach()
    }
}
