/*
 * Builds the real-name form and its parts as composable functions that emit layout nodes through
 * the composer. RealNameForm places a title, two InputField rows, a clickable confirm box, a node
 * showing loadingContent while loading is true, and a closing text inside one column node. Each
 * function first folds per-argument checks into a dirty bit set and skips its body when nothing
 * reports a change. It then stores a restarter built from its original arguments. InputField
 * renders a title above a basic text field with a hint decoration, and InfoBanner renders a Z_2.a
 * element above a text in a centered column.
 */
package account.ui

import app.state.Elements as Z_2
import app.state.RestartScope as B0_2
import app.state.Composer as s_2
import app.state.LocalMap as v0_2
import app.state.FontWeights as l_2
import app.state.ModifierBase as n_2
import androidx.compose.ui.Modifier as q_2
import app.state.Draw as G_2
import app.state.Draw.solidColor as M_2
import app.state.Layouts as m_2
import app.state.Layouts as p_2
import app.state.LayoutPolicy as r_2
import app.state.LayoutPolicy as O_2
import androidx.compose.foundation.text.KeyboardActions as Q_2
import androidx.compose.foundation.text.KeyboardOptions as S_2
import app.state.NodeSetters
import uikit.ClickEffects
import uikit.ComposableContents
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.input.ImeAction
import app.state.Animations
import app.state.ComposableLambda
import app.state.Draw
import app.state.Layouts
import app.state.Paddings
import app.state.Res
import app.state.Sizes
import app.state.TextFields

/** 加载状态动画显示的内容。 */
@JvmField
val loadingContent = ComposableLambda.instance(1050980154, ComposableContents(7), false)

/**
 * Built the same way as loadingContent, with its own key and ComposableContents(8).
 */
@JvmField
val auxiliaryContent = ComposableLambda.instance(321021855, ComposableContents(8), false)

/**
 * 实名认证输入表单。
 */
