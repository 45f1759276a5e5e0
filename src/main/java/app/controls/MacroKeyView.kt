/*
 * Shows a square on-screen key that, on its first touch outside edit mode, plays a macro. A loader
 * supplies the steps, and a coroutine on the main thread turns press, release and click steps into
 * listener calls with waits between them, while an arc counts down the expected run time. The key
 * stays selected for as long as a run is active, so touches during a run start nothing. Keys
 * pressed by a run are recorded in heldKeys, so detaching from the window can cancel the run and
 * send a release for each.
 */
package app.controls

import com.ixsavo.app.R
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.ui3.removeFromParent
import app.pelrarix.model.ConfigVKInfo
import app.pelrarix.model.MacroStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random
import app.util2.dpToPx

class MacroKeyView(context: Context, val createLottie : Boolean = false) : VkWidget(context, null, 0) {

    /**
     * Inset, on each side, of the progress arc from the key's edge.
     */
    private val edgePadding = dpToPx(5)

    var titleView : TextView? = null
    var iconVew : ImageView? = null
    var progressView : ProgressArcView ?= null
    /**
     * Called at the start of each run, so the steps are read afresh on every press. With no loader
     * the run has no steps and only shows the arc for 500 ms.
     */
    private var macroSequenceLoader:(() -> List<MacroStep>)?=null
    /**
     * Receives the key and true for a press or false for a release.
     */
    private var keyFireListener: ((ConfigVKInfo, Boolean) -> Unit)? = null

    fun setMacroSequenceLoader(loader: () -> List<MacroStep>) {
        macroSequenceLoader = loader
    }

    fun setKeyFireListener(listener: (ConfigVKInfo, Boolean) -> Unit) {
        keyFireListener = listener
    }

    fun setKeyTitle(title:String){
        // An empty title changes nothing. Otherwise the icon and any earlier title are removed,
        // and a new title 70% of currentSize wide is centred.
        if(title.length > 0){
            iconVew?.removeFromParent()
            iconVew = null
            titleView?.removeFromParent()

            val lb = TextView(context).apply {
                text = title
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(ResourcesCompat.getColor(resources, R.color.text_font_name, null))
                textSize = currentTitleTextSize
                gravity = Gravity.CENTER
                setLineSpacing(0f, 0.8f) // 缩小行间距
            }

            titleView = lb
            addView(lb, LayoutParams((0.7f * currentSize).toInt(),FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER // 文字层居中
            })
        }
    }

    /**
     * Keeps the children in proportion: the arc is inset by edgePadding on every side, the title
     * and icon are 70% of currentSize wide (the icon is also that tall), and the key itself is
     * currentSize square.
     */
    override fun onRateChanged() {
        progressView?.apply {
            val lp = layoutParams as LayoutParams
            lp.width = currentSize-2*edgePadding
            lp.height = currentSize-2*edgePadding
            layoutParams = lp
        }
        titleView?.apply {
            textSize = currentTitleTextSize
        }
        titleView?.apply {
            var lp = layoutParams as LayoutParams
            lp.width = (0.7f * currentSize).toInt()
            lp.height = LayoutParams.WRAP_CONTENT
            layoutParams = lp
        }
        iconVew?.let { iv ->
            var lp = iv.layoutParams as LayoutParams
            lp.width = (0.7f * currentSize).toInt()
            lp.height = (0.7f * currentSize).toInt()
            iv.layoutParams = lp
        }
        layoutParams = layoutParams.apply {
            width = currentSize
            height = currentSize
        }
    }

