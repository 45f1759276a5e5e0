/*
 * Runs the card that boots a desktop over the network. On attach it wires the cover, the boot
 * button, three action items and an arrow-tipped hint, observes the activity's session state, and
 * starts a device-registry refresh in lifecycleScope. After that, the observer and coroutines
 * drive the boot button through setBootLoading, showCountdown and showTips. wolBootActive
 * remembers the last loading state applied. The animators are lazy and are first built when first
 * used, and onDetach ends the loading animator.
 */
package app.allavio

import com.ixsavo.app.R
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.core2.ScreenBridge
import common.SharedFunction
import device.service.PluginBridge as DesktopController
import app.ui.binding3.MediaCardBinding
import binding.CardItemBinding as ViewBinder
import app.allavio.BootMenuFactory as DesktopPageSupplier
import app.allavio.HeaderClickListener as DesktopPageAction
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import app.recycler.ui.AnchoredPopup
import app.view.AbstractViewPresenter
import span.CenteredImageSpan
import app.support3.SupportUtils
import app.ui3.decelerateInterpolator
import app.ui3.setDebouncedClickListener
import app.ui3.setTextOrHide
import app.ui3.setTouchAnimator
import app.selvalor.AppListViewModel
import app.util2.dpToPx
import app.util2.resColor
import app.util2.resDrawable
import app.util2.resString

class DesktopBootPage(
    val binding: MediaCardBinding,
    val activityViewModel: AppListViewModel,
    val fragmentManager: FragmentManager
) : AbstractViewPresenter() {

    /**
     * Anchored popup for more actions, also read and written through popupWindow; null while none
     * is held.
     */
    var bootState: AnchoredPopup? = null
    /**
     * Last value applied by setBootLoading. It starts false, so a first setBootLoading(false)
     * changes nothing while a first setBootLoading(true) runs the full loading path.
     */
    var wolBootActive = false

    /**
     * Four colour stops that mirror around the middle: the outer pair and the inner pair match.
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
     * Each lazy builds its value on first .value read; the casts below fix the type each supplier
     * must return.
     */
    val desktopController = lazy(SharedFunction(2))
    val wolBootLoadingAnimator = lazy(DesktopPageSupplier(this, 0))
    val desktopAnimator = lazy(DesktopPageSupplier(this, 1))

    val stateListener = ScreenBridge(this)

    override fun onAttach() {
        super.onAttach()
        val desktopCover = binding.desktopCover
        desktopCover.setDebouncedClickListener(DesktopPageAction(this, 3))
        // The cover's touch feedback needs a ValueAnimator, so the supplier's value must be one or
        // this cast throws.
        desktopCover.setTouchAnimator(desktopAnimator.value as ValueAnimator)
        val wolBoot = binding.wolBoot
        // Shrinks the boot button slightly while it is pressed.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            wolBoot,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f)
        ).apply {
            // The press shrink runs for 100 ms, slowing as it nears 90%.
            interpolator = decelerateInterpolator
            duration = 100L
        }
        wolBoot.setTouchAnimator(animator)
        wolBoot.setDebouncedClickListener(DesktopPageAction(this, 4))
        // Each action item gets its icon, label and a debounced click through bindActionItem in
        // the companion below.
        bindActionItem(
            binding.fileTransfer,
            resDrawable(R.drawable.menu_view_setting),
            resString(R.string.settings),
            SharedFunction(3)
        )
        bindActionItem(
            binding.viewMode,
            resDrawable(R.drawable.ic_view_mode),
            resString(R.string.view_mode),
            SharedFunction(4)
        )
        bindActionItem(
            binding.moreAction,
            resDrawable(R.drawable.menu_dots_vertical),
            resString(R.string.more_actions),
            DesktopPageSupplier(this, 2)
        )
        val tip = resString(R.string.cloud_dekstop_tip)
        val builder = SpannableStringBuilder(tip)
        val arrow = resDrawable(R.drawable.go)
        // 16 dp for both sides gives the arrow a square icon sized in dp rather than raw pixels.
        val width = dpToPx(16)
        val height = dpToPx(16)
        val span = CenteredImageSpan(arrow)
        // The drawable keeps these bounds once placed in the span, so the arrow is drawn 16 dp
        // square inside the tip text.
        arrow.setBounds(0, 0, width, height)
        SupportUtils.appendSpan(builder, " ", span)
        binding.desktopTip.text = builder
        // The observer is bound to this presenter's lifecycle, so session updates reach
        // ClickHandler-style action 5 only while that lifecycle is active.
        activityViewModel.sessionState.observe(this, Observer(DesktopPageAction(this, 5)))
        // The refresh coroutine runs in lifecycleScope and is cancelled along with it.
        lifecycleScope.launch { DeviceRegistryRefresher(this@DesktopBootPage, true)(this) }
    }

    override fun onDetach() {
        super.onDetach()
        (wolBootLoadingAnimator.value as Animator).end()
    }

    fun getDesktopController(): DesktopController = desktopController.value as DesktopController

    /**
     * Starts a fresh wake-on-LAN attempt for the current device (the boot button) and follows it
     * on this page.
     */
    suspend fun resetDeviceConnection() = coroutineScope { ResetDeviceConnection(this@DesktopBootPage)(this) }

    /** The more-actions popup ([bootState]) under the name the detail page reads. */
    var popupWindow: AnchoredPopup?
        get() = bootState
        set(value) {
            bootState = value
        }

    /**
     * Formats whole seconds as mm:ss, so 125 gives "02:05" and 3600 gives "60:00", since minutes
     * are not capped. Any negative value clears the text and hides the view.
     */
    fun showCountdown(seconds: Int) {
        with(binding.wolBootCountdown) {
            if (seconds >= 0) {
                text = "%02d:%02d".format(seconds / 60, seconds % 60)
                visibility = View.VISIBLE
            } else {
                text = ""
                visibility = View.GONE
            }
        }
    }

    fun setBootLoading(isLoading: Boolean) {
        // When the state is unchanged, only the animator is started again. This covers the case
        // where onDetach ended it while wolBootActive stayed true.
        if (wolBootActive == isLoading) {
            if (isLoading) (wolBootLoadingAnimator.value as Animator).start()
            return
        }

        val wolBootLoading = binding.wolBootLoading
        val wolBoot = binding.wolBoot

        if (isLoading) {
            wolBootLoading.visibility = View.VISIBLE
            wolBoot.setImageResource(R.drawable.creeper_big)
            (wolBootLoadingAnimator.value as Animator).start()
            // The button stays disabled while loading, so repeated taps cannot start another boot.
            wolBoot.isEnabled = false
        } else {
            wolBoot.setImageResource(R.drawable.wait)
            (wolBootLoadingAnimator.value as Animator).end()
            wolBootLoading.visibility = View.GONE

            // The countdown is hidden whenever loading ends, but its text is kept; only
            // showCountdown with a negative value clears it.
            binding.wolBootCountdown.visibility = View.GONE

            wolBoot.isEnabled = true
        }
        // Stored last, so the early-return check above compares against the state actually on
        // screen.
        wolBootActive = isLoading
    }

    fun showTips(str: String) {
        val textView = binding.wolBootTips
        textView.setTextOrHide(str)
    }

    companion object {
        @JvmStatic
        fun bindActionItem(
            viewBinding: ViewBinder,
            drawable: Drawable,
            label: String,
            action: () -> Any?
        ) {
            viewBinding.iconView.setImageDrawable(drawable)
            viewBinding.labelView.text = label
            // The click is debounced, and whatever action() returns is ignored.
            viewBinding.rootLayout.setDebouncedClickListener {
                action()
            }
        }
    }
}