fun RealNameForm(
    name: String,
    onNameChange: (String) -> Unit,
    identityNumber: String,
    onIdentityNumberChange: (String) -> Unit,
    confirmInfo: () -> Unit,
    loading: Boolean,
    modifier: q_2,
    composer: s_2,
    changed: Int,
) {
    composer.X(1409025654)
    // Each argument owns a three-bit slot, starting at bit 1. A true check adds the slot's higher
    // bit (4, 32, 256, …); a false one adds the lower bit (2, 16, 128, …). The caller's changed
    // bits are ORed in on top.
    val dirty = changed or (if (composer.f(name)) 4 else 2) or (if (composer.h(onNameChange)) 32 else 16) or
        (if (composer.f(identityNumber)) 256 else 128) or
        (if (composer.h(onIdentityNumberChange)) 2048 else 1024) or (if (composer.h(confirmInfo)) 16384 else 8192) or
        (if (composer.g(loading)) 131072 else 65536) or (if (composer.f(modifier)) 1048576 else 524288)
    // 0x92493 masks bit 0 plus the lower bit of each slot. With changed 0 and every check false,
    // dirty is 2+16+128+1024+8192+65536+524288 = 599186, the masked value equals 599186 and the
    // second argument is false. If only the name check is true, name adds 4 instead of 2, the
    // masked value drops to 599184 and the body runs. When N returns false, only Q is called.
    if (composer.N(dirty and 1, (0x92493 and dirty) != 599186)) {
        // 外层纵向布局节点
        val columnPolicy: r_2 = p_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals: v0_2 = composer.l()
        val columnModifier = Layouts.c(composer, modifier)
        // The same factory and setters are reused for the button box and the loading node below.
        val nodeConstructor: Any = NodeSetters.factory
        composer.Z()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.j0()
        }
        val setMeasurePolicy: Any = NodeSetters.setMeasurePolicy
        app.state.ComposeHelper.v(composer, columnPolicy, setMeasurePolicy)
        val setLocals: Any = NodeSetters.setLocals
        app.state.ComposeHelper.v(composer, columnLocals, setLocals)
        val setKeyHash: Any = NodeSetters.setKeyHash
        // The key hash goes through Layouts.u only when S is true or K() differs from
        // columnKeyHash; the measure policy, locals and modifier are applied through
        // ComposeHelper.v every time.
        if (composer.S || composer.K() != columnKeyHash) {
            Layouts.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier: Any = NodeSetters.setModifier
        app.state.ComposeHelper.v(composer, columnModifier, setModifier)

        val titleText = Res.P(2131952165, composer)
        val titleColor = Res.e(2131099747, composer)
        val titleSize = Res.r(14)
        val fontWeight = l_2.e
        val titleLineHeight = Res.r(18)
        val base = n_2.b
        // sectionGap (20f) is used in the title's padding and again in the identity field's
        // padding.
        val sectionGap = 20f
        Z_2.b(
            titleText, Paddings.l(base, 0.0f, 0.0f, 0.0f, sectionGap, 7), titleColor,
            titleSize, fontWeight, 0L, null, titleLineHeight, 0, false, 0, 0, null, null, composer, 199728, 6, 130000,
        )
        // The last argument forwards slots so InputField can skip its own checks. Name's slot
        // (bits 1–3) shifted left by 3 lands in InputField's value slot (bits 4–6), and
        // onNameChange's slot (bits 4–6) shifted by 6 lands in onValueChange's slot (bits 10–12).
        // 0x6000 fills the modifier slot. For example, a true name check gives 4, which becomes
        // 32.
        InputField(
            Res.P(2131952346, composer), name, Res.P(2131952347, composer), onNameChange,
            Sizes.b(base, 1.0f), S_2(imeAction = ImeAction.Next), null, composer,
            ((dirty shl 3) and 0x70) or 0x6000 or ((dirty shl 6) and 0x1c00),
        )
        val identityTitle = Res.P(2131952161, composer)
        val identityHint = Res.P(2131952162, composer)
        val identityKeyboardOptions = S_2(imeAction = ImeAction.Done)
        // For the identity row, identityNumber's slot (bits 7–9) moves right by 3 into the value
        // slot, while onIdentityNumberChange already sits in bits 10–12 and is masked in place.
        InputField(
            identityTitle, identityNumber, identityHint, onIdentityNumberChange,
            Sizes.b(
                Paddings.l(base, 0.0f, sectionGap, 0.0f, 32f, 5), 1.0f,
            ),
            identityKeyboardOptions, null, composer,
            ((dirty shr 3) and 0x70) or 0x6000 or (dirty and 0x1c00),
        )

        // A g0.i is created only when K() returns the app.state.Composer.a sentinel; it is then stored with g0
        // and reused. pressedColor and clickable receive the same instance, so both read one
        // interaction source.
        var remembered = composer.K()
        if (remembered === app.state.Composer.a) {
            remembered = MutableInteractionSource()
            composer.g0(remembered)
        }
        val interactionSource = remembered as MutableInteractionSource
        // The modifier is built from the inside out: Sizes.b, then Draw.clip with
        // Draw.roundedCorner(10f), then a background whose color comes from pressedColor choosing
        // between two colors, and finally clickable, which receives confirmInfo.
        val buttonModifier = ClickEffects.clickable(
            Draw.background(
                Draw.clip(Sizes.b(base, 1.0f), Draw.roundedCorner(10f)),
                ClickEffects.pressedColor(
                    interactionSource, Res.e(2131099648, composer), Res.e(2131099652, composer), composer,
                ),
                G_2.rectangle,
            ),
            interactionSource, null, false, confirmInfo, composer, 12,
        )
        // 确认按钮的盒子节点
        val boxPolicy: O_2 = m_2.d(Alignment.Center, false)
        val boxKeyHash = composer.T.hashCode()
        val boxLocals: v0_2 = composer.l()
        val boxModifier = Layouts.c(composer, buttonModifier)
        composer.Z()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.j0()
        }
        app.state.ComposeHelper.v(composer, boxPolicy, setMeasurePolicy)
        app.state.ComposeHelper.v(composer, boxLocals, setLocals)
        if (composer.S || composer.K() != boxKeyHash) {
            Layouts.u(boxKeyHash, composer, boxKeyHash, setKeyHash)
        }
        app.state.ComposeHelper.v(composer, boxModifier, setModifier)
        val buttonText = Res.P(2131952163, composer)
        val buttonTextColor = Res.e(2131100830, composer)
        val buttonTextSize = Res.r(16)
        val buttonLineHeight = Res.r(20)
        Z_2.b(
            buttonText, Paddings.j(base, 0.0f, 12f, 1), buttonTextColor, buttonTextSize,
            fontWeight, 0L, null, buttonLineHeight, 0, false, 0, 0, null, null, composer, 199728, 6, 130000,
        )
        // This p(true) pairs with the Z that opened the box, before the loading node begins.
        composer.p(true)

        // 加载内容所在的居中纵向节点
        val loadingModifier = Sizes.d(
            Sizes.b(base, 1.0f), 38f, Float.NaN,
        )
        val loadingPolicy: r_2 = p_2.a(Arrangement.Center, Alignment.CenterHorizontally, composer, 54)
        val loadingKeyHash = composer.T.hashCode()
        val loadingLocals: v0_2 = composer.l()
        val loadingNodeModifier = Layouts.c(composer, loadingModifier)
        composer.Z()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.j0()
        }
        app.state.ComposeHelper.v(composer, loadingPolicy, setMeasurePolicy)
        app.state.ComposeHelper.v(composer, loadingLocals, setLocals)
        if (composer.S || composer.K() != loadingKeyHash) {
            Layouts.u(loadingKeyHash, composer, loadingKeyHash, setKeyHash)
        }
        app.state.ComposeHelper.v(composer, loadingNodeModifier, setModifier)
        // loading's slot sits in bits 16–18; shifting right by 12 moves it to bits 4–6 of the
        // flags for Animations.visibility, so 131072 becomes 32.
        Animations.visibility(
            loading, null, null, null, null, loadingContent, composer, ((dirty shr 12) and 0x70) or 0x180006,
        )
        composer.p(true)

        Z_2.b(
            Res.P(2131952166, composer), null, Res.e(2131099740, composer), Res.r(14), fontWeight, 0L, null,
            Res.r(18), 0, false, 0, 0, null, null, composer, 199680, 6, 130002,
        )
        // This last p(true) pairs with the outer column's Z, after the closing text.
        composer.p(true)
    } else {
        composer.Q()
    }
    // This runs on both paths. The restarter receives every argument together with the original
    // changed, not dirty.
    val scope: B0_2? = composer.r()
    if (scope != null) {
        scope.d = RealNameFormRestarter(
            name, onNameChange, identityNumber, onIdentityNumberChange, confirmInfo, loading, modifier, changed,
        )
    }
}

