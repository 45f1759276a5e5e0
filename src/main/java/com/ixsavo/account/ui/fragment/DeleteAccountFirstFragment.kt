/*
 * Shows the first account-deletion step, where an agreement checkbox must be selected before the
 * next button opens the second step. onCreateView hands back the binding's root, onViewCreated
 * wires the agreement row and the button to each other, and updatePadLayout sets side insets as a
 * share of the root's width.
 */
package com.ixsavo.account.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import bindings.RowBinding
import com.ixsavo.account.R
import com.ixsavo.account.databinding.FragmentDeleteAccountFirstBinding
import com.ixsavo.provider.BlinkFragment
import app.viewbinding.viewBinding
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOptional

class DeleteAccountFirstFragment: BlinkFragment() {

    /**
     * Created by the viewBinding delegate from FragmentDeleteAccountFirstBinding::bind, and
     * onCreateView returns its root as the fragment's view.
     */
    private val binding: FragmentDeleteAccountFirstBinding by viewBinding(FragmentDeleteAccountFirstBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b: FragmentDeleteAccountFirstBinding = binding
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding
        val rowBinding: RowBinding = b.agreementLayout
        rowBinding.licenseTv.text = getString(R.string.title_delete_account)
        // Tapping the agreement row toggles the checkbox, which gates the next button
        rowBinding.root.setDebouncedClickListener {
            // The checkbox's state lives in isSelected rather than a checked flag, and the button
            // copies it after each flip, so the two always agree.
            rowBinding.checkBox.isSelected = !rowBinding.checkBox.isSelected
            b.nextStepBtn.isEnabled = rowBinding.checkBox.isSelected
        }

        val nextBtn: TextView = b.nextStepBtn
        nextBtn.setDebouncedClickListener {
            // The delete graph's action opens the second step; its back stack entry lets Back return here.
            findNavController().navigate(R.id.action_multi_004b)
        }
        // Sets the button from the checkbox's current selection before any tap, so an unselected
        // box starts with the button disabled.
        nextBtn.isEnabled = b.agreementLayout.checkBox.isSelected
    }

    override val pageName: String get() {
        return "close_account"
    }

    override fun updatePadLayout() {
        super.updatePadLayout()
        val b = binding
        // Display rotations 0 and 180 give even values and count as portrait, while 90 and 270
        // count as landscape.
        val isPortrait = b.root.display.rotation % 2 == 0
        // Each side gets 5% of the root width in portrait and 10% in landscape, so a 1000 px root
        // gets 50 px or 100 px.
        val start = (b.root.width * if (isPortrait) 0.05f else 0.1f).toInt()
        b.contentTv.setPaddingOptional(left = start, right = start)
        val agreementRoot: View = b.agreementLayout.root
        // The cast requires the agreement row to sit in a ConstraintLayout, or it throws.
        // Reassigning layoutParams is what makes the new margins take effect.
        val lp2 = agreementRoot.layoutParams as ConstraintLayout.LayoutParams
        lp2.marginStart = start
        lp2.marginEnd = start
        agreementRoot.layoutParams = lp2
    }
}
