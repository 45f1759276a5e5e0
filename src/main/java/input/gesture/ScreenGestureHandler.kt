/*
 * Filters gesture events coming from a set of touch detectors and forwards the accepted ones to
 * ConfigHolder.DEFAULT_CONFIG. Three flags, isDragging, isScaling and isRolling, let one gesture
 * in progress block others. refreshDetectors rebuilds the detector list from the view model's
 * input mode, control mode, two flags, popup state and virtual-keyboard state, and it skips the
 * rebuild when none of these changed since its last call. dispatchTouch feeds each MotionEvent to
 * the enabled detectors, which call back into onGestureEvent. refreshVkDetectors only toggles
 * detectors that are already in the list, so it depends on refreshDetectors having built that list
 * first.
 */
package input.gesture

import analytics.Analytics
import android.os.SystemClock
import android.view.MotionEvent
import app.config.ConfigHolder
import app.device2.ScreenViewModel
import app.gesture.ClickLeftMouseDetector
import app.gesture.ClickRightMouseDetector
import app.gesture.DragLeftMouseDetector
import app.gesture.FingerTrackDetector
import app.gesture.GestureHandler
import app.gesture.MovePointerDetector
import app.gesture.MoveTouchDetector
import app.gesture.ScrollRollerDetector
import app.gesture.TouchDetector
import app.gesture.TwoPointerDragDetector
import app.gesture.TwoPointerScaleDetector
import app.model2.BarVisibilityEvent
import app.model2.StateHolder
import app.stacktrace.Logger2
import app.gesture.GestureEvent
import com.tencent.mars.xlog.Log
import gesture.ClickLeftEvent
import gesture.ClickRightEvent
import gesture.TwoPointerDragEvent
import gesture.MovePointerEvent
import gesture.DragLeftEvent
import gesture.FlingEvent
import gesture.MoveTouchEvent
import gesture.MultiTouchGestureEvent
import gesture.PinchEvent
import gesture.RollingEvent
import gesture.ScrollEvent
import gesture.TwoPointerScaleEvent
import inputs.TouchUtil
import worker.AnalyticsKey
import worker.AnalyticsScreen

class ScreenGestureHandler(val activityViewModel: ScreenViewModel) : GestureHandler {

    /**
     * Set by a DragLeftEvent from its active value. While true, MovePointerEvent and
     * MoveTouchEvent are dropped. refreshDetectors resets this flag and the two below.
     */
    var isDragging: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Set only by RollingEvent, not by the scale events. While true, PinchEvent, ScrollEvent and
     * MultiTouchGestureEvent are dropped, and only then are TwoPointerScaleEvent and
     * TwoPointerDragEvent let through, so the two groups never pass at the same time.
     */
    var isScaling: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Set only by ScrollEvent. While true, a RollingEvent is dropped, so isScaling cannot turn on
     * during a scroll.
     */
    var isRolling: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Rebuilt by refreshDetectors. Each detector is created with this handler as its callback.
     */
    private val detectors = ArrayList<TouchDetector>()

    /**
     * Snapshots of view-model values taken at the last rebuild, which refreshDetectors compares
     * against to decide whether a rebuild is needed. inputMode is also read by isVkModeActive.
     */
    private var touchMode: String? = null
    private var inputMode: String? = null
    private var lastFlagK0 = false
    private var lastFlagL0 = false
    private var lastPopupShowing = false
    private var lastVkActive = false
    private var lastVkDetectorOn = false


