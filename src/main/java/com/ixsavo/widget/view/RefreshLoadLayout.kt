/*
 * Stacks an optional refresh header, a content view and an optional load footer vertically, keeps
 * the header and footer hidden behind negative margins, and reveals them by scrolling this layout
 * when nested scrolling from the content reaches an edge. Each nested pre-scroll is first offered
 * to this layout's own nested-scroll parent through NestedScrollingChildHelper, and only the
 * leftover moves this layout: negative scrollY exposes the header and positive scrollY the footer.
 * On release, onStopNestedScroll decides whether to report a refresh or snap back, and
 * onRefreshEnd or scrollAnimator brings scrollY back to 0. Header and footer heights are taken in
 * onLayout, so neither can be exposed before a layout pass has measured it.
 */
package com.ixsavo.widget.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui5.StyleableAttrs
import com.tencent.mars.xlog.Log
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import app.recycler.ui.ClickCallback
import app.recycler.ui.CompletionCallback
import app.stacktrace.Logger2

class RefreshLoadLayout : LinearLayout, NestedScrollingParent3, NestedScrollingChild,
    ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /**
     * Property initializers run before this body, so scrollAnimator and both helpers already exist
     * here; only attributes that are set get visited, so otherwise contentViewId stays 0 and
     * autoLoadMore false.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        orientation = VERTICAL
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.refreshLoadLayout, 0, 0)
        val length = typedArray.indexCount
        for (i in 0 until length) {
            when (val index = typedArray.getIndex(i)) {
                1 -> {
                    contentViewId = typedArray.getResourceId(index, 0)
                }
                0 -> {
                    autoLoadMore = typedArray.getBoolean(index, false)
                }
            }
        }
        typedArray.recycle()
        scrollAnimator.addUpdateListener(this)
        scrollAnimator.addListener(this)
        // Turns on nested scrolling for this view, then copies the flag to the child helper, first
        // stopping any nested scroll the helper had open.
        ViewCompat.setNestedScrollingEnabled(this, true)
        val nestedScrollingEnabled = isNestedScrollingEnabled
        if (nestedScrollingHelper.isNestedScrollingEnabled) {
            ViewCompat.stopNestedScroll(this)
        }
        nestedScrollingHelper.isNestedScrollingEnabled = nestedScrollingEnabled
    }

    private val tag = "RefreshLoadLayout"
    /**
     * Replacing the header removes the old one and zeroes refreshHeight so the next onLayout
     * measures and hides the new one; the header is added first and INVISIBLE, which still takes
     * space and can be measured.
     */
    var refreshView: View? = null
        set(value) {
            field?.let(::removeView)
            field = value
            refreshHeight = 0
            value?.let {
                addView(it, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                it.visibility = View.INVISIBLE
            }
        }
    /**
     * 0 means not measured yet; while it is 0, scrollHeaderBy can move nothing.
     */
    var refreshHeight = 0
    /**
     * Resolved once in onLayout from contentViewId; until then the nested-scroll handlers only
     * pass events on.
     */
    private var contentView: View? = null
    private var contentViewId = 0
    /**
     * Works like refreshView, but the footer is appended last and measured into loadHeight.
     */
    var loadView: View? = null
        set(value) {
            field?.let(::removeView)
            field = value
            loadHeight = 0
            value?.let {
                addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                it.visibility = View.INVISIBLE
            }
        }
    private var loadHeight = 0
    var autoLoadMore = false
    /**
     * Its value falls from 1 to 0 and scales the scrollY captured at start: from -120, 0.5 gives
     * -60 and 0 gives 0.
     */
    private val scrollAnimator = ValueAnimator.ofFloat(1F, 0F).setDuration(300)
    private var animStartScrollY = 0
    private val nestedScrollOffsets = NestedScrollingParentHelper(this)
    private val nestedScrollingHelper = NestedScrollingChildHelper(this)
    private var lastDy = 0
    /**
     * While either flag is set, a release in onStopNestedScroll leaves the header and footer where
     * they are.
     */
    private var isRefreshing = false
    private var isLoading = false
    private var refreshLoadListener: CompletionCallback? = null
    private var refreshLoadFullyListener: ClickCallback? = null

    fun setRefreshLoadListener(listener: CompletionCallback) {
        refreshLoadListener = listener
    }

    fun setRefreshLoadFullyListener(listener: ClickCallback) {
        refreshLoadFullyListener = listener
    }

    /**
     * The untyped overloads forward with type 0, the touch type, to the typed versions below.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        onNestedPreScroll(target, dx, dy, consumed, 0)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
    ) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0)
    }

    /**
     * Flings pass straight to the outer parent; this layout never consumes one.
     */
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        return onStartNestedScroll(child, target, nestedScrollAxes, 0)
    }

    override fun onNestedScrollAccepted(child: View, target: View, nestedScrollAxes: Int) {
        onNestedScrollAccepted(child, target, nestedScrollAxes, 0)
    }

    override fun onStopNestedScroll(target: View) {
        onStopNestedScroll(target, 0)
    }

    /**
     * The child-side methods delegate to the helper with type 0.
     */
    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollingHelper.startNestedScroll(axes, 0)
    }

    override fun stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll(0)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollingHelper.hasNestedScrollingParent(0)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
    ): Boolean {
        return nestedScrollingHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            0
        )
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    /**
     * Runs once scrollY is back to 0, including after end(), and hides whichever edge view is
     * shown.
     */
    override fun onAnimationEnd(animation: Animator) {
        Log.d("[${Logger2.tagPrefix}][$tag]", "onAnimationEnd")
        if (isRefreshViewVisible()) {
            refreshView?.visibility = View.INVISIBLE
        }
        if (isLoadViewVisible()) {
            loadView?.visibility = View.INVISIBLE
        }
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    /**
     * Captures the starting position that onAnimationUpdate scales down.
     */
    override fun onAnimationStart(animation: Animator) {
        if (animation == scrollAnimator) {
            animStartScrollY = scrollY
        }
    }

    /**
     * Value 1 would only repeat the start position, so that frame is skipped; toInt truncates
     * toward zero, so 0.5 of -125 gives -62.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (animation == scrollAnimator) {
            val value = animation.animatedValue as Float
            if (value == 1F) {
                return
            }
            scrollTo(0, (value * animStartScrollY).toInt())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Keeps frame updates from scrolling a detached layout.
        scrollAnimator.cancel()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The view found must carry LinearLayout.LayoutParams, as a direct child does;
        // WRAP_CONTENT with weight 1 makes it fill the height left beside the header and footer,
        // and reassigning the params requests a new layout.
        if (contentViewId > 0) {
            if (contentView == null) {
                contentView = findViewById<View>(contentViewId).also {
                    (it.layoutParams as LinearLayout.LayoutParams).also { layoutParam ->
                        layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParam.weight = 1F
                    }
                    it.layoutParams = it.layoutParams
                }
            }
        }
        // Hide the header and footer behind negative margins once their heights are known
        if (refreshHeight == 0 && isRefreshViewVisible()) {
            // Example: a 150 px header gets topMargin -150, so at scrollY 0 it sits just above the
            // top edge and at scrollY -150 it shows fully; this runs only while refreshHeight is
            // 0.
            refreshHeight = refreshView!!.height
            Log.d("[${Logger2.tagPrefix}][$tag]", "onLayout refreshHeight $refreshHeight")
            (refreshView!!.layoutParams as LinearLayout.LayoutParams).also {
                it.topMargin = -refreshHeight
                refreshView!!.layoutParams = it
            }
        }
        if (loadHeight == 0 && isLoadViewVisible()) {
            loadHeight = loadView!!.height
            Log.d("[${Logger2.tagPrefix}][$tag]", "onLayout loadHeight $loadHeight")
            (loadView!!.layoutParams as LinearLayout.LayoutParams).also {
                // The footer likewise sits just below the bottom edge until scrollY reaches
                // loadHeight.
                it.bottomMargin = -loadHeight
                loadView!!.layoutParams = it
            }
        }
    }

    // Pulls the refresh header or pushes the load footer when the content can't scroll further
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // The outer parent gets first pick, and its share lands in consumed[1]; for example, dy
        // -40 with -10 taken leaves -30.
        nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, null, type)
        val dyUnconsumed = dy - consumed[1]
        // Stored so that onStopNestedScroll knows the direction of the last drag.
        lastDy = dyUnconsumed
        contentView?.let {
            if (dyUnconsumed < 0) {
                // Only touch drags reveal the header, and only while the content is at its top.
                if (type == 0) {
                    if (!it.canScrollVertically(-1)) {
                        // The array is passed as the consumed argument, so it collects what the
                        // outer parent takes of the leftover; with no outer parent it stays 0 and
                        // all of the leftover goes to scrollHeaderBy.
                        val offsetInWindow = IntArray(2)
                        dispatchNestedScrollInternal(
                            null,
                            0,
                            0,
                            dx,
                            dyUnconsumed,
                            offsetInWindow,
                            type
                        )
                        consumed[1] += offsetInWindow[1] + (scrollHeaderBy(dyUnconsumed - offsetInWindow[1]))
                    }
                }
            }
            if (dyUnconsumed > 0 && scrollY < 0) {
                // An exposed header is retracted first, and the rest goes to the content.
                consumed[1] += scrollHeaderBy(dyUnconsumed)
            } else if (dyUnconsumed > 0) {
                // The footer is revealed by touch drags, and also by flings when autoLoadMore is
                // set, once the content is at its bottom.
                if (type == 0 || autoLoadMore) {
                    if (!it.canScrollVertically(1)) {
                        val offsetInWindow = IntArray(2)
                        dispatchNestedScrollInternal(
                            null,
                            0,
                            0,
                            dx,
                            dyUnconsumed,
                            offsetInWindow,
                            type
                        )
                        var loadDy = dyUnconsumed - offsetInWindow[1]
                        var loadConsumed = 0
                        // Clamps scrollY to at most loadHeight: with loadHeight 100, scrollY 80
                        // and loadDy 50, loadDy becomes 20. A GONE or null footer consumes
                        // nothing.
                        if (isLoadViewVisible()) {
                            val lastScrollY = loadDy + scrollY
                            when {
                                lastScrollY < 0 -> loadDy = -scrollY
                                lastScrollY > loadHeight -> loadDy = loadHeight - scrollY
                            }
                            if (loadDy != 0) {
                                loadView?.visibility = View.VISIBLE
                                scrollBy(0, loadDy)
                            }
                            loadConsumed = loadDy
                        }
                        consumed[1] += offsetInWindow[1] + loadConsumed
                    }
                }
            }
        }
    }

    /**
     * The helper gets null for the window offset and fills consumed with what the outer parent
     * takes.
     */
    fun dispatchNestedScrollInternal(
        offsetInWindow: IntArray?,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        consumed: IntArray,
        type: Int
    ) {
        nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type, consumed)
    }

    /**
     * Post-scroll distance goes to the outer parent unchanged; this layout moves only in
     * onNestedPreScroll.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        dispatchNestedScrollInternal(null, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, consumed, type)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type)
    }

    /**
     * Opens a matching nested scroll with the outer parent and accepts only when the vertical bit,
     * ViewCompat.SCROLL_AXIS_VERTICAL = 2, is set.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        Log.d("[${Logger2.tagPrefix}][$tag]", "onStartNestedScroll $axes")
        nestedScrollingHelper.startNestedScroll(axes, type)
        return (axes and 2) != 0
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        nestedScrollOffsets.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        nestedScrollingHelper.stopNestedScroll(type)
        nestedScrollOffsets.onStopNestedScroll(target, type)
        Log.d("[${Logger2.tagPrefix}][$tag]", "onStopNestedScroll, lastDy $lastDy, type $type, isRefreshing $isRefreshing, isLoading $isLoading, target $target")
        contentView?.also {
            if (!isRefreshing && !isLoading) {
                // With refreshHeight 150, a release at scrollY -150 with refreshLoadFullyListener
                // set calls onEvent and keeps the header shown with isRefreshing true. A release
                // at -90, or one with no such listener, calls onComplete2 and snaps back.
                if (isRefreshViewVisible() && scrollY < 0) {
                    var endRefresh = false
                    refreshLoadFullyListener?.let {
                        if (isRefreshViewVisible() && scrollY < 0) {
                            if (scrollY == -refreshHeight) {
                                it.onEvent()
                                endRefresh = true
                            }
                        }
                    }
                    if (!endRefresh) {
                        refreshLoadListener?.onComplete2()
                    }
                    isRefreshing = endRefresh
                    if (!endRefresh) {
                        onRefreshEnd(false)
                    }
                }
                if (isLoadViewVisible() && scrollY > 0) {
                    refreshLoadFullyListener?.let {
                        if (isLoadViewVisible() && scrollY > 0) {
                            if (scrollY == loadHeight) {
                            }
                        }
                    }
                    var endLoad = false
                    isLoading = endLoad
                    Log.d("[${Logger2.tagPrefix}][$tag]", "onLoadEnd $endLoad")
                    isLoading = endLoad
                    // An exposed footer is snapped back through end(), and the content view is
                    // then scrolled by loadHeight, for example 100 px down its own content.
                    if (isLoadViewVisible() && scrollY > 0) {
                        scrollAnimator.end()
                        contentView?.scrollBy(0, loadHeight)
                    }
                }
            }
            // Without a header, a release after a downward pull at the content's top still calls
            // onComplete2; without a footer, the matching upward case only clears isLoading.
            if (!isRefreshing && !isLoading) {
                if (refreshView == null) {
                    if (lastDy < 0) {
                        if (!it.canScrollVertically(-1)) {
                            refreshLoadListener?.onComplete2()
                            isRefreshing = false
                        }
                    }
                }
                if (loadView == null) {
                    if (lastDy > 0) {
                        if (!it.canScrollVertically(1)) {
                            isLoading = false
                        }
                    }
                }
            }
        }
        // Cleared so the next gesture starts without a stale direction.
        lastDy = 0
    }

    /**
     * Also reports whether the content view can scroll, so an outer container asking this layout
     * sees the content's scroll state.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        return if (super.canScrollVertically(direction)) {
            true
        } else {
            contentView?.canScrollVertically(direction) == true
        }
    }

    /**
     * Clamps scrollY to the range -refreshHeight to 0 and returns the distance moved. For example,
     * with refreshHeight 150, scrollY -130 and dy -40 gives -20, and scrollY -30 with dy 50 gives
     * 30. Returns 0 when the header is GONE or null.
     */
    fun scrollHeaderBy(dy: Int): Int {
        var consumed = 0
        if (isRefreshViewVisible()) {
            consumed = dy
            var lastScrollY = consumed + scrollY
            when {
                lastScrollY > 0 -> consumed = -scrollY
                lastScrollY < -refreshHeight -> {
                    lastScrollY = scrollY + refreshHeight
                    consumed = -(lastScrollY)
                }
            }
            if (consumed != 0) {
                refreshView?.visibility = View.VISIBLE
                scrollBy(0, consumed)
            }
            return consumed
        }
        return consumed
    }

    /**
     * INVISIBLE counts as visible, since that is how the header and footer rest; only GONE or null
     * count as absent.
     */
    fun isLoadViewVisible(): Boolean {
        return loadView?.run {
            visibility != View.GONE
        } == true
    }

    fun isRefreshViewVisible(): Boolean {
        return refreshView?.run {
            visibility != View.GONE
        } == true
    }

    /** The name the list screens use for [onRefreshEnd]. */
    fun finishRefresh(smooth: Boolean) = onRefreshEnd(smooth)

    /**
     * Clears isRefreshing. If the header is exposed, smooth starts the animator unless it has
     * already started; otherwise end() jumps scrollY to 0 at once, firing onAnimationEnd, and the
     * content view is scrolled by -refreshHeight.
     */
    fun onRefreshEnd(smooth: Boolean) {
        Log.d("[${Logger2.tagPrefix}][$tag]", "onRefreshEnd $smooth")
        isRefreshing = false
        if (isRefreshViewVisible() && scrollY < 0) {
            scrollAnimator.apply {
                if (smooth) {
                    if (!isStarted) {
                        start()
                    }
                } else {
                    end()
                    contentView?.scrollBy(0, -refreshHeight)
                }
            }
        }
    }
}