/**
 * 带标题的单行输入框。
 */
fun InputField(
    title: String,
    value: String,
    valueHint: String,
    onValueChange: (String) -> Unit,
    modifier: q_2,
    keyboardOptions: S_2,
    keyboardActions: Q_2?,
    composer: s_2,
    changed: Int,
) {
    composer.X(1408730862)
    // A slot is checked only when the caller left its bits at zero; otherwise the caller's bits
    // are kept. For example, RealNameForm pre-fills the modifier slot with 0x6000, so modifier is
    // never compared here when called from it.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.f(title)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(value)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(valueHint)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onValueChange)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 16384 else 8192)
    }
    val dirtyAll = (if ((0x30000 and changed) == 0) {
        dirty or (if (composer.f(keyboardOptions)) 131072 else 65536)
    } else {
        dirty
    }) or 0x180000
    val actions: Q_2?
    if (composer.N(dirtyAll and 1, (dirtyAll and 0x92493) != 599186)) {
        // actions becomes KeyboardActions.Default when the body runs and keeps keyboardActions
        // when it is skipped; whichever it holds is passed to the restarter.
        actions = Q_2.Default
        val columnPolicy: r_2 = p_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals: v0_2 = composer.l()
        val columnModifier = Layouts.c(composer, modifier)
        val nodeConstructor: Any = NodeSetters.factory
        composer.Z()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.j0()
        }
        app.state.ComposeHelper.v(composer, columnPolicy, NodeSetters.setMeasurePolicy)
        app.state.ComposeHelper.v(composer, columnLocals, NodeSetters.setLocals)
        val setKeyHash: Any = NodeSetters.setKeyHash
        if (composer.S || composer.K() != columnKeyHash) {
            Layouts.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        app.state.ComposeHelper.v(composer, columnModifier, NodeSetters.setModifier)
        val titleColor = Res.e(2131099747, composer)
        val titleSize = Res.r(14)
        val fontWeight = l_2.e
        val titleLineHeight = Res.r(18)
        val base = n_2.b
        // (dirtyAll and 0xe) hands the title's slot bits straight to Z_2.b, whose first argument
        // is also the title.
        Z_2.b(
            title, Paddings.l(base, 0.0f, 0.0f, 0.0f, 8f, 7), titleColor, titleSize,
            fontWeight, 0L, null, titleLineHeight, 0, false, 0, 0, null, null, composer,
            (dirtyAll and 0xe) or 0x30c30, 6, 130000,
        )
        val fieldModifier = Sizes.b(base, 1.0f)
        val cursorBrush = M_2(Res.e(2131099648, composer))
        val textColor = Res.e(2131099747, composer)
        val textSize = Res.r(15)
        val textLineHeight = Res.r(20)
        val textStyle = Draw.textStyle(textColor, textSize, fontWeight, 0L, 0, textLineHeight, 16646136)
        // 输入为空时显示提示文字的装饰
        val decoration = ComposableLambda.e(-339589797, HintDecoration(value, onValueChange, valueHint, 3), composer)
        val shifted = dirtyAll shl 3
        // The flags shift value's slot (bits 4–6) right by 3 into bits 1–3 and onValueChange's
        // slot (bits 10–12) right by 6 into bits 4–6, matching their first and second positions in
        // this call.
        TextFields.basic(
            value, onValueChange, fieldModifier, false, textStyle, keyboardOptions, actions, true, 0, 0, null, null,
            cursorBrush, decoration, composer,
            ((dirtyAll shr 3) and 0xe) or 0x6000180 or ((dirtyAll shr 6) and 0x70) or (0x380000 and shifted) or
                (shifted and 0x1c00000),
            196608, 15896,
        )
        composer.p(true)
    } else {
        composer.Q()
        actions = keyboardActions
    }
    val scope: B0_2? = composer.r()
    if (scope != null) {
        scope.d = InputFieldRestarter(title, value, valueHint, onValueChange, modifier, keyboardOptions, actions, changed)
    }
}

