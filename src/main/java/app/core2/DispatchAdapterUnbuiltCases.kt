package app.core2

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.ui.binding3.AppBarBinding
import app.ui.dialog.LayoutChangeHandler
import app.ui3.setRoundedCorners
import app.ui3.updateMargins
import app.ui3.updatePaddings
import feedback.binding.EditTextHelper
import app.util2.dpToPx
import app.util2.dpToPxFloat

/**
 * Cases of [DispatchAdapter] that no code constructs, moved here unchanged: the EditText
 * constructor (type 23) and the type 6 window-insets case out of onApplyWindowInsets' `when`.
 * The app builds DispatchAdapter only with types 0, 10, 20 and 21. Kept out of the build (a
 * `keep:` line in out-of-build.txt).
 */
internal abstract class DispatchAdapterUnbuiltCases {
    var `$type`: Int = 0
    var `$functionDelegate`: Any? = null

    constructor(text: EditText) {
        `$type` = 23
        `$functionDelegate` = EditTextHelper(text)
    }

    fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        when (`$type`) {
            // The top inset is added to each top offset so the header content stays clear of it.
            // For example, with a 24px inset the back button's top margin becomes r(17) + 24.
            6 -> {
                val topInset = insets.getInsets(129).top
                val bottomInset = insets.getInsets(2).bottom
                val containerBottom = dpToPx(20) + bottomInset
                val binding = `$functionDelegate` as AppBarBinding
                val btnBack = binding.btnBack
                btnBack.updateMargins(top = dpToPx(17) + topInset)
                val btnBackBackground = binding.btnBackBackground as View
                btnBackBackground.updateMargins(top = dpToPx(17) + topInset)
                val header = binding.header
                header.minimumHeight = dpToPx(52) + topInset
                header.layoutParams.height = dpToPx(168.5f) + topInset
                val ivGameLogo = binding.ivGameLogo
                ivGameLogo.setRoundedCorners(dpToPxFloat(8))
                ivGameLogo.updateMargins(top = dpToPx(60) + topInset)
                val actionContainer: View = binding.actionContainer as LinearLayout
                actionContainer.updatePaddings(bottom = containerBottom)
                actionContainer.addOnLayoutChangeListener(LayoutChangeHandler(2, binding))
                return insets
            }
        }
        return insets
    }
}
