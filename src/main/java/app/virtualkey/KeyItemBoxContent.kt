/*
 * Composable lambda for one keyboard item box, built with an index and called with a scope, a
 * Composer and change bits. The selected item's display name, its code looked up in
 * onKeyClick.keyMap, the value of scope.c() and a remembered ItemActionInvoker all go to E1_2.b.
 * When the composer allows skipping, nothing is passed and the group is skipped.
 */
package app.virtualkey

import app.state.BoxConstraints as c_2
import app.state.Composer
import app.state.Composer.Companion as ComposerDefaults
import com.google.android.gms.internal.measurement.E1_2
import app.functions.TriFunction as ComposableLambda
import keystate.Extras

/**
 * index 값(0, 1, 그 외)에 따라 items의 0/1/2번째 키를 그린다.
 */
class KeyItemBoxContent(
    private val items: List<FullKeyboardItem>,
    private val onKeyClick: Extras,
    private val onKeyLongClick: Function1<FullKeyboardItem, Unit>,
    private val index: Int
) : ComposableLambda {

    /**
     * p1 must be a c_2 scope, p2 a Composer and p3 an Int of change bits; any other types make the
     * casts throw. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (index) {
            0 -> {
                val scope = p1 as c_2
                val reComp = p2 as Composer
                var bits = p3 as Int
                // If neither bit of mask 6 is set yet, the scope's change state is recorded: 4
                // when the composer reports it changed, 2 otherwise. For example, incoming bits 0
                // with an unchanged scope become 2.
                if ((bits and 6) == 0) bits = bits or if (reComp.changed(scope)) 4 else 2
                // The second argument is false only when bits masked with 0x13 equal 18. For
                // example, 18 gives false while the 2 from above gives true.
                if (reComp.shouldExecute(bits and 1, (bits and 0x13) != 18)) {
                    val maxWidth = scope.c()
                    val displayName = items[0].displayName
                    // The looked-up value is cast to Int?, so a null value passes on as null.
                    val mappedKey = onKeyClick.keyMap.get(items[0].keyCode) as Int?
                    val changed = reComp.changed(onKeyLongClick) or reComp.changedInstance(items)
                    // The cached action is reused unless onKeyLongClick or items changed, or
                    // nothing is stored yet. In those cases a new invoker replaces it.
                    var action = reComp.rememberedValue()
                    if (changed || action === ComposerDefaults.EMPTY) {
                        action = ItemActionInvoker(onKeyLongClick, items, 1)
                        reComp.updateRememberedValue(action)
                    }
                    E1_2.b(0f, 0f, maxWidth, displayName, mappedKey, action as Function0<*>, reComp, 54)
                } else reComp.skipToGroupEnd()
            }
            1 -> {
                val scope = p1 as c_2
                val reComp = p2 as Composer
                var bits = p3 as Int
                if ((bits and 6) == 0) bits = bits or if (reComp.changed(scope)) 4 else 2
                if (reComp.shouldExecute(bits and 1, (bits and 0x13) != 18)) {
                    val maxWidth = scope.c()
                    val displayName = items[1].displayName
                    val mappedKey = onKeyClick.keyMap.get(items[1].keyCode) as Int?
                    val changed = reComp.changed(onKeyLongClick) or reComp.changedInstance(items)
                    var action = reComp.rememberedValue()
                    if (changed || action === ComposerDefaults.EMPTY) {
                        action = ItemActionInvoker(onKeyLongClick, items, 0)
                        reComp.updateRememberedValue(action)
                    }
                    E1_2.b(0f, 0f, maxWidth, displayName, mappedKey, action as Function0<*>, reComp, 54)
                } else reComp.skipToGroupEnd()
            }
            else -> {
                // Every index other than 0 or 1 ends up here, so items must then hold at least
                // three entries.
                val scope = p1 as c_2
                val reComp = p2 as Composer
                var bits = p3 as Int
                if ((bits and 6) == 0) bits = bits or if (reComp.changed(scope)) 4 else 2
                if (reComp.shouldExecute(bits and 1, (bits and 0x13) != 18)) {
                    val maxWidth = scope.c()
                    val displayName = items[2].displayName
                    val mappedKey = onKeyClick.keyMap.get(items[2].keyCode) as Int?
                    val changed = reComp.changed(onKeyLongClick) or reComp.changedInstance(items)
                    var action = reComp.rememberedValue()
                    if (changed || action === ComposerDefaults.EMPTY) {
                        action = ItemActionInvoker(onKeyLongClick, items, 2)
                        reComp.updateRememberedValue(action)
                    }
                    E1_2.b(0f, 0f, maxWidth, displayName, mappedKey, action as Function0<*>, reComp, 54)
                } else reComp.skipToGroupEnd()
            }
        }
        return Unit
    }
}
