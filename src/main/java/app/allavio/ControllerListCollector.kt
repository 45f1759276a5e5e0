/*
 * Rebuilds the controller header card from a participant list, and runs again on every emission of
 * the session flow in disconnectAllCoroutine. It animates the card in or out when its visibility
 * flips. It splits participants by joinType into the external-device and my-device lists and
 * toggles each list's title and the disconnect-all button. It then builds a title with the total
 * count enlarged and bolded. It owns presenter.job: each call cancels the previous timestamp loop
 * and launches a new one over the freshly inflated rows.
 */
package app.allavio

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.device.model.ParticipantInfo
import app.stacktrace.Logger2
import app.text.appendWithSpan
import app.ui3.gone
import app.ui3.show
import com.ixsavo.app.R
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import app.ui.binding3.FormCardBinding
import app.util2.resString
import app.util2.spToPx

fun RemoteDeviceControllerHeaderPresenter.updateControllers(controllers: List<ParticipantInfo>) {
  Logger2.logWithTag("RemoteDeviceControllerHeaderPresenter", "controllers: $controllers")
  // Stops the previous timestamp loop, whose rows are about to be removed; a fresh loop is
  // launched at the end of this function.
  job?.cancel()

  val isVisible = controllers.isNotEmpty()
  val cardView = binding.root
  // The transition starts only when the card's shown state actually flips, so updating an already
  // visible card changes its contents without animating the container.
  if (isVisible != cardView.isVisible) {
    val container = cardView.parent.parent as ViewGroup
    TransitionManager.beginDelayedTransition(
      container,
      AutoTransition().apply { ordering = TransitionSet.ORDERING_TOGETHER },
    )
  }
  cardView.visibility = if (isVisible) View.VISIBLE else View.GONE


  // Participants with joinType 1 go to the my-device list and every other value to the external
  // list; both keep the input order.
  val regularControllers = controllers.filter { it.joinType != 1 }
  val takeoverControllers = controllers.filter { it.joinType == 1 }

  // External devices
  val footerContainer = binding.externalDeviceList
  if (regularControllers.isNotEmpty()) {
    footerContainer.show()
    // Rows are cleared and re-inflated on each call rather than diffed, giving one row per
    // participant, duplicates included.
    footerContainer.removeAllViews()
    regularControllers.forEach { controller ->
      footerContainer.addView(inflateItem(controller).root)
    }
  } else {
    footerContainer.gone()
    footerContainer.removeAllViews()
  }

  val detailContainer = binding.externalDeviceTitle
  detailContainer.visibility =
    if (regularControllers.isNotEmpty()) View.VISIBLE else View.GONE

  // My devices
  val iconContainer = binding.myDeviceList
  if (takeoverControllers.isNotEmpty()) {
    iconContainer.show()
    iconContainer.removeAllViews()
    takeoverControllers.forEach { controller ->
      iconContainer.addView(inflateItem(controller).root)
    }
  } else {
    iconContainer.gone()
    iconContainer.removeAllViews()
  }

  val flowView = binding.myDeviceTitle
  flowView.visibility =
    if (takeoverControllers.isNotEmpty()) View.VISIBLE else View.GONE

  val subtitleView = binding.disconnectAll
  // The disconnect-all button shows only while the view model reports no session.
  subtitleView.visibility =
    if (!activityViewModel.hasSession()) View.VISIBLE else View.GONE

  // Highlight the controller count in the title
  val raw = resString(R.string.switch_controller_format, controllers.size)
  // The count is found by searching the formatted title for its digits, and the first match wins;
  // for 12 controllers the span starts at the first "12" and countEnd is countStart + 2.
  val countStart = raw.indexOf(controllers.size.toString())
  val countEnd = countStart + controllers.size.toString().length
  val spannable = SpannableStringBuilder(raw)

  // Append the external device count
  if (regularControllers.isNotEmpty()) {
    spannable.appendWithSpan(
      resString(R.string.switch_controller_count_indicator, regularControllers.size),
    )
  }

  // These spans are set after the indicator is appended, but their range lies in the title prefix,
  // so the appended text is outside it.
  spannable.setSpan(
    AbsoluteSizeSpan(spToPx(14)),
    countStart,
    countEnd,
    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
  )
  spannable.setSpan(
    StyleSpan(Typeface.BOLD),
    countStart,
    countEnd,
    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
  )
  val titleView = (binding as FormCardBinding).titleView
  titleView.text = spannable

  // Start periodic refresh for timestamps
  job = lifecycleScope.launch { timestampRefreshCoroutine(this@updateControllers) }
}
