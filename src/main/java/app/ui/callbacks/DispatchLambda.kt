/*
 * Runs one of several unrelated UI callbacks from a single function object, chosen by the integer
 * case given at construction. The two captured values, first and second, and the call argument are
 * cast to the types each case expects, so a case built with the wrong captured types fails with a
 * ClassCastException when invoked. The cases update virtual-key selection state, highlight
 * wheel-edit options and expand the key preview area, remove a key from a combined preview layout,
 * fill in a login message dialog, and set up an account row. Every case returns Unit.
 */
package app.ui.callbacks

import accountbinding.ActivityAccountInfoBinding as AccountInfoBinding
import app.settings.ui.AccountInfoClickHandler as AccountInfoAction
import app.serialization.Userinfo as UserInfo
import com.ixsavo.account.ui.activity.AccountInfoActivity
import app.ui3.invisible
import app.ui3.setOnClickAction
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixsavo.account.ui.fragment.OAuthLoginFragment
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment
import com.ixsavo.virtual_key.ui.fragment.VKWheelEditFragment
import com.ixsavo.virtual_key.ui.view.CombinedVKPreLayout
import com.ixsavo.widget.dialog.MessageDialog
import com.tencent.mars.xlog.Log
import gestures.SlotLambda
import lambdas.MatchLambda
import app.stacktrace.Logger2 as LogConfig
import account.ui2.DialogDismissAction as LoginDialogAction
import account.ui2.NoOpAction
import androidx.compose.runtime.MutableState as MutableValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList as StateList
import app.ui3.getParentGroup
import app.ui3.gone
import app.ui3.show
import bindings.RowBinding as AgreementBinding
import databinding.KeyItemBinding
import com.ixsavo.virtual_key.databinding.FragmentVkWheelEditBinding as WheelEditBinding
import app.virtualkey.VirtualKey

class DispatchLambda(val case: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {

    /**
     * Arguments are stored swapped: the first parameter becomes second and the second becomes
     * first. For example, DispatchLambda(a, b) gives case 1, first = b, second = a.
     */
    constructor(second: StateList<*>, first: StateList<*>) : this(1, first, second)


    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (case) {
            0 -> {
                val autoHideOpen = arg as Boolean
                val fragment = first as VKViewControlFragment
                // Replaces the view state with a copy where only autoHideOpen changes, so the
                // other fields keep their values.
                fragment.viewState.value = fragment.viewState.value.copy(autoHideOpen = autoHideOpen)
                val keyStates = second as StateList<MutableValue<VirtualKey>>
                // Select every key only when none is selected yet
                if (keyStates.any { it.value.selected }) {
                    // Returns from invoke itself, so the loop that selects all items is skipped.
                    return Unit
                }
                for (key in fragment.selectionViewModel.items) {
                    key.selected = true
                }
                Unit
            }

            1 -> {
                // A key whose vkId is absent from the map keeps its current selection. For
                // example, with the map {"a" to true}, an unselected key "b" stays unselected.
                val map = arg as Map<String, Boolean>
                val keyStates = second as StateList<MutableValue<VirtualKey>>
                keyStates.forEachIndexed { index, state ->
                    val key = state.value
                    key.selected = map[key.vkId] ?: key.selected
                    // Changing key.selected is not itself a write to the list. Storing a new state
                    // object at the index is, so readers of the list see the change.
                    keyStates[index] = mutableStateOf(key)
                }
                val otherKeyStates = first as StateList<MutableValue<VirtualKey>>
                otherKeyStates.forEachIndexed { index, state ->
                    val key = state.value
                    key.selected = map[key.vkId] ?: key.selected
                    otherKeyStates[index] = mutableStateOf(key)
                }
                Unit
            }

            2 -> {
                // A null argument and -1 both leave all four options unselected. A value from 0 to
                // 3 selects exactly that option.
                val selectedIndex = arg as Int?
                val binding = first as WheelEditBinding
                binding.option0.isSelected = selectedIndex == 0
                binding.option1.isSelected = selectedIndex == 1
                binding.option2.isSelected = selectedIndex == 2
                binding.option3.isSelected = selectedIndex == 3
                val fragment = second as VKWheelEditFragment
                // Only -1 hides the keyboard. A null argument takes this branch and shows it.
                if (selectedIndex != -1) {
                    // keyboardVisible guards the expansion, so repeated selections start the
                    // transition only once.
                    if (!fragment.keyboardVisible) {
                        fragment.keyboardVisible = true
                        Log.d("[" + LogConfig.prefix + "][VKWheelEditFragment]", "show vk keyboard")
                        val preLayout: FrameLayout = fragment.binding.preLayout
                        val group = preLayout.getParentGroup()
                        val transition: Transition = ChangeBounds()
                        transition.duration = 100L
                        transition.interpolator = LinearInterpolator()
                        // The delayed transition must begin before the layout params change, so
                        // that ChangeBounds animates the resize over 100 ms instead of jumping.
                        TransitionManager.beginDelayedTransition(group, transition)
                        val view: View = fragment.binding.preLayout
                        val params = view.layoutParams as LinearLayout.LayoutParams
                        params.bottomMargin = 0
                        // A height of 0 with weight 1 makes preLayout take the remaining space of
                        // its LinearLayout parent.
                        params.height = 0
                        params.weight = 1.0f
                        view.layoutParams = params
                        // group may be null, in which case no layout pass is requested here.
                        group?.requestLayout()
                    }
                } else {
                    fragment.hideVkKeyboard()
                }
                Unit
            }

            13 -> {
                val itemBinding = arg as KeyItemBinding
                itemBinding.root.tag = null
                val layout = first as CombinedVKPreLayout
                val keyId = second as String
                // Removes every entry in keys that the predicate built from keyId accepts.
                layout.keys.removeAll(MatchLambda(keyId, 10))
                val text = itemBinding.root.resources.getString(2131951822)
                itemBinding.nameTv.text = text
                itemBinding.removeIv.gone()
                layout.getKeyLayout(1, SlotLambda(8))
                layout.getKeyLayout(2, SlotLambda(9))
                // keyCount is set before the listener runs, so the listener reads the updated
                // count. If onCountChanged is null, nothing is notified.
                layout.keyCount = 1
                layout.onCountChanged?.invoke(0)
                Unit
            }

            27 -> {
                val dialog = arg as MessageDialog
                dialog.setTitleRes(2131952511)
                // The message comes from the captured first value and may be null.
                dialog.setMessageText(first as String?)
                val fragment = second as OAuthLoginFragment
                dialog.setConfirmButton(2131952368, LoginDialogAction(fragment, dialog, 2))
                // The negative button gets empty text and an action that does nothing.
                dialog.setNegativeButton("", NoOpAction.INSTANCE)
                Unit
            }

            20 -> {
                val userInfo = arg as UserInfo?
                val row = (first as AccountInfoBinding).linkRow
                // A null user info is handled the same way as a user without a real name, so the
                // arrow is shown and the row is clickable.
                if (userInfo != null && userInfo.hasRealName) {
                    row.arrowIv.invisible()
                    row.statusTv.setText(2131952415)
                    // Clearing the listener keeps a row that was clickable before from reacting
                    // once the real name is present.
                    row.root.setOnClickListener(null)
                } else {
                    row.arrowIv.show()
                    row.statusTv.setText(2131952416)
                    val root = row.root
                    val activity = second as AccountInfoActivity
                    root.setOnClickAction(AccountInfoAction(activity, 1))
                }
                Unit
            }
            else -> throw IllegalArgumentException("Unknown kind: " + case)
        }
    }
}
