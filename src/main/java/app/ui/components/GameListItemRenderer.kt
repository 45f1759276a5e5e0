/*
 * Draws one row of a lazy game list through a composer. It settles the row's change flags and
 * decides whether to redraw. If it redraws, it clips a colored card to a shape that depends on the
 * row's position and makes the card clickable with a remembered callback. It then emits the
 * icon-and-name row, plus a loading placeholder for rows before index count. If it does not
 * redraw, it skips the row's group.
 */
package app.ui.components

import app.state.Draw as a_2
import app.state.Draw as ActivityUtils
import uikit.ClickEffects.clickableImpl
import app.functions.ItemContent
import app.state.Composer
import app.state.Composer as ComposerHolder
import cloud.welrolor.GameItem
import androidx.compose.ui.graphics.Shape as ClipShape
import app.state.Draw as PathEffectValue
import androidx.compose.foundation.lazy.LazyItemScope as ItemScope
import app.state.ModifierBase as ModifierCompanion
import app.state.Res as ColorResources
import app.state.Draw as CornerShapes

class GameListItemRenderer(
    private val kind: Int,
    private val count: Int,
    private val items: List<GameItem>,
    private val onClick: (GameItem) -> Unit
) : ItemContent {
    override fun drawItem(scopeValue: Any?, indexValue: Any?, composerValue: Any?, changedValue: Any?): Any {
        val scope = scopeValue as ItemScope
        val index = indexValue as Int
        val composer = composerValue as Composer
        var changed = changedValue as Int
        // index 的变化状态尚未确定时，由 composer 判断并写入 changed 标记
        if ((changed and 0x30) == 0) {
            // For example, changed 0 with a changed index becomes 0x20, and with an unchanged
            // index it becomes 0x10.
            changed = changed or if (composer.changedInt(index)) 0x20 else 0x10
        }
        // The second argument is false only when masking with 0x91 gives exactly 0x90; for example
        // 0x20 masks to 0, so a changed index passes true.
        if (composer.shouldExecute(changed and 0x1, (changed and 0x91) != 0x90)) {
            // kind 为 1 时四角圆角；否则首项上圆角、index 等于 count 的项下圆角，其余为直角
            val shape: ClipShape = when {
                kind == 1 -> CornerShapes.all(8)
                // Index 0 is tested before count, so with count 0 the single row gets only top
                // corners.
                index == 0 -> CornerShapes.corners(8.0f, 8.0f, 0.0f, 0.0f, 12)
                index == count -> CornerShapes.corners(0.0f, 0.0f, 8.0f, 8.0f, 3)
                else -> PathEffectValue.rectangle
            }
            val item = items[index]
            val iconUrl = item.icon
            val cardModifier = ActivityUtils.clip(
                a_2.b(
                    ModifierCompanion.base,
                    ColorResources.color(2131100830, composer),
                    shape
                ),
                shape
            )
            // 记住点击回调，仅在 onClick 或 item 变化时重建
            val clickChanged = composer.changed(onClick) or composer.changedInstance(item)
            var onItemClick: Any? = composer.rememberedValue()
            // The lambda is rebuilt when onClick or item changed, or when the slot holds the empty
            // marker because nothing was stored yet; otherwise the stored instance is reused.
            if (clickChanged || onItemClick === ComposerHolder.empty) {
                onItemClick = { onClick(item) }
                composer.updateRememberedValue(onItemClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onGameClick = clickableImpl(
                cardModifier,
                null,
                null,
                false,
                onItemClick as () -> Unit,
                composer,
                15
            )
            app.state.RealContent.emit(composer) { IconLabelRow(item.name, iconUrl, onGameClick) }
            // 除 index 等于 count 的项外，每项下方显示 LoadingPlaceholder
            if (index in 0..<count) {
                // Distinct group keys keep the placeholder branch and the empty branch apart in
                // the composer; for example, with count 3, rows 0 to 2 take this branch and row 3
                // takes the empty one.
                composer.startReplaceGroup(1988152783)
                app.state.RealContent.emit(composer) { LoadingPlaceholder() }
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1977135972)
                composer.endGroup(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