/**
 * 信息提示：图标加说明文字。
 */
fun InfoBanner(modifier: q_2, composer: s_2, changed: Int) {
    composer.X(-2128101856)
    val dirty = changed or (if (composer.f(modifier)) 4 else 2)
    // Only the modifier is checked. With changed 0, an unchanged modifier gives dirty 2, (2 and 3)
    // equals 2 and the body is skipped; a changed one gives 4 and the body runs.
    // RealNameAnimatedContent calls this with changed 0.
    if (composer.N(dirty and 1, (dirty and 3) != 2)) {
        val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
        val columnPolicy: r_2 = p_2.a(Arrangement.Center, centerHorizontally, composer, 54)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals: v0_2 = composer.l()
        val columnModifier = Layouts.c(composer, modifier)
        val nodeConstructor: Any = NodeSetters.factory
        composer.Z()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.j0()
        }
        app.state.ComposeHelper.v(composer, columnPolicy, NodeSetters.setMeasurePolicy)
        app.state.ComposeHelper.v(composer, columnLocals, NodeSetters.setLocals)
        val setKeyHash: Any = NodeSetters.setKeyHash
        if (composer.S || composer.K() != columnKeyHash) {
            Layouts.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        app.state.ComposeHelper.v(composer, columnModifier, NodeSetters.setModifier)
        Z_2.a(Res.x(2131231355, composer, 0), null, null, Res.e(2131099758, composer), composer, 48, 4)
        val text = Res.P(2131952164, composer)
        val textColor = Res.e(2131099747, composer)
        val textSize = Res.r(16)
        val fontWeight = l_2.w
        val lineHeight = Res.r(20)
        Z_2.b(
            text, Paddings.l(n_2.b, 0.0f, 20f, 0.0f, 0.0f, 13), textColor, textSize,
            fontWeight, 0L, null, lineHeight, 0, false, 0, 0, null, null, composer, 199728, 6, 130000,
        )
        composer.p(true)
    } else {
        composer.Q()
    }
    val scope: B0_2? = composer.r()
    if (scope != null) {
        // The restarter keeps modifier and the original changed, with 0 as its last argument.
        scope.d = ComposableRestarter(modifier, changed, 0)
    }
}
