/*
 * Derives one value from a single Compose `MutableState`, choosing the rule by `kind`. Each kind
 * casts `state.value` to the type it expects, so a supplier's kind must match what its state
 * holds, or a cast exception is thrown. Every kind except 16 only reads the state; kind 16 also
 * clears it.
 */
package app.screen.keyboard

import android.net.Uri
import android.view.InputDevice
import app.action.FeatureUtils
import app.protocol.FeatureFlag
import app.protocol.PictureStructure
import app.serialization.Userinfo
import app.pelrarix.model.ControlLayoutHolder

/**
 * Consolidated lambda/supplier class for the screen package.
 * Each instance wraps a state holder and a kind to produce the correct value.
 */
class ToolbarStateSupplier(
    val state: androidx.compose.runtime.MutableState<Any?>,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        // True only for a non-null, non-empty list; a null list gives false.
        0 -> (state.value as List<*>?)?.isEmpty() == false
        1 -> (state.value as Userinfo?)?.coinBalance
        2 -> {
            // A null device list becomes an empty list of names; kind 3 computes exactly the same
            // value.
            val names = (state.value as List<InputDevice>?)?.map { it.name } ?: emptyList()
            Kc.g_2.L(names)
        }
        3 -> {
            val names = (state.value as List<InputDevice>?)?.map { it.name } ?: emptyList()
            Kc.g_2.L(names)
        }
        4 -> {
            val ordinal = (state.value as PictureStructure).ordinal
            // Ordinals 0 and 1 become `PS_NOT_SET`, and any other value is returned unchanged, so
            // ordinal 2 returns the stored value itself.
            if (ordinal != 0 && ordinal != 1) state.value as PictureStructure else PictureStructure.PS_NOT_SET
        }
        5 -> (state.value as FeatureFlag).level >= 1
        6 -> FeatureUtils.isAtLeastV3(state.value as FeatureFlag)
        // Ordinals 0 and 1 share one resource, and an ordinal above 3 throws.
        7 -> when ((state.value as PictureStructure).ordinal) {
            0, 1 -> 2131952701
            2 -> 2131952698
            3 -> 2131952706
            else -> throw NoWhenBranchMatchedException()
        }
        // A null holder gives false.
        8 -> (state.value as ControlLayoutHolder?)?.isEnabled() == true
        // `toInt` truncates, so 12.7 gives "12Mbps".
        9 -> (state.value as Number).toInt().toString() + "Mbps"
        10 -> if (state.value as Boolean) 2131099882 else 2131099880
        11 -> k0.h_2(state.value as (Any?) -> Unit)
        12 -> l0.i(state.value as (Any?) -> Unit)
        13 -> (state.value as () -> Any?).invoke() as app.startup3.J_2
        14 -> if (state != null) state.value as List<*>? else null
        15 -> state.value as Boolean
        16 -> {
            // Cancels a pending file chooser callback with no selection
            (state.value as ((Array<Uri>) -> Any?)?)?.invoke(arrayOf<Uri>())
            // Clearing the state means a second call finds null and invokes nothing.
            state.value = null
            Unit
        }
        17 -> {
            // A null value is passed to `h0.a_2.d` with a message and then returned. Kinds 18 and
            // the default branch repeat this logic.
            val value = state.value as p1.x_2?
            if (value == null) {
                h0.a_2.d("Required value was null.")
            }
            value
        }
        18 -> {
            val value = state.value as p1.x_2?
            if (value == null) {
                h0.a_2.d("Required value was null.")
            }
            value
        }
        else -> {
            val value = state.value as p1.x_2?
            if (value == null) {
                h0.a_2.d("Required value was null.")
            }
            value
        }
    }
}
