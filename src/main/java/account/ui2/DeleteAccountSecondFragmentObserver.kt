/*
 * Reacts to values observed for the second delete-account screen, with type choosing how p1 is
 * read. Type 0 treats it as a countdown in seconds for the verify text. Type 1 treats it as an
 * optional Userinfo whose email fills the email text. Any other type treats it as the bottom
 * padding for the root view.
 */
package account.ui2

import app.serialization.Userinfo
import com.ixsavo.account.R
import com.ixsavo.account.ui.fragment.DeleteAccountSecondFragment

class DeleteAccountSecondFragmentObserver(
	val fragment: DeleteAccountSecondFragment,
	val type: Int
) : Function1<Any?, Unit> {
	override fun invoke(p1: Any?) {
		val fragment = this.fragment
		when (type) {
			0 -> {
				val value = p1 as Int

				with(fragment) {
					// For example, 30 shows "30 S" with the view disabled, while 0 or a negative
					// value restores the get-code text and enables it.
					val text = if (value > 0) {
						"$value S"
					} else {
						getString(R.string.get_code)
					}
					binding2.verifyTv.text = text
					binding2.verifyTv.isEnabled = value <= 0
				}
			}

			1 -> {
				(p1 as Userinfo?)?.let { userinfo ->
					fragment.binding2.emailTv.text = fragment.getString(R.string.entered_email, userinfo.email)
				}
			}

			else -> {
				// Only the bottom padding changes; the other three sides keep their current
				// values.
				val root = fragment.binding2.root
				root.setPadding(
					root.paddingLeft,
					root.paddingTop,
					root.paddingRight,
					(p1 as Int)
				)
			}
		}
	}
}
