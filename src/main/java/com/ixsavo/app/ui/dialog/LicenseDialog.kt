/*
 * Shows a consent dialog that cannot be cancelled, with agree and reject buttons and a body text
 * containing two tappable links. Its window size is computed in `onViewCreated` and computed again
 * in `onConfigurationChanged`, because the display metrics change on rotation. The body comes from
 * a string resource that is split on a two-double-quote marker. The user agreement link goes after
 * the first piece and the privacy policy link after the second, both appended by `appendLink`. If
 * the resource does not split into exactly three pieces, a fallback string is shown instead.
 */
package com.ixsavo.app.ui.dialog

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.LicenseBindingInflater
import app.dialog.LicenseDialogAction
import app.dialog.LinkClickSpan
import app.text.appendWithSpan
import app.ui3.setDebouncedClickListener
import app.viewbinding.viewBinding
import com.ixsavo.app.R
import com.ixsavo.widget.dialog.AnimationDialog
import app.util2.dpToPx

class LicenseDialog : AnimationDialog() {
    /**
     * Provides the root that `onCreateView` returns and the views wired below.
     */
    private val binding by viewBinding(LicenseBindingInflater.INSTANCE)

    var licenseHelper: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableCancelable(false)
        this.setStyle(STYLE_NORMAL, R.style.ZdDialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tablets get a fixed 400dp width. Phones get the screen width minus a 30dp margin on each
        // side. For example, a 1080px screen at density 3 gives 1080 − 2 × 90 = 900px.
        val clRootWidth = if (isTablet()) {
            dpToPx(400)
        } else {
            (requireContext().resources.displayMetrics.widthPixels - dpToPx(resources, 30) * 2)
        }
        // Tablets get a fixed 440dp height, and phones get 64% of the screen height. For example,
        // a 2400px screen gives a height of 1536px.
        val clRootHeight = if (isTablet()) {
            dpToPx(440)
        } else {
            (requireContext().resources.displayMetrics.heightPixels * 0.64).toInt()
        }
        // 设置宽高
        dialog?.window?.setLayout(clRootWidth, clRootHeight)
        // Agree and reject share one action type and are told apart by index 0 or 1.
        binding.agreeTv.setDebouncedClickListener(LicenseDialogAction(this, 0))
        binding.rejectTv.setDebouncedClickListener(LicenseDialogAction(this, 1))

        // 文本设置
        val text = getString(R.string.license_tip)
        // 使用""来分割字符串
        val parts = text.split("\"\"")

        // Without `LinkMovementMethod`, taps never reach the link spans. The transparent highlight
        // hides the colour flash on a tapped link.
        binding.contentTv.movementMethod = LinkMovementMethod.getInstance()
        binding.contentTv.highlightColor = Color.TRANSPARENT

        // For example, "Read ""and"" here" splits into ["Read ", "and", " here"], producing "Read
        // " + agreement link + "and" + policy link + " here".
        binding.contentTv.text = if (parts.size == 3) {
            // 创建SpannableStringBuilder
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.appendWithSpan(parts[0])
            // 自处理超链接
            appendLink(
                spannableStringBuilder,
                R.string.user_agreement,
                "https://www.app-vendor.example/license/user-agreement.html"
            )
            spannableStringBuilder.appendWithSpan(parts[1])
            appendLink(
                spannableStringBuilder,
                R.string.privacy_policy,
                "https://www.app-vendor.example/license/privacy-policy.html"
            )
            spannableStringBuilder.appendWithSpan(parts[2])
            // 显示
            spannableStringBuilder
        } else {
            getString(R.string.jx_text)
        }
    }

    /**
     * The builder's length is recorded before appending the resource text, and both spans then
     * cover only that appended range. `SPAN_INCLUSIVE_EXCLUSIVE` excludes text appended at the
     * end, so the piece that follows does not become part of the link.
     */
    fun appendLink(spannableStringBuilder: SpannableStringBuilder, str: Int, link: String) {
        val linkTextColor =
            androidx.core.content.res.ResourcesCompat.getColor(
                this.getResources(), R.color.colorPrimary, null
            )

        val text = getString(str)
        val linkClickSpan = LinkClickSpan(link, this@LicenseDialog)
        val startIndex = spannableStringBuilder.length
        val colorSpan = ForegroundColorSpan(linkTextColor)
        // This is the same index as `startIndex`, since nothing has been appended between the two
        // reads.
        val startIndex1 = spannableStringBuilder.length
        spannableStringBuilder.appendWithSpan(text)
        spannableStringBuilder.setSpan(
            colorSpan, startIndex1, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            linkClickSpan, startIndex, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    // 切换横屏或者竖屏的时候
    override fun onConfigurationChanged(newConfig: Configuration) {
        // This mirrors the sizing in `onViewCreated`. The window is resized with the new
        // orientation's metrics.
        super.onConfigurationChanged(newConfig)
        val clRootWidth = if (isTablet()) {
            dpToPx(400)
        } else {
            (requireContext().resources.displayMetrics.widthPixels - dpToPx(resources, 30) * 2)
        }
        val clRootHeight = if (isTablet()) {
            dpToPx(440)
        } else {
            (requireContext().resources.displayMetrics.heightPixels * 0.64).toInt()
        }
        // 设置宽高
        dialog?.window?.setLayout(clRootWidth, clRootHeight)
    }
}
