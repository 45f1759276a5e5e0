package app.allavio

import android.view.View
import app.toolbar.ToastPopup
import app.util2.resString
import app.view.AbstractViewPresenter
import com.ixsavo.app.R

/**
 * The multi-touch hint of the session screen's hint layer. ScreenHintFragment creates it (next to
 * NotificationPermissionChecker, on the same anchor) only while multi-touch mode is on; once per
 * attach it shows a closable toast at the anchor saying what the mode does, and detaching
 * dismisses it. Written from its call site alone: the tree says nothing more about this hint.
 */
class AnchorHintPresenter(val anchorView: View) : AbstractViewPresenter() {

    private var hintPopup: ToastPopup? = null

    override fun onAttach() {
        super.onAttach()
        // Posted so the anchor is in its window before a popup is shown on it.
        anchorView.post(::showHint)
    }

    override fun onDetach() {
        super.onDetach()
        hintPopup?.dismiss()
        hintPopup = null
    }

    private fun showHint() {
        // Detached before the post ran, or already shown (and maybe closed) during this attach.
        if (!attached || hintPopup != null) return
        hintPopup = ToastPopup(anchorView).apply {
            setCloseVisible(true)
            setMessage(resString(R.string.multi_touch_hint), "")
            showToast()
        }
    }
}
