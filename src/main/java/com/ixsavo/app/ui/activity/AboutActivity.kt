package com.ixsavo.app.ui.activity

import android.os.Bundle
import android.view.View
import app.core.BaseActivity
import app.executors.ActivityUtils
import app.util2.ContextUtil
import delegates.inflateActivityBinding
import app.screen.AboutBindingInflater
import app.screen.AboutClickListener
import app.screen.VersionLongClickListener
import app.ui.dialog.LayoutChangeHandler
import app.ui3.setOnClickAction
import androidx.core.view.updatePadding as updatePaddingSafe
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.app.R
import ui.compat.UiCallbacks
import app.router.Router
import androidx.core.view.ViewCompat
import androidx.core.view.children
import app.util2.resString
import app.support2.UpgradeDialogFactory

@Route(path = "/app/AboutActivity")
class AboutActivity : BaseActivity() {
    /**
     * Opts out of edge-to-edge, while ContactActivity opts in.
     */
    override fun isEdgeToEdge(): Boolean {
        return false
    }

    override fun getScreenName(): String {
        return "about"
    }

    /**
     * The bottom animations are applied after super.finish(), so closing this screen uses them
     * instead of the default exit transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out)
    }

    val binding by inflateActivityBinding(AboutBindingInflater.INFLATE)

    override fun onLayoutReady() {
        // Padding is 10% of the root width on each side on tablets and 5% on phones, truncated to
        // whole pixels. A 1080 px phone gets 54 px and a 1600 px tablet gets 160 px per side.
        val barMargin = (binding.root.width * (if (ContextUtil.isTablet(this)) 0.1f else 0.05f)).toInt()
        binding.root.updatePaddingSafe(right = barMargin, left = barMargin)
    }

    override fun isOrientationLocked(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        UpgradeDialogFactory(7).report()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, Router(8))
        with(binding) {
            // Inside with(binding), this is the binding, so the long-click listener receives the
            // whole binding rather than the activity.
            avatarImage.setOnLongClickListener(VersionLongClickListener(this))
            // The version is filled into the template as the literal "1.1.0", the same number that
            // BlinkApplication writes into Logger2.appVersion.
            bioText.text = resString(R.string.about_version_template, "1.1.0")
            actionBinding.apply {
                subtitleView.text = resString(R.string.about_privacy)
                titleView.text = getString(R.string.about_privacy_url)
                root.setOnClickAction(AboutClickListener(this@AboutActivity, 0))
            }
            phoneBinding.apply {
                subtitleView.text = resString(R.string.about_phone_number)
                root.setOnClickAction(AboutClickListener(this@AboutActivity, 1))
            }
            emailBinding.apply {
                subtitleView.text = resString(R.string.about_email_address)
                root.setOnClickAction(AboutClickListener(this@AboutActivity, 2))
            }
            avatarBinding.apply {
                subtitleView.text = resString(R.string.about_pic_copyright)
                root.setOnClickAction(AboutClickListener(this@AboutActivity, 3))
            }
            // Inside apply, this is settingList, so childCount counts its rows. With four rows,
            // indices 0 to 2 get a divider and index 3 keeps its default visibility.
            settingList.apply {
                // Show a divider under every row except the last one
                children.forEachIndexed { index, view ->
                    if (index < this.childCount - 1) {
                        view.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
                    }
                }
            }
            ViewCompat.setOnApplyWindowInsetsListener(scrollContent, UiCallbacks(8))
            scrollContent.addOnLayoutChangeListener(LayoutChangeHandler(1, this@AboutActivity))
        }
    }

}
