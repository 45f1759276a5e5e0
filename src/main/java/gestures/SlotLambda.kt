package gestures

import databinding.KeyItemBinding

/**
 * Marks a slot of the combination-key editor (CombinedVKPreLayout) as the one to fill next or not:
 * [kind] 8 selects the slot's label, 9 clears it — the two-slot start state that reset(true) also
 * builds (first slot selected, second not).
 */
class SlotLambda(val kind: Int) : (KeyItemBinding) -> Unit {
    override fun invoke(binding: KeyItemBinding) {
        binding.label.isSelected = kind == 8
    }
}
