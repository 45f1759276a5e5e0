/*
 * Shows a wrap-content toolbar pill whose title, icon, divider and cancel text depend on
 * currentMode and authenticateStatus. The constructor inflates the toolbar layout into this view
 * and routes debounced title and cancel clicks to onClickAction and onClickCancel. Changing the
 * mode or the status re-runs updateViews, and a shake animator kept here is cancelled and its
 * offset reset when the view leaves the window.
 */
package com.ixsavo.app.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixsavo.app.R
import app.ui.binding.ToolbarBinding
import app.ui3.setDebouncedClickListener as clickWithDebounce
import app.ui3.gone
import app.ui3.setDrawableResources
import app.ui3.setStrokeOutline
import app.ui3.show
import app.util2.dpToPx

class RemoteAuthenticateView : FrameLayout {

    /**
     * Shared with shakeAnimator; onDetachedFromWindow cancels and clears it.
     */
    var animator: ValueAnimator? = null
    private val binding: ToolbarBinding
    private var authenticateStatus = DEFAULT_STATUS

    var onClickAction: (() -> Unit)? = null

    /** The running shake of a rejected finger, under the name the fingerprint result handler uses (s5alla). */
    var shakeAnimator: ValueAnimator?
        get() = animator
        set(value) {
            animator = value
        }

    /** One step of the rejected-finger shake: [unit] (-1..1) times 8 dp sideways (s5alla). */
    fun applyShakeOffset(unit: Float) {
        // With unit from -1 to 1 the view slides at most 8 dp either way.
        translationX = unit * dpToPx(8)
    }
    var onClickCancel: (() -> Unit)? = null
    var onClickEdit: (() -> Unit)? = null

    /**
     * Mode 1 shows the waiting title with the indicator icon; any other mode shows the arrow icon
     * and a title chosen by status. The initializer sets the field without calling the setter, so
     * the first render happens in the constructor.
     */
    var currentMode = 1
        set(value) {
            field = value
            updateViews(binding, authenticateStatus)
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setBackgroundResource(R.drawable.grey_cr10)
        setPadding(
            dpToPx(resources, 0.5f),
            dpToPx(resources, 0.5f),
            dpToPx(resources, 0.5f),
            dpToPx(resources, 0.5f)
        )
        // The layout is inflated with this view as its root, and binding must be set before
        // updateViews first runs.
        binding = ToolbarBinding.bind(View.inflate(context, R.layout.toolbar_view, this))
        binding.titleTv.setStrokeOutline()
        binding.cancelTv.setStrokeOutline()
        binding.titleTv.clickWithDebounce { this.onClickAction?.invoke() }
        binding.cancelTv.clickWithDebounce { this.onClickCancel?.invoke() }
        updateViews(binding, authenticateStatus)
    }

    fun getCurrentAuthenticateStatus() = authenticateStatus

    fun setAuthenticateStatus(authenticateStatus: Int) {
        this.authenticateStatus = authenticateStatus
        updateViews(binding, this.authenticateStatus)
    }

    private fun updateViews(binding: ToolbarBinding, authenticateStatus: Int) {
        if (this.currentMode == 1) {
            binding.titleTv.setText(R.string.screen_toolbar_auth_session_title_waiting)
            binding.titleTv.setDrawableResources(R.drawable.ic_remote_indicator)
            binding.line.gone()
            binding.cancelTv.gone()
        } else {
            binding.titleTv.setDrawableResources(R.drawable.ic_keyboard_arrow_down)
            // 只有状态 2 显示分割线和取消按钮，其他状态不改动文字
            when (authenticateStatus) {
                2 -> {
                    binding.titleTv.setText(R.string.screen_toolbar_auth_session_error)
                    binding.line.show()
                    binding.cancelTv.show()
                }
                1 -> {
                    binding.titleTv.setText(R.string.screen_toolbar_auth_session_success)
                    binding.line.gone()
                    binding.cancelTv.gone()
                }
                0 -> {
                    binding.titleTv.setText(R.string.screen_toolbar_auth_session_success)
                    binding.line.gone()
                    binding.cancelTv.gone()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
        // Clears any sideways offset left by a shake cut short.
        translationX = 0.0f
    }

    companion object {
        const val DEFAULT_STATUS = 0
    }
}
