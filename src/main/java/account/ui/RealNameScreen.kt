package account.ui

import D0.Z_2
import app.state.RestartScope as B0_2
import app.state.Composer as s_2
import app.state.LocalMap as v0_2
import G1.l_2
import S0.n_2
import S0.q_2
import Z0.G_2
import Z0.M_2
import i0.m_2
import i0.p_2
import i0.r_2
import p1.O_2
import app.pipeline.Q_2
import app.pipeline.S_2
import r1.A_2
import uikit.ClickEffects
import uikit.ComposableContents

/** 加载状态动画显示的内容。 */
@JvmField
val loadingContent = N0.e_2(1050980154, ComposableContents(7), false)

@JvmField
val auxiliaryContent = N0.e_2(321021855, ComposableContents(8), false)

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
    // Each parameter owns a 3-bit slot starting at bit 1: name sets 4 or 2, onNameChange 32 or 16,
    // identityNumber 256 or 128, and so on up to modifier at 1048576 or 524288. The caller's
    // changed bits are kept as they are.
    val dirty = changed or (if (composer.f(name)) 4 else 2) or (if (composer.h(onNameChange)) 32 else 16) or
        (if (composer.f(identityNumber)) 256 else 128) or
        (if (composer.h(onIdentityNumberChange)) 2048 else 1024) or (if (composer.h(confirmInfo)) 16384 else 8192) or
        (if (composer.g(loading)) 131072 else 65536) or (if (composer.f(modifier)) 1048576 else 524288)
    // 0x92493 keeps bit 0 plus the low flag of each of the seven slots. The second argument is
    // false only when bit 0 is clear and every low flag (2, 16, …, 524288) is set, leaving exactly
    // 0x92492 = 599186.
    if (composer.N(dirty and 1, (0x92493 and dirty) != 599186)) {
        // 外层纵向布局节点
        val columnPolicy: r_2 = p_2.a(i0.h_2.b, S0.c_2.m0, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals: v0_2 = composer.l()
        val columnModifier = S0.a_2.c(composer, modifier)
        val nodeConstructor: A_2 = r1.i.b
        composer.Z()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.j0()
        }
        val setMeasurePolicy: r1.h_2 = r1.i.e
        app.state.ComposeHelper.v(composer, columnPolicy, setMeasurePolicy)
        val setLocals: r1.h_2 = r1.i.d
        app.state.ComposeHelper.v(composer, columnLocals, setLocals)
        val setKeyHash: r1.h_2 = r1.i.f
        // The key hash goes to Ra.i.u only on the S path or when the value read back from the
        // composer differs from columnKeyHash.
        if (composer.S || composer.K() != columnKeyHash) {
            Ra.i.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier: r1.h_2 = r1.i.c
        app.state.ComposeHelper.v(composer, columnModifier, setModifier)

        val titleText = U1.a_2.P(2131952165, composer)
        val titleColor = F.i.e(2131099747, composer)
        val titleSize = Oc.c_2.r(14)
        val fontWeight: l_2 = l_2.e
        val titleLineHeight = Oc.c_2.r(18)
        val base: n_2 = n_2.b
        val sectionGap = 20f
        Z_2.b(
            titleText, androidx.compose.foundation.layout.a_2.l(base, 0.0f, 0.0f, 0.0f, sectionGap, 7), titleColor,
            titleSize, fontWeight, 0L, null, titleLineHeight, 0, false, 0, 0, null, null, composer, 199728, 6, 130000,
        )
        // Name flags move from 0xe into InputField's value slot 0x70 (shl 3). onNameChange flags
        // move from 0x70 into its onValueChange slot 0x1c00 (shl 6). 0x6000 fills the modifier
        // slot.
        InputField(
            U1.a_2.P(2131952346, composer), name, U1.a_2.P(2131952347, composer), onNameChange,
            androidx.compose.foundation.layout.d_2.b(base, 1.0f), S_2.a(6), null, composer,
            ((dirty shl 3) and 0x70) or 0x6000 or ((dirty shl 6) and 0x1c00),
        )
        val identityTitle = U1.a_2.P(2131952161, composer)
        val identityHint = U1.a_2.P(2131952162, composer)
        val identityKeyboardOptions = S_2.a(7)
        // identityNumber flags at 0x380 shift right by 3 into 0x70. onIdentityNumberChange already
        // sits in 0x1c00, so it passes through unshifted.
        InputField(
            identityTitle, identityNumber, identityHint, onIdentityNumberChange,
            androidx.compose.foundation.layout.d_2.b(
                androidx.compose.foundation.layout.a_2.l(base, 0.0f, sectionGap, 0.0f, 32f, 5), 1.0f,
            ),
            identityKeyboardOptions, null, composer,
            ((dirty shr 3) and 0x70) or 0x6000 or (dirty and 0x1c00),
        )

        // A g0.i is created only when K() returns the app.state.Composer.a sentinel; it is then stored with g0
        // and reused. pressedColor and clickable receive the same instance, so both read one
        // interaction source.
        var remembered = composer.K()
        if (remembered === app.state.Composer.a) {
            remembered = g0.i()
            composer.g0(remembered)
        }
        val interactionSource = remembered as g0.i
        val buttonModifier = ClickEffects.clickable(
            androidx.compose.foundation.a_2.b(
                h7.b_2.g(androidx.compose.foundation.layout.d_2.b(base, 1.0f), q0.e_2.a(10f)),
                ClickEffects.pressedColor(
                    interactionSource, F.i.e(2131099648, composer), F.i.e(2131099652, composer), composer,
                ),
                G_2.a_3,
            ),
            interactionSource, null, false, confirmInfo, composer, 12,
        )
        // 确认按钮的盒子节点
        val boxPolicy: O_2 = m_2.d(S0.c_2.w, false)
        val boxKeyHash = composer.T.hashCode()
        val boxLocals: v0_2 = composer.l()
        val boxModifier = S0.a_2.c(composer, buttonModifier)
        composer.Z()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.j0()
        }
        app.state.ComposeHelper.v(composer, boxPolicy, setMeasurePolicy)
        app.state.ComposeHelper.v(composer, boxLocals, setLocals)
        if (composer.S || composer.K() != boxKeyHash) {
            Ra.i.u(boxKeyHash, composer, boxKeyHash, setKeyHash)
        }
        app.state.ComposeHelper.v(composer, boxModifier, setModifier)
        val buttonText = U1.a_2.P(2131952163, composer)
        val buttonTextColor = F.i.e(2131100830, composer)
        val buttonTextSize = Oc.c_2.r(16)
        val buttonLineHeight = Oc.c_2.r(20)
        Z_2.b(
            buttonText, androidx.compose.foundation.layout.a_2.j(base, 0.0f, 12f, 1), buttonTextColor, buttonTextSize,
            fontWeight, 0L, null, buttonLineHeight, 0, false, 0, 0, null, null, composer, 199728, 6, 130000,
        )
        // Every composer.Z() here is matched by a composer.p(true) in reverse order. This one ends
        // the button's box node.
        composer.p(true)

        // 加载内容所在的居中纵向节点
        val loadingModifier = androidx.compose.foundation.layout.d_2.d(
            androidx.compose.foundation.layout.d_2.b(base, 1.0f), 38f, Float.NaN,
        )
        val loadingPolicy: r_2 = p_2.a(i0.h_2.c, S0.c_2.n0, composer, 54)
        val loadingKeyHash = composer.T.hashCode()
        val loadingLocals: v0_2 = composer.l()
        val loadingNodeModifier = S0.a_2.c(composer, loadingModifier)
        composer.Z()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.j0()
        }
        app.state.ComposeHelper.v(composer, loadingPolicy, setMeasurePolicy)
        app.state.ComposeHelper.v(composer, loadingLocals, setLocals)
        if (composer.S || composer.K() != loadingKeyHash) {
            Ra.i.u(loadingKeyHash, composer, loadingKeyHash, setKeyHash)
        }
        app.state.ComposeHelper.v(composer, loadingNodeModifier, setModifier)
        // The loading flags at 65536/131072 shift right by 12 into 0x30, inside the 0x70 slot.
        androidx.compose.animation.b_2.b(
            loading, null, null, null, null, loadingContent, composer, ((dirty shr 12) and 0x70) or 0x180006,
        )
        composer.p(true)

        Z_2.b(
            U1.a_2.P(2131952166, composer), null, F.i.e(2131099740, composer), Oc.c_2.r(14), fontWeight, 0L, null,
            Oc.c_2.r(18), 0, false, 0, 0, null, null, composer, 199680, 6, 130002,
        )
        // This matches the outer column's Z(), so the notice text above is the column's last
        // child.
        composer.p(true)
    } else {
        composer.Q()
    }
    // The restarter receives changed, not dirty, so the flags computed above are not passed on.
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
    // A slot is filled from the composer only when the caller left its bits at zero. Flags already
    // given by the caller are kept unchanged.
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
    // The keyboardActions slot 0x180000 is always set, and its value is never checked with the
    // composer.
    val dirtyAll = (if ((0x30000 and changed) == 0) {
        dirty or (if (composer.f(keyboardOptions)) 131072 else 65536)
    } else {
        dirty
    }) or 0x180000
    // keyboardActions is used only when the body is skipped. Otherwise Q_2.a goes both to the text
    // field and to the restarter.
    val actions: Q_2?
    if (composer.N(dirtyAll and 1, (dirtyAll and 0x92493) != 599186)) {
        actions = Q_2.a
        val columnPolicy: r_2 = p_2.a(i0.h_2.b, S0.c_2.m0, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals: v0_2 = composer.l()
        val columnModifier = S0.a_2.c(composer, modifier)
        val nodeConstructor: A_2 = r1.i.b
        composer.Z()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.j0()
        }
        app.state.ComposeHelper.v(composer, columnPolicy, r1.i.e)
        app.state.ComposeHelper.v(composer, columnLocals, r1.i.d)
        val setKeyHash: r1.h_2 = r1.i.f
        if (composer.S || composer.K() != columnKeyHash) {
            Ra.i.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        app.state.ComposeHelper.v(composer, columnModifier, r1.i.c)
        val titleColor = F.i.e(2131099747, composer)
        val titleSize = Oc.c_2.r(14)
        val fontWeight: l_2 = l_2.e
        val titleLineHeight = Oc.c_2.r(18)
        val base: n_2 = n_2.b
        // The title's flags (0xe) pass through unchanged in the first slot.
        Z_2.b(
            title, androidx.compose.foundation.layout.a_2.l(base, 0.0f, 0.0f, 0.0f, 8f, 7), titleColor, titleSize,
            fontWeight, 0L, null, titleLineHeight, 0, false, 0, 0, null, null, composer,
            (dirtyAll and 0xe) or 0x30c30, 6, 130000,
        )
        val fieldModifier = androidx.compose.foundation.layout.d_2.b(base, 1.0f)
        val cursorBrush = M_2(F.i.e(2131099648, composer))
        val textColor = F.i.e(2131099747, composer)
        val textSize = Oc.c_2.r(15)
        val textLineHeight = Oc.c_2.r(20)
        val textStyle = C1.Z_2(textColor, textSize, fontWeight, 0L, 0, textLineHeight, 16646136)
        // 输入为空时显示提示文字的装饰
        val decoration = N0.f_2.e(-339589797, HintDecoration(value, onValueChange, valueHint, 3), composer)
        val shifted = dirtyAll shl 3
        // Flags are moved into the text field's slots: value 0x70→0xe, onValueChange 0x1c00→0x70,
        // keyboardOptions 0x70000→0x380000, and actions 0x380000→0x1c00000.
        r0.j.a(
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
    // There is only one slot here. The second argument is false only when bit 0 is clear and the
    // modifier's low flag 2 is set.
    if (composer.N(dirty and 1, (dirty and 3) != 2)) {
        val centerHorizontally: S0.f_2 = S0.c_2.n0
        val columnPolicy: r_2 = p_2.a(i0.h_2.c, centerHorizontally, composer, 54)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals: v0_2 = composer.l()
        val columnModifier = S0.a_2.c(composer, modifier)
        val nodeConstructor: A_2 = r1.i.b
        composer.Z()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.j0()
        }
        app.state.ComposeHelper.v(composer, columnPolicy, r1.i.e)
        app.state.ComposeHelper.v(composer, columnLocals, r1.i.d)
        val setKeyHash: r1.h_2 = r1.i.f
        if (composer.S || composer.K() != columnKeyHash) {
            Ra.i.u(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        app.state.ComposeHelper.v(composer, columnModifier, r1.i.c)
        D0.n_2.a(Oc.c_2.x(2131231355, composer, 0), null, null, F.i.e(2131099758, composer), composer, 48, 4)
        val text = U1.a_2.P(2131952164, composer)
        val textColor = F.i.e(2131099747, composer)
        val textSize = Oc.c_2.r(16)
        val fontWeight: l_2 = l_2.w
        val lineHeight = Oc.c_2.r(20)
        Z_2.b(
            text, androidx.compose.foundation.layout.a_2.l(n_2.b, 0.0f, 20f, 0.0f, 0.0f, 13), textColor, textSize,
            fontWeight, 0L, null, lineHeight, 0, false, 0, 0, null, null, composer, 199728, 6, 130000,
        )
        composer.p(true)
    } else {
        composer.Q()
    }
    val scope: B0_2? = composer.r()
    if (scope != null) {
        scope.d = ComposableRestarter(modifier, changed, 0)
    }
}
