/*
 * Drives two hints: a lasting status line in hintView, and a short tip in toastTipContainer that
 * fades out. The status line comes from state fed by subscribed events: virtual-key labels come
 * first, then gesture sources in a fixed priority. A switch event shows the tip in the view for
 * the current orientation and schedules a fade after 400 ms. Detach unregisters from
 * ConfigHolder.DEFAULT_CONFIG, clears both state sets and cancels any pending hide.
 */
package app.allavio

import android.content.res.Configuration
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.events.registerSafely
import app.device2.ScreenViewModel
import app.model2.StateHolder
import app.model2.SwitchToastEvent
import app.stacktrace.Logger2
import app.ui3.invisible
import app.ui3.setTextOrHide
import app.ui3.show
import app.view.AbstractViewPresenter
import app.cynenor.VirtualKeyRecord
import app.config.ConfigHolder
import com.ixsavo.app.R
import androidx.lifecycle.LifecycleOwner
import app.util2.dpToPx
import app.util2.resString

class ToastHintPresenter(
    private val lifecycleOwner: LifecycleOwner,
    val hintView: TextView,
    private val toastTipContainer: ConstraintLayout,
    private val activityViewModel: ScreenViewModel
) : AbstractViewPresenter() {

    /** The toast tip container under the name the fade-out end listener (AnimationEndListener) reads. */
    @JvmField val tipView: android.view.View = toastTipContainer

    // 键盘虚拟按键
    private val hintMap = LinkedHashMap<String, String>()
    // 手势暂态事件
    private val activeSources = HashSet<String>()
    // 屏幕旋转状态
    var orientation = hintView.resources.configuration.orientation
    // 定时器
    private val delayMillis = 400L
    /**
     * fadeOutAnimation is declared below, but the lambda only reads it when it runs, after
     * construction. The container becomes invisible in onAnimationEnd once the 200 ms fade ends,
     * not here.
     */
    private val hideRunnable: () -> Unit = {
        toastTipContainer.startAnimation(fadeOutAnimation)
    }
    // 同一个 Runnable 实例，便于移除
    private val hideTask = Runnable { hideRunnable() }
    // 隐藏提示的动画
    private val fadeOutAnimation = AlphaAnimation(1f, 0f).apply {
        duration = 200
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                toastTipContainer.invisible()
            }
        })
    }

    override fun onAttach() {
        super.onAttach()
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
        // Each orientation emission recomputes the hint margins.
        activityViewModel.orientationLiveData.observe(lifecycleOwner) { adjustHintMargin() }
    }

    override fun onDetach() {
        super.onDetach()
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
        hintView.setTextOrHide(null)
        hintMap.clear()
        activeSources.clear()
        toastTipContainer.clearAnimation()
        toastTipContainer.invisible()
        // Removing hideTask keeps a pending fade from starting after detach.
        toastTipContainer.removeCallbacks(hideTask)
    }

    fun adjustHintMargin() {
        val params = hintView.layoutParams as ConstraintLayout.LayoutParams
        Logger2.debug("screenOrientation $orientation")
        // Portrait uses a 6 dp start margin and a top margin equal to the system status bar
        // height, or 0 if that resource is missing. Otherwise the start margin is 12 dp plus the
        // orientation LiveData value, so a value of 40 adds 40 px, and the top margin is 6 dp. The
        // !! requires that value to be non-null.
        val statusBarHeight = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.marginStart = dpToPx(6)
            val context = hintView.context
            // 系统状态栏高度
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
        } else {
            val orientation = activityViewModel.orientationLiveData.value!!
            params.marginStart = dpToPx(12) + orientation
            dpToPx(6)
        }
        params.topMargin = statusBarHeight
        hintView.layoutParams = params
    }

    private fun updateHint() {
        // Any key label outranks every gesture hint. Because hintMap is a LinkedHashMap, the label
        // of the earliest-inserted key still present wins. Among gestures, scroll_roller beats
        // selected_move, which beats right_mouse, and null is passed when nothing applies.
        val statusText = hintMap.entries.firstOrNull()?.value ?: when {
            activeSources.contains("scroll_roller") -> resString(R.string.state_0331_anchor_cursor)
            activeSources.contains("selected_move") -> resString(R.string.state_0331_selected_move)
            activeSources.contains("right_mouse") -> resString(R.string.state_0331_right_mouse)
            else -> null
        }
        hintView.setTextOrHide(statusText)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onGestureToast(event: StateHolder) {
        val id = event.state
        if (event.enabled) {
            // The hint refreshes only on a real change, so repeated enable or disable events for
            // the same source do nothing.
            if (!activeSources.contains(id)) {
                activeSources.add(id)
                updateHint()
            }
        } else {
            if (activeSources.contains(id)) {
                activeSources.remove(id)
                updateHint()
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun onKeyToast(event: VirtualKeyRecord) {
        val id = event.vkId
        // A disabled key, or one with a null or empty label, has its entry removed. Re-putting an
        // existing key keeps its original place in the order.
        if (event.enabled && !event.label.isNullOrEmpty()) {
            hintMap[id] = event.label
        } else {
            hintMap.remove(id)
        }
        updateHint()
    }

    @org.greenrobot.eventbus.Subscribe
    fun onSwitchToast(event: SwitchToastEvent) {
        Logger2.log("ToastHintPresenter", "switch toast " + event.message)
        val message = event.message
        // A null or empty message leaves the current tip and its timer untouched.
        if (message.isNullOrEmpty()) {
            return
        }
        toastTipContainer.apply {
            // 清动画防冲突
            clearAnimation()
            // 移除旧的 Runnable
            removeCallbacks(hideTask)

            swapHintViews()
            // The running fade and the old timer were cancelled above, so each new message gets
            // the full 400 ms before its 200 ms fade.
            show()
            // 延迟隐藏
            toastTipContainer.postDelayed(hideTask, delayMillis)
            // 设置文字
            findViewById<TextView>(R.id.tv_tip_hint_land_bold).text = message
            // Both views get the text, so whichever one swapHintViews shows already has the
            // message.
            findViewById<TextView>(R.id.tv_tip_hint_port_bold).text = message
        }
    }

    /**
     * Any orientation value other than portrait, including undefined, shows the landscape view.
     */
    fun swapHintViews() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            toastTipContainer.findViewById<View>(R.id.tv_tip_hint_land_bold).invisible()
            toastTipContainer.findViewById<View>(R.id.tv_tip_hint_port_bold).show()
        } else {
            toastTipContainer.findViewById<View>(R.id.tv_tip_hint_port_bold).invisible()
            toastTipContainer.findViewById<View>(R.id.tv_tip_hint_land_bold).show()
        }
    }

}
