/*
 * Runs the app-bar card that boots a device. On attach it wires the boot button, a speed-check
 * action and the ok/cancel buttons of six dialogs to numbered ClickHandler actions. It also
 * observes session state and starts three lifecycle-bound tasks plus a device-state collector in
 * the view model's scope. setLoading switches the button and spinner. Once the cover loads,
 * imageListener samples its lower third for a Palette that applyPalette turns into the card's
 * tint. onDetach cancels the collector and both animators, so state is rebuilt on every attach.
 */
package app.allavio

import com.ixsavo.app.R
import kotlinx.coroutines.flow.collectLatest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.binding3.AppBarBinding
import app.camerapreview.DelegateWrapper
import kotlinx.coroutines.launch
import app.view.AbstractViewPresenter
import app.ui5.AttachStateWatcher
import app.ui3.decelerateInterpolator
import app.ui3.setDebouncedClickListener
import app.ui3.setTouchAnimator
import app.selvalor.AppListViewModel
import app.selvalor.DeviceViewModel
import app.allavio.AnimatorFactory as ObnoDexPageSupplier
import app.allavio.ClickHandler as ObnoDexPageAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import androidx.palette.graphics.Palette
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import app.util2.resColor
import app.util2.resDrawable
import app.util2.resString

class ObnoDexBootPage(
    val binding: AppBarBinding,
    val activityViewModel: AppListViewModel,
    val viewModel: DeviceViewModel,
    val fragmentManager: FragmentManager,
) : AbstractViewPresenter() {

    /**
     * Made on attach over the state dialog's root, and replaced on each attach.
     */
    var loadingController: AttachStateWatcher? = null
    var bootJob: Job? = null
    /**
     * Private so that only onAttach and onDetach replace or cancel the collector.
     */
    private var deviceStateJob: Job? = null

    /**
     * Four stops mirrored around the middle: the outer pair and the inner pair match.
     */
    val gradientColors = intArrayOf(
        resColor(R.color.dark_anticipate_interpolator),
        resColor(R.color.color_EA3B02),
        resColor(R.color.color_EA3B02),
        resColor(R.color.dark_anticipate_interpolator),
    )
    val tipColors = intArrayOf(
        resColor(R.color.primary_warm),
        resColor(R.color.unified_highlight_red),
    )

    /**
     * Built on first .value read; setLoading drives cloudAnimator, and onDetach cancels both
     * animators.
     */
    val cloudAnimator = lazy(ObnoDexPageSupplier(this, 0))
    val rotateAnimator = lazy(ObnoDexPageSupplier(this, 1))
    val stateListener = DelegateWrapper(this)

    override fun onAttach() {
        super.onAttach()
        val obnoDexBoot = binding.obnoDexBoot
        // Shrinks the boot button slightly while it is pressed.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            obnoDexBoot,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f)
        ).apply {
            interpolator = decelerateInterpolator
            // 100 ms press shrink, slowing toward 90%.
            duration = 100L
        }
        obnoDexBoot.setTouchAnimator(animator)
        // Each button gets its own ObnoDexPageAction code.
        obnoDexBoot.setDebouncedClickListener(ObnoDexPageAction(this, 5))
        val moreAction = binding.moreAction
        val drawable = resDrawable(R.drawable.menu_dots_vertical)
        val label = resString(R.string.check_speed)
        val action = ObnoDexPageSupplier(this, 2)
        moreAction.iconView.setImageDrawable(drawable)
        moreAction.labelView.text = label
        // This is the same wiring as DesktopBootPage.bindActionItem, done inline; the debounced
        // click discards action()'s result.
        moreAction.rootLayout.setDebouncedClickListener {
            action()
        }
        // Each ok/cancel pair maps to its own ClickHandler code, so a new dialog button needs an
        // unused code.
        val confirmDialog = binding.confirmDialog
        confirmDialog.okBtn.setDebouncedClickListener(ObnoDexPageAction(this, 9))
        confirmDialog.cancelBtn.setDebouncedClickListener(ObnoDexPageAction(this, 10))
        val choiceDialog = binding.choiceDialog
        choiceDialog.okBtn.setDebouncedClickListener(ObnoDexPageAction(this, 11))
        choiceDialog.cancelBtn.setDebouncedClickListener(ObnoDexPageAction(this, 12))
        binding.cancelDialog.cancelBtn.setDebouncedClickListener(ObnoDexPageAction(this, 0))
        val stateDialog = binding.stateDialog
        stateDialog.okBtn.setDebouncedClickListener(ObnoDexPageAction(this, 1))
        stateDialog.cancelBtn.setDebouncedClickListener(ObnoDexPageAction(this, 2))
        binding.noticeDialog.okBtn.setDebouncedClickListener(ObnoDexPageAction(this, 3))
        val promptDialog = binding.promptDialog
        promptDialog.okBtn.setDebouncedClickListener(ObnoDexPageAction(this, 6))
        promptDialog.cancelBtn.setDebouncedClickListener(ObnoDexPageAction(this, 7))
        // Watches the state dialog's root, the same view queueCountDownHelper falls back to.
        loadingController = AttachStateWatcher(stateDialog.rootLayout)
        // Session updates go to action 8 only while this presenter's lifecycle is active.
        activityViewModel.sessionState.observe(this, Observer(ObnoDexPageAction(this, 8)))
        // These three coroutines live in lifecycleScope and stop with it. PluginStartupTask waits
        // one second, then asks the plugin service to refresh this device.
        lifecycleScope.launch { ConnectionStateWatcher(this@ObnoDexBootPage)(this) }
        lifecycleScope.launch { PluginStartupTask(this@ObnoDexBootPage).run() }
        lifecycleScope.launch { CostTimeWatcher(this@ObnoDexBootPage)(this) }
        // This runs in viewModelScope; it is cancelled when the page detaches and started again on
        // each attach.
        deviceStateJob?.cancel()
        // viewModelScope outlives the page, so this job is tracked and cancelled by hand.
        // collectLatest cancels the previous DeviceStateCollector call when a newer state arrives.
        deviceStateJob = viewModel.viewModelScope.launch {
            viewModel.stateFlow.collectLatest { DeviceStateCollector(this@ObnoDexBootPage)(it) }
        }
    }

    override fun onDetach() {
        super.onDetach()
        deviceStateJob?.cancel()
        // Nulled so the next attach starts from a clean slot.
        deviceStateJob = null
        (cloudAnimator.value as Animator).cancel()
        (rotateAnimator.value as Animator).cancel()
    }

    /**
     * true selects and disables the button, shows the spinner and starts cloudAnimator; false
     * re-enables the button, hides the spinner and stops the animation.
     */
    fun setLoading(isLoading: Boolean) {
        with(binding.obnoDexBoot) {
            isSelected = isLoading
            isEnabled = !isLoading
        }
        val obnoDexBootLoading = binding.obnoDexBootLoading
        obnoDexBootLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) {
            (cloudAnimator.value as Animator).start()
            // Returns early so the rotation reset below applies only when loading stops.
            return
        }
        (cloudAnimator.value as Animator).cancel()
        // cancel() leaves the view where the animation stopped, so the rotation is put back to 0
        // before the view is shown again.
        obnoDexBootLoading.rotation = 0f
    }

    /**
     * The QUEUE_READY row's confirmation countdown: the watcher made on attach (loadingController),
     * or one made on that row now when the page has not attached yet.
     */
    val queueCountDownHelper: AttachStateWatcher
        get() = loadingController ?: AttachStateWatcher(binding.stateDialog.rootLayout).also { loadingController = it }

    /** The running row's uptime ticker (UptimeTicker); each cost sample cancels and restarts it. */
    var countdownJob: Job? = null

    /**
     * Listens to the cover load (ClickHandler action 8): once the cover is in, the colours of its
     * lower third are picked off the main thread (cropBitmapSuspend) and tint the card (applyPalette).
     */
    val imageListener = object : ImageRequest.Listener {
        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            val width = result.image.width
            val height = result.image.height
            // Skips images with no size, which would otherwise give an empty crop region.
            if (width <= 0 || height <= 0) return
            // The lower third of the image: a 300×900 cover gives Rect(0, 600, 300, 900).
            val region = Rect(0, height * 2 / 3, width, height)
            // The crop runs on Dispatchers.Default, off the main thread, and is dropped if
            // lifecycleScope is cancelled first.
            lifecycleScope.launch(Dispatchers.Default) { cropBitmapSuspend(result, region, this@ObnoDexBootPage) }
        }
    }

    /**
     * Tints the card with the cover's colours (GradientBackgroundCoroutine: the palette's dark muted
     * colour under the card's gradients; its body never suspends, so it runs here at once).
     */
    fun applyPalette(palette: Palette) {
        // Called directly on the caller's thread with Unit as the resumed value.
        GradientBackgroundCoroutine(this, palette, null).invokeSuspend(Unit)
    }
}