    override fun onGestureEvent(event: GestureEvent) {

        // Stays null when the event is dropped or has no branch. why then holds the drop reason,
        // and why stays null for FlingEvent and for unmatched types.
        var postResult: Any? = null

        var why: String? = null

        when (event) {
            is MovePointerEvent -> {
                // A drag of this type is dropped while a DragLeftEvent drag or a scroll is in
                // progress.
                if (isDragging || isRolling) {
                    why = "is dragging or rolling, event cancel"
                } else {
                    postResult = event
                }
            }

            is FlingEvent -> {}

            is ClickLeftEvent, is ClickRightEvent -> {
                postResult = event
            }

            is DragLeftEvent -> {
                isDragging = event.active
                postResult = event
            }

            is ScrollEvent -> {
                if (isScaling) {
                    why = "is scaling, event cancel"
                } else {
                    if (!isRolling && event.active) {
                        val gesture = "\u6eda\u52a8"
                        val screen = AnalyticsScreen.`$AppViewScreen`
                        val params = Analytics.newParams()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.content_string, gesture)
                    }

                    // The object posted is a StateHolder keyed "scroll_roller" holding the new
                    // isRolling value, not the ScrollEvent itself.
                    isRolling = event.active
                    postResult = StateHolder("scroll_roller", isRolling)
                }
            }

            is PinchEvent -> {
                if (isScaling) {
                    why = "is scaling, event cancel"
                } else {
                    postResult = event
                }
            }

            is TwoPointerScaleEvent -> {
                if (!isScaling) {
                    why = "is not scaling, event cancel"
                } else {
                    postResult = event
                }
            }

            is RollingEvent -> {
                if (isRolling) {
                    why = "is rolling, event cancel"
                } else {
                    // RollingEvent drives isScaling. Example: a RollingEvent with active true
                    // while isRolling is false sets isScaling to true and is posted. Later
                    // TwoPointerScaleEvent and TwoPointerDragEvent are posted while PinchEvent and
                    // ScrollEvent are dropped, until a RollingEvent with active false clears the
                    // flag.
                    isScaling = event.active
                    postResult = event
                }
            }

            is MultiTouchGestureEvent -> {
                if (isScaling) {
                    why = "is scaling, event cancel"
                } else {
                    postResult = event
                }
            }

            is TwoPointerDragEvent -> {
                if (!isScaling) {
                    why = "is not scaling, event cancel"
                } else {
                    postResult = event
                }
            }

            is MoveTouchEvent -> {
                if (isRolling || isDragging || isScaling) {
                    why = "is rolling or dragging or scaling, event cancel"
                } else {
                    postResult = event
                }
            }

            else -> {}
        }

        // Logged after the when, so the flags shown already include this event's changes.
        Logger2.debug(
            "ScreenGestureHandler",
            "is dragging: $isDragging, is scaling: $isScaling, is rolling: $isRolling"
        )