    // 目标进度值
    private val maxProgress: Int = 720
    /**
     * Drives the arc linearly from 0 to 720. Its duration is set per run just before start, so the
     * arc empties when the macro's estimated time ends.
     */
    private val animator: ValueAnimator = ValueAnimator().apply {
        setIntValues(0, maxProgress) // 设置范围为0到720
        interpolator = LinearInterpolator() // 使用线性插值器
        repeatCount = 0 // 设置重复次数，0表示不重复
        addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            progressView?.setProgress(animatedValue)
        }
    }

    /**
     * Any change to unselected, including the end of a run, hides the arc and stops its animation.
     */
    override fun dispatchSetSelected(selected: Boolean) {
        super.dispatchSetSelected(selected)
        if(!isSelected){
            progressView?.visibility = View.GONE
            animator.cancel()
        }
    }

    override val vkPadding: Int get() {
        return 4
    }

    override val minVKSize: Int get() {
        return 28
    }

    override val maxVKSize: Int get() {
        return 104
    }

    /**
     * The arc is added before the icon and any title, so it is drawn beneath them.
     */
    init {
        val widthLB = currentSize
        val heightLB = currentSize
        layoutParams = ViewGroup.LayoutParams(widthLB, heightLB)
        setBackgroundResource(R.drawable.btn_gaming_key)
        if(createLottie) {
            progressView = ProgressArcView(context).apply {
                visibility = GONE
            }
            addView(progressView, FrameLayout.LayoutParams(
                currentSize - 2 * edgePadding,
                currentSize - 2 * edgePadding,
            ).apply {
                gravity = Gravity.CENTER
            })
        }
        // Inside apply, addView resolves to this key because ImageView has no such method, so the
        // icon becomes the key's child.
        iconVew = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.ic_adb)
            addView(this, FrameLayout.LayoutParams((0.7f * currentSize).toInt(), (0.7f * currentSize).toInt()).apply {
                gravity = Gravity.CENTER
            })
        }
    }

    private var runningJob: Job?=null
    // Keys the running macro has pressed and not yet released.
    private val heldKeys = ArrayList<ConfigVKInfo>()
    /**
     * Main dispatcher: steps and listener calls run on the UI thread, and delay suspends without
     * blocking it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The run is cancelled first so no later step fires, and then every key it left down is
     * released, so nothing stays pressed after the view is gone.
     */
    override fun onDetachedFromWindow() {
        runningJob?.cancel()
        runningJob=null
        for (held in heldKeys) keyFireListener?.invoke(held, false)
        heldKeys.clear()
        isSelected =false
        super.onDetachedFromWindow()
    }

    /**
     * Ids of fingers that went down inside this key.
     */
    private val pointerIds = ArrayList<Int>()
    private var pressStarted = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(event == null){
            return super.onTouchEvent(event)
        }
        // In edit mode every touch goes to the superclass.
        if(widgetMode=="mode_edit"){
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only the first of this key's fingers can start a run; later fingers are only
                // recorded.
                val old = pointerIds.isEmpty()
                if (isTouchInside(event.getX(event.actionIndex), event.getY(event.actionIndex))) {
                    // 如果是在本按键范围内按下的，记录该手指；否则留给别人处理。
                    pointerIds.add(event.getPointerId(event.actionIndex))
                    if (old) {
                        // 如果是首次被按下的，则触发按键
                        if (!isSelected) {
                            runningJob?.cancel()
                            runningJob = null
                            isSelected = true
                            val complete: () -> Unit = {
                                runningJob?.cancel()
                                runningJob = null
                                isSelected = false
                            }
                            runningJob = scope.launch {
                                val seq = macroSequenceLoader?.invoke() ?: emptyList()
                                // Estimated run length: a delay counts its delayMs, each click
                                // counts 85 ms, and other steps count 0.
                                val totalDelay = seq.sumOf {
                                    when (it.type) {
                                        "delay" -> it.delayMs ?: 0
                                        "click" -> 75 + 10
                                        else -> 0
                                    }
                                }
                                // Runs shorter than 500 ms are padded to 500. For example, two
                                // clicks and a 200 ms delay give 370, so remaining is 130 and the
                                // animation lasts 500 ms.
                                val remaining = if (totalDelay >= 500) 0 else 500 - totalDelay
                                progressView?.visibility = View.VISIBLE
                                animator.apply {
                                    duration =(totalDelay+remaining).toLong()
                                    start()
                                }
                                // Steps with a null key do nothing. A press adds to heldKeys, and
                                // a release removes one matching entry.
                                for (op in seq) {
                                    val key = op.key
                                    when (op.type) {
                                        "press" -> if (key != null) { heldKeys.add(key); keyFireListener?.invoke(key, true) }
                                        "release" -> if (key != null) { heldKeys.remove(key); keyFireListener?.invoke(key, false) }
                                        "click" -> {
                                            val listener = keyFireListener
                                            if (listener != null && key != null) {
                                                heldKeys.add(key)
                                                listener.invoke(key, true)
                                                // Each click holds for a random 70 to 99 ms.
                                                delay(Random.nextLong(70, 100))
                                                heldKeys.remove(key)
                                                keyFireListener?.invoke(key, false)
                                            }
                                        }

                                        "delay" -> delay((op.delayMs ?: 0).toLong())
                                    }
                                }
                                // Waiting out the padding makes the arc and the run end together
                                // before the job and selection are cleared.
                                delay(remaining.toLong())
                                progressView?.visibility = View.GONE
                                complete.invoke()
                            }
                            pressStarted = true
                        }
                    }
                    // Consuming the event keeps this finger's touch with this key.
                    return true
                } else {
                    // 如果不是我们的范围，则交给父类处理，让别的点击得到
                    return super.onTouchEvent(event)
                }
            }

            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // 如果是pointer_up告知那个手指停止了
                val old = pointerIds.isEmpty()
                pointerIds.remove(event.getPointerId(event.actionIndex))
                // 如果是cancel或up则全部停止，
                if ((event.actionMasked == MotionEvent.ACTION_CANCEL)||(event.actionMasked == MotionEvent.ACTION_UP)) {
                    pointerIds.clear()
                }
                if (!old) {
                    if (pointerIds.isEmpty()) {
                        // 我们自己的手指全部松开啦
                        if (!pressStarted) {
                            if(isSelected){
                            }
                        }
                        pressStarted = false
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if(pointerIds.contains(event.getPointerId(event.actionIndex))) {
                }
            }
        }
        // Lifts, cancels and moves all pass on to the superclass as well.
        return super.onTouchEvent(event)
    }
}
