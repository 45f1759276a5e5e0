/*
 * Shows a settings-style screen built from view binding. onCreate sets the binding root as
 * content, fills the body subtitle and its color from resources, attaches a debounced click
 * handler to the body, and reveals the row dividers. onLayoutReady pads the root sideways by a
 * fraction of its measured width. Each onResume starts a PhoneNumberSettleJob for this activity,
 * and the reported screen name is the fixed page key.
 */
package com.ixsavo.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.children
import app.core.BaseActivity
import app.executors.ActivityUtils
import app.util2.ContextUtil
import delegates.inflateActivityBinding
import app.screen.PhoneNumberBindingInflater
import app.screen.PhoneNumberSettleJob
import app.ui3.setOnClickAction
import app.ui3.setDebouncedClickListener
import app.dispatch2.CallbackDispatcher
import app.ui3.setPaddingOptional
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.resColor
import app.util2.resString

@Route(path = "/app/PhoneNumberActivity")
class PhoneNumberActivity : BaseActivity() {

    private val pageKey: String = "pre_account_close"
    override fun getScreenName(): String {
        return pageKey
    }

    override fun onLayoutReady() {
        with(binding) {
            // root.width is zero until layout has happened, so this sizing lives in onLayoutReady
            // rather than onCreate.
            val scale =  if (ContextUtil.isTablet(this@PhoneNumberActivity)) 0.1f else 0.05f
            // With a root 1000 px wide, a tablet gets 100 px on each side and a phone 50 px;
            // toInt() drops any fraction.
            val margin = (root.width * scale).toInt()
            root.setPaddingOptional(left = margin, right = margin)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(com.ixsavo.app.R.anim.page_close_enter, com.ixsavo.app.R.anim.page_close_exit)
    }

    val binding by inflateActivityBinding(PhoneNumberBindingInflater.INFLATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.bodyBinding.apply {
            subtitleView.text = resString(2131951891)
            subtitleView.setTextColor(resColor(2131100754))
            root.setDebouncedClickListener(CallbackDispatcher(17, this@PhoneNumberActivity))
        }
        binding.settingList.apply {
            // Every item except the last one shows its divider
            children.forEachIndexed { index: Int,
                                      view: View ->
                if (index < childCount - 1) {
                    // With four rows, indices 0 to 2 become visible and index 3 keeps its layout
                    // visibility; every row but the last must contain v_divider, or the non-null
                    // View assignment fails.
                    val divider: View = view.findViewById(app.R.id.v_divider)
                    divider.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the settle job repeats each time the user
        // comes back to this page.
        this.launch { PhoneNumberSettleJob(this@PhoneNumberActivity).settle() }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