        // Every event ends in exactly one info log, with either the posted object or the drop
        // reason.
        if (postResult != null) {
            Logger2.info("ScreenGestureHandler", "gesture detected: $event, post: $postResult")
            ConfigHolder.DEFAULT_CONFIG.post(postResult)
        } else {
            Logger2.info("ScreenGestureHandler", "gesture detected: $event, why: $why")
        }
    }

    /**
     * True only when vk mode is active, the view control exists with forbiddenTouch set, and
     * either the cursor shape is unset or the view control has autoHideOpen false. Example: with
     * forbiddenTouch true, a set cursor shape and autoHideOpen true, the result is false.
     */
    fun isVkKeyboardShowing(): Boolean {
        if (isVkModeActive()) {
            val controlLayoutHolder = activityViewModel.pelraRixState.value
            if (controlLayoutHolder != null) {
                val pelraRix = controlLayoutHolder.controlLayout.viewControl
                if (pelraRix != null && pelraRix.forbiddenTouch) {
                    // 光标形态为未设置时直接返回 true，否则按键盘是否自动收起判断
                    val cs = activityViewModel.cursorShape.value
                    if (cs == null || !cs.isUnset()) {
                        // Re-reads pelraRixState instead of reusing controlLayoutHolder; if the
                        // value has become null, the result is false.
                        val controlLayoutHolder1 = activityViewModel.pelraRixState.value
                            ?: return false
                        val pelraRix1 = controlLayoutHolder1.controlLayout.viewControl
                        if (pelraRix1 == null || pelraRix1.autoHideOpen) {
                            return false
                        }
                    }
                    return true
                }
            }
        }
        return false
    }

    fun isVkModeActive(): Boolean {
        // Uses the cached inputMode field rather than inputModeLive, so the result follows the
        // last rebuild. It needs an open view control, and a null anywhere in the chain gives
        // false.
        return inputMode == "mode_vk" && activityViewModel.pelraRixState.value?.controlLayout?.viewControl?.isOpen == true
    }

    fun isPopupShowing(): Boolean {
        return activityViewModel.pinchActive.value || activityViewModel.rollActive.value
    }

    fun dispatchTouch(event: MotionEvent) {
        // Detectors see the event in list order, and a disabled detector does not see it at all.
        for (detector in detectors) {
            if (detector.enabled) {
                detector.onTouchEvent(event)
            }
        }

        // Posted after the detectors run, for every ACTION_UP. The synthetic ACTION_CANCEL sent by
        // refreshDetectors does not trigger it.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            ConfigHolder.DEFAULT_CONFIG.post(BarVisibilityEvent(false))
        }
    }

    /**
     * 刷新手势识别器列表
     */
    fun refreshDetectors() {
        // Compares seven current values with the snapshots. isVkModeActive here still uses the old
        // inputMode, so a change of input mode is caught by the first comparison.
        if (activityViewModel.inputModeLive.value == inputMode
            && activityViewModel.controlMode() == touchMode
            && activityViewModel.flagK0Live.value == lastFlagK0
            && activityViewModel.flagL0Live.value == lastFlagL0
            && isPopupShowing() == lastPopupShowing
            && isVkModeActive() == lastVkActive
            && isVkKeyboardShowing() == lastVkDetectorOn
        ) {
            Log.i("[" + Logger2.prefix + "][ScreenGestureHandler]", "no need refresh detector, detectors: $detectors")
            return
        }

        Log.i("[${Logger2.prefix}][ScreenGestureHandler]", "refresh detector!")

        val now = SystemClock.uptimeMillis()
        // A synthetic ACTION_CANCEL at (0, 0) goes to the old detectors so any half-finished
        // gesture is cancelled. This has to run before detectors.clear(), or the old detectors
        // would never receive it.
        val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        dispatchTouch(cancelEvent)
        cancelEvent.recycle()

        // The !! operator throws NullPointerException if inputModeLive, flagK0Live or flagL0Live
        // has no value yet. inputMode is updated before lastVkActive and lastVkDetectorOn are
        // computed, so those two use the new mode.
        inputMode = activityViewModel.inputModeLive.value!!
        touchMode = activityViewModel.controlMode()
        lastFlagK0 = activityViewModel.flagK0Live.value!!
        lastFlagL0 = activityViewModel.flagL0Live.value!!
        lastPopupShowing = isPopupShowing()
        lastVkActive = isVkModeActive()
        lastVkDetectorOn = isVkKeyboardShowing()

        detectors.clear()
        // Cleared together with the list, so a drag, scroll or roll left from the old detectors
        // cannot block events from the new ones.
        isDragging = false
        isScaling = false
        isRolling = false

        // In mode_mumu, finger tracking is the only detector.
        if (inputMode == "mode_mumu") {
            detectors.add(FingerTrackDetector(this))
        } else if (inputMode == "mode_vk") {
            // In mode_vk, left click and left drag are disabled while isVkKeyboardShowing is true,
            // and MoveTouchDetector then gets touchSlop 0. Scrolling is disabled whenever vk mode
            // is active, and the two-pointer detectors follow the popup state.
            val leftClickDetector = ClickLeftMouseDetector(this)
            leftClickDetector.enabled = !lastVkDetectorOn
            detectors.add(leftClickDetector)

            if (touchMode == "pointer_mode") {
                detectors.add(MovePointerDetector(this))
            } else {
                detectors.add(MoveTouchDetector(this).apply {
                    touchSlop = if (lastVkDetectorOn) 0 else TouchUtil.touchSlop
                })
            }

            val scrollDetector = ScrollRollerDetector(this)
            scrollDetector.enabled = !lastVkActive
            detectors.add(scrollDetector)

            val scaleDetector = TwoPointerScaleDetector(this)
            scaleDetector.enabled = lastPopupShowing
            detectors.add(scaleDetector)

            val dragDetector = TwoPointerDragDetector(this)
            dragDetector.enabled = lastPopupShowing
            detectors.add(dragDetector)

            val dragLeftDetector = DragLeftMouseDetector(this)
            dragLeftDetector.enabled = !lastVkDetectorOn
            detectors.add(dragLeftDetector)

        } else if (touchMode == "pointer_mode") {
            detectors.add(MovePointerDetector(this))
            detectors.add(ClickLeftMouseDetector(this))
            detectors.add(ClickRightMouseDetector(this))
            detectors.add(ScrollRollerDetector(this))
            detectors.add(TwoPointerScaleDetector(this))
            detectors.add(TwoPointerDragDetector(this))
            detectors.add(DragLeftMouseDetector(this))
        } else if (touchMode == "touch_mode") {
            if (lastFlagK0) {
                detectors.add(ClickLeftMouseDetector(this))
            } else if (lastFlagL0) {
                detectors.add(FingerTrackDetector(this))
            } else {
                detectors.add(ClickLeftMouseDetector(this))
                detectors.add(MoveTouchDetector(this))
                detectors.add(DragLeftMouseDetector(this))
                detectors.add(ScrollRollerDetector(this))
                detectors.add(TwoPointerDragDetector(this))
                detectors.add(TwoPointerScaleDetector(this))
            }
        }
    }

    /**
     * 刷新控层内手势识别器状态
     */
    fun refreshVkDetectors() {
        // Updates the popup snapshot and the two-pointer detectors in place, without a cancel or a
        // rebuild. Storing lastPopupShowing stops the next refreshDetectors call from rebuilding
        // for this change alone. Example: when pinchActive and rollActive are both false, both
        // detectors are disabled.
        if (activityViewModel.inputModeLive.value != "mode_vk") return

        lastPopupShowing = isPopupShowing()

        for (detector in detectors) {
            if (detector is TwoPointerScaleDetector || detector is TwoPointerDragDetector) {
                detector.enabled = isPopupShowing()
            }
        }
    }

}
