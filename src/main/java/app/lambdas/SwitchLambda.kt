package app.lambdas

import app.serialization.Userinfo as AccountInfo
import accountbinding.ActivityAccountInfoBinding as AccountInfoBinding
import android.view.View
import android.widget.TextView
import com.ixsavo.account.ui.dialog.DeleteAccountDialog
import com.ixsavo.virtual_key.ui.fragment.VKGuideFragment
import app.plan2.PlanViewModel as GuideViewModel
import app.prefs.AppPreferences as SPUtils
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely

/**
 * Shared lambda class: [kind] selects which body runs, [receiver] is the captured value it works on.
 */
class SwitchLambda(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
) : Function1<Any?, Any?> {
    /**
     * Every branch casts the argument and the receiver to the types its kind expects, and a
     * mismatch throws ClassCastException. Any other kind throws IllegalArgumentException (the kinds
     * no caller builds are in SwitchLambdaUnbuiltCases).
     */
    override fun invoke(p1: Any?): Any? {
        var result: Float = 0f
        val captured: Any? = this.receiver
        when (this.kind) {
            4 -> {
                p1 as View
                SPUtils.put("key_vk_edit_guide_shown", true)
                val fragment = captured as VKGuideFragment
                ((fragment.viewModelDelegate as Lazy<*>).value as GuideViewModel).currentPlan.value = null
                NavHostFragment.findNavController(fragment).navigateSafely(2131361918)
                return Unit
            }
            22 -> {
                val info = p1 as AccountInfo?
                val nameText: TextView = (captured as AccountInfoBinding).header.titleView
                val displayName: String? = if (info != null) info.nickName else null
                // A null account or a null name shows an empty string.
                nameText.setText(displayName ?: "")
                return Unit
            }
            28 -> {
                p1 as View
                val dialog = captured as DeleteAccountDialog
                dialog.callback.invoke()
                dialog.dismiss()
                return Unit
            }
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
