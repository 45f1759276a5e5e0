/*
 * Implements five composable bodies behind one three-argument function, chosen by caseId and fed
 * through the untyped target, aux and action fields. Every case casts o1 to the composer; cases 0,
 * 1 and 3 read o as their receiver or slot content and o2 as the changed bits, case 2 reads o as
 * tab positions, and the else case never reads o. Cases 0, 1, 3 and else first ask shouldExecute
 * whether to run and otherwise skip to the group end. Layout nodes follow one sequence: start a
 * reusable node, create or reuse it, set policy, locals, key hash and modifier, then close it with
 * end(true).
 */
package app.update

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import app.animation.FloatAnimations
import app.animations.ClearIconLambdas
import app.callbacks.PairLambda
import app.state.Layouts as KeyHashUpdater
import app.composables.ContentLambda
import app.composables.SelectorLambda
import app.state.Draw as ClipHelper
import androidx.compose.ui.graphics.Shape as RoundedShape
import app.flow.UiComponentsKt
import app.state.FontWeights as WeightStyle
import app.functions.TriFunction
import app.graphics.ShapeDefaults
import app.icons.KeyIconCatalog
import app.indicator.TabOffsetLambda
import app.state.ComposeScope
import app.state.Arrangements
import app.state.Layouts as BoxPolicies
import app.state.ColumnPolicies
import app.layout.Containers
import app.state.RowPolicies
import app.layout.WeightScope
import app.layoutcalc.PaddingLambda
import app.material.TabBounds
import app.material.TabIndicator
import app.state.Elements as TextLabels
import app.model.TabsModel
import app.state.NodeSetters as NodeOps
import app.pager.PageCountProvider
import app.render.ActivityCallbackLambda
import app.state.Res as ResourceColors
import app.state.Alignments as AlignmentsHolder
import app.screen.LayoutMeasurer
import app.state.Layouts as ModifierHelper
import app.screens.CallbackLambda
import app.screens.PagerCardContent
import app.state.Draw as RoundedShapes
import app.snapshot.ObservableList
import app.state.ComposeHelper
import app.state.Composer as Composers
import app.state.Composer as GroupComposer
import app.state.AnyMutableState as MutableValue
import app.state.AnyState as StateValue
import app.state.Res as TextUnits
import app.ui.dispatch3.DispatchBridge
import app.ui.dispatch3.PagerModel
import app.ui2.UiHelpers
import androidx.compose.ui.unit.Dp as DpValue
import app.virtualkey.FullKeyboardConfig
import app.virtualkey.FullKeyboardItem
import app.virtualkey.FullKeyboardRow
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.f2_2
import com.ixsavo.web.ui.bridge.BridgeWebActivity

/**
 * Carries no state besides its four fields. invoke produces output only through the composer and
 * always returns Unit.
 */
class WebScreenLambda : TriFunction {

    /**
     * Selects the branch in invoke: 0 is the tab pager card, 1 the keyboard grid, 2 the tab
     * indicator and 3 the text field decoration. Any other value runs the bridge list branch.
     */
    @JvmField
    val caseId: Int

    /**
     * Its type depends on caseId: TabsModel for 0, FullKeyboardConfig for 1, PagerModel for 2, the
     * field text for 3, and BridgeWebActivity otherwise. A mismatch fails only at the cast inside
     * invoke.
     */
    @JvmField
    val target: Any?

    @JvmField
    val aux: Any?

    @JvmField
    val action: Any?

    constructor(target: FullKeyboardConfig, aux: KeyIconCatalog, action: Function1<*, *>) {
        // Keyboard constructor: fixes caseId to 1, so invoke draws the grid with the catalog as
        // aux and the key handler as action.
        caseId = 1
        this.target = target
        this.aux = aux
        this.action = action
    }

    /**
     * Note the parameter order here: action comes before aux, unlike the field declarations and
     * the other two constructors. The caseId given must match the types passed.
     */
    constructor(target: Any?, action: Any?, aux: Any?, caseId: Int) {
        this.caseId = caseId
        this.target = target
        this.action = action
        this.aux = aux
    }

    /**
     * Bridge constructor: no branch matches caseId 4, so invoke runs else, with aux as the close
     * handler and action as the state that holds the item list.
     */
    constructor(aux: Function0<*>, target: BridgeWebActivity, action: MutableValue) {
        caseId = 4
        this.aux = aux
        this.target = target
        this.action = action
    }

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        // Fields and shared helpers are read into locals once; each branch then casts them to the
        // types it needs.
        val modifierRoot = ModifierHelper.INSTANCE
        val empty = Composers.EMPTY
        val target = this.target
        val aux = this.aux
        val action = this.action
        when (caseId) {
            0 -> {
                val scope = o as BoxWithConstraintsScope
                val composer = o1 as GroupComposer
                var changed = o2 as Int
                // Fills in the scope's changed bits when the caller left them unknown (mask 6 is
                // 0): 4 if composer.changed sees a new scope, 2 otherwise. Example: the caller
                // passes 0 and the scope is unchanged, so changed becomes 2; 2 and 0x13 is 2, not
                // 18, so shouldExecute is told the body may need to run.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Both remembered states are read as Booleans; their values, together with
                    // maxWidth, decide when the padding state is rebuilt.
                    val contextState = UiComponentsKt.rememberContext(composer)
                    val configurationState = UiComponentsKt.rememberConfiguration(composer)
                    val contextFlag = contextState.value as Boolean
                    val configurationFlag = configurationState.value as Boolean
                    val maxWidth = scope.c()
                    // Non-short-circuit or makes each changed call run on every pass, so all three
                    // keep their recorded values in step; with || a true first result would skip
                    // the later calls.
                    val paddingInvalid = composer.changedBoolean(contextFlag) or
                        composer.changedBoolean(configurationFlag) or
                        composer.changedFloat(maxWidth)
                    var padding = composer.rememberedValue()
                    // Rebuilt when any key changed, or on first composition when rememberedValue
                    // returns the EMPTY sentinel; the new derived state is stored back into the
                    // same slot.
                    if (paddingInvalid || padding == empty) {
                        padding = ComposeHelper.createState(PaddingLambda(scope, contextState, configurationState, 2))
                        composer.updateRememberedValue(padding)
                    }
                    // The padding state's value must be a Dp; its float value goes into the
                    // modifier built on modifierRoot.
                    val padded = app.state.Paddings.j(
                        modifierRoot, ((padding as StateValue).value as DpValue).value, 0.0f, 2
                    )
                    // The same spacing value is reused later in the modifier passed to the pager
                    // indicator.
                    val spacing = 10f
                    val card = app.state.Draw.background(
                        ClipHelper.clip(padded, RoundedShapes.rounded(spacing)),
                        ResourceColors.color(2131100830, composer),
                        ShapeDefaults.DEFAULT
                    )
                    val columnPolicy = ColumnPolicies.columnPolicy(
                        Arrangements.COLUMN_TOP, AlignmentsHolder.columnAlignment, composer, 0
                    )
                    // Emit the layout node and apply its policy, locals, key hash and modifier.
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = LayoutMeasurer.materialize(composer, card)
                    val factory = NodeOps.factory
                    // Opens the column node: on insertion a node is created from the factory,
                    // otherwise the existing node is reused in place.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelper.updateNode(composer, columnPolicy, NodeOps.setPolicy)
                    ComposeHelper.updateNode(composer, localMap, NodeOps.setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    // The key hash setter runs only when the node is new or the remembered hash
                    // differs, so an unchanged hash is not written again on recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeHelper.updateNode(composer, materialized, NodeOps.setModifier)
                    val tabs = target as TabsModel
                    // The page count provider is rebuilt only when a different TabsModel instance
                    // arrives; the pager state receives it as a Function0.
                    val tabsChanged = composer.changedInstance(tabs)
                    var pageCount = composer.rememberedValue()
                    if (tabsChanged || pageCount == empty) {
                        pageCount = PageCountProvider(23, tabs)
                        composer.updateRememberedValue(pageCount)
                    }
                    val pagerState = DispatchBridge.rememberPagerState(54, 0, composer, pageCount as Function0<*>)
                    var selection = composer.rememberedValue()
                    // The selection state is created on first composition only and is keyed on
                    // nothing, so it keeps the tabs and pagerState it captured then.
                    if (selection == empty) {
                        selection = ComposeHelper.createState(PairLambda(5, tabs, pagerState))
                        composer.updateRememberedValue(selection)
                    }
                    val selectionState = selection as StateValue
                    UiComponentsKt.TabRow(
                        ComposeScope.compose(586846209, ContentLambda(20, tabs, pagerState), composer), composer, 6
                    )
                    // The indicator appears only for two or more pages. Each branch opens a
                    // replace group with its own key, and both are closed by the end(false) below,
                    // so switching between them swaps that group's content.
                    if (pagerState.pageCount() > 1) {
                        composer.startReplaceGroup(1764027686)
                        UiHelpers.PagerIndicator(
                            pagerState.pageIndex(),
                            pagerState.pageCount(),
                            app.state.Sizes.b(
                                app.state.Paddings.j(modifierRoot, 0.0f, spacing, 1), 1.0f
                            ),
                            0L, 0L, null, composer, 384
                        )
                    } else {
                        composer.startReplaceGroup(1756063538)
                    }
                    composer.end(false)
                    // visible is a derived state over selectionState and is rebuilt whenever the
                    // selection value changes. Its Boolean sets the alpha target: 1 when true, 0
                    // when false.
                    val selectionChanged = composer.changed(selectionState.value)
                    var visible = composer.rememberedValue()
                    if (selectionChanged || visible == empty) {
                        visible = ComposeHelper.createState(SelectorLambda(selectionState, 2))
                        composer.updateRememberedValue(visible)
                    }
                    val visibleState = visible as StateValue
                    val alpha = FloatAnimations.animateFloat(
                        if (visibleState.value as Boolean) 1.0f else 0.0f, null, composer, 0, 30
                    )
                    // The card content takes action as a Function1 and aux as a Function0, plus
                    // the selection, alpha and visibility states, so case 0 must be built with
                    // those types.
                    Containers.container(
                        app.state.Sizes.b(
                            app.state.Paddings.i(modifierRoot, 14f, 20f), 1.0f
                        ),
                        null,
                        ComposeScope.compose(
                            -1145426042,
                            PagerCardContent(action as Function1<*, *>, aux as Function0<*>, selectionState, alpha, visibleState),
                            composer
                        ),
                        composer, 3072, 6
                    )
                    // Closes the column node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val scope = o as BoxWithConstraintsScope
                val composer = o1 as GroupComposer
                var changed = o2 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Unlike case 0, this column materializes modifierRoot unchanged, so it has no
                    // padding, clip or background.
                    val columnPolicy = ColumnPolicies.columnPolicy(
                        Arrangements.COLUMN_TOP, AlignmentsHolder.columnAlignment, composer, 0
                    )
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = LayoutMeasurer.materialize(composer, modifierRoot)
                    val factory = NodeOps.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelper.updateNode(composer, columnPolicy, NodeOps.setPolicy)
                    ComposeHelper.updateNode(composer, localMap, NodeOps.setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeHelper.updateNode(composer, materialized, NodeOps.setModifier)
                    val maxWidth = scope.c()
                    val maxHeight = scope.b()
                    val config = target as FullKeyboardConfig
                    // Scale rows and keys so that their size units and gaps fill the available space.
                    val iterator = config.rows.iterator()
                    // Sums the rows' top gaps. The rows are iterated twice more below, so the list
                    // must yield the same rows in the same order each time.
                    var gapUnits = 0.0
                    while (iterator.hasNext()) {
                        gapUnits += (iterator.next() as FullKeyboardRow).topGap.toDouble()
                    }
                    val rows = config.rows
                    var heightUnits = 0.0
                    for (row in rows as Iterable<FullKeyboardRow>) {
                        heightUnits += row.heightUnits.toDouble()
                    }
                    val param = config.param
                    // Solved so that gaps and key heights exactly fill maxHeight: gapHeight ×
                    // gapUnits + unitHeight × heightUnits = maxHeight. Example: maxHeight 300, two
                    // rows with heightUnits 1 and topGap 1, keyHeight 40 and verticalGap 10 give
                    // heightRatio 4 and denominator 4 × 2 + 2 = 10. That makes gapHeight 30 and
                    // unitHeight 120, and 2 × 30 + 2 × 120 = 300.
                    val heightRatio = param.keyHeight / param.verticalGap
                    val gapHeight = maxHeight / (heightRatio * heightUnits + gapUnits).toFloat()
                    val unitHeight = heightRatio * gapHeight
                    // Replace group around the row loop. It is closed by the end(false) after the
                    // loop, while each row's own group and node are closed inside it.
                    composer.startReplaceGroup(-919624612)
                    for (row in rows as Iterable<FullKeyboardRow>) {
                        // Each row gets its top gap from gapHeight × topGap and its height from
                        // heightUnits × unitHeight.
                        val rowModifier = app.state.Sizes.c(
                            app.state.Paddings.l(
                                modifierRoot, 0.0f, gapHeight * row.topGap, 0.0f, 0.0f, 13
                            ),
                            row.heightUnits * unitHeight
                        )
                        val rowPolicy = RowPolicies.rowPolicy(Arrangements.ROW_START, AlignmentsHolder.rowAlignment, composer, 0)
                        val rowKeyHash = composer.compoundKeyHash.hashCode()
                        val rowLocalMap = composer.currentLocalMap()
                        val rowMaterialized = LayoutMeasurer.materialize(composer, rowModifier)
                        val rowFactory = NodeOps.factory
                        // Same node emission sequence as the outer column, but with a row policy,
                        // repeated for each keyboard row.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(rowFactory)
                        } else {
                            composer.useNode()
                        }
                        ComposeHelper.updateNode(composer, rowPolicy, NodeOps.setPolicy)
                        ComposeHelper.updateNode(composer, rowLocalMap, NodeOps.setLocals)
                        val rowSetKeyHash = NodeOps.setKeyHash
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            KeyHashUpdater.update(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                        }
                        ComposeHelper.updateNode(composer, rowMaterialized, NodeOps.setModifier)
                        val items = row.items
                        // Widths are solved per row, so every row fills maxWidth on its own,
                        // whatever its key count. Example: maxWidth 200, two keys with widthUnits
                        // 1 and leftGap and rightGap 1, keyWidth 30 and horizontalGap 10 give
                        // widthRatio 3 and denominator 3 × 2 + 4 = 10. That makes gapWidth 20 and
                        // unitWidth 60, and 2 × 60 + 4 × 20 = 200.
                        var gapWidthUnits = 0.0
                        for (item in items as Iterable<FullKeyboardItem>) {
                            gapWidthUnits += item.leftGap.toDouble() + item.rightGap
                        }
                        var widthUnits = 0.0
                        for (item in items as Iterable<FullKeyboardItem>) {
                            widthUnits += item.widthUnits.toDouble()
                        }
                        val horizontalGap = param.horizontalGap
                        val widthRatio = param.keyWidth / horizontalGap
                        val gapWidth = maxWidth / (widthRatio * widthUnits + gapWidthUnits).toFloat()
                        val unitWidth = widthRatio * gapWidth
                        composer.startReplaceGroup(-1268794839)
                        for (item in items as Iterable<FullKeyboardItem>) {
                            val leftGap = item.leftGap * gapWidth
                            val rightGap = item.rightGap * gapWidth
                            val width = item.widthUnits * unitWidth
                            val keyCode = item.keyCode
                            // The lookup is cast to Int?, so a key code with no catalog entry
                            // passes null as the icon.
                            val icon = (aux as KeyIconCatalog).icons.get(keyCode) as Int?
                            val onKey = action as Function1<*, *>
                            // The click lambda is remembered per key and rebuilt only when the
                            // handler or the item changes. Non-short-circuit or keeps both changed
                            // calls running.
                            val clickInvalid = composer.changed(onKey) or composer.changed(item)
                            var onClick = composer.rememberedValue()
                            if (clickInvalid || onClick == empty) {
                                onClick = PairLambda(8, onKey, item)
                                composer.updateRememberedValue(onClick)
                            }
                            E1_2.b(leftGap, rightGap, width, item.label, icon, onClick as Function0<*>, composer, 0)
                        }
                        // end(false) closes this row's item group; end(true) closes the row node.
                        composer.end(false)
                        composer.end(true)
                    }
                    // Closes the rows group, then the outer column node.
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val tabPositions = o as List<*>
                val composer = o1 as GroupComposer
                val pager = target as PagerModel
                // Needs pageCount of at least 1 and at least pageCount tab positions, or the index
                // throws. The last tab's right edge is published to the aux state as a Dp; for
                // example, left 240 and width 80 give 320.
                val last = tabPositions[pager.pageCount() - 1] as TabBounds
                val end = last.left + last.width
                val endDp = DpValue(end)
                (aux as MutableValue).value = endDp
                val indicator = TabIndicator.INSTANCE
                val current = tabPositions[pager.pageIndex()] as TabBounds
                val index = pager.pageIndex()
                // The indicator width comes from action's list at the current page index, while
                // current supplies the tab bounds. That list needs an entry for every page index.
                val width = ((action as ObservableList).get(index) as DpValue).value
                indicator.draw(
                    LayoutMeasurer.composed(modifierRoot, TabOffsetLambda(width, current)),
                    2f,
                    ResourceColors.color(2131099764, composer),
                    composer, 48, 0
                )
            }
            3 -> {
                // innerTextField is the slot content. Its changed bits are computed with
                // changedInstance, and it later receives them masked to 0xe.
                val innerTextField = o as Function2<Any?, Any?, Any?>
                val composer = o1 as GroupComposer
                val changed = o2 as Int
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changedInstance(innerTextField)) 4 else 2)
                } else {
                    changed
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                    val field = app.state.Sizes.m(
                        app.state.Sizes.d(
                            app.state.Sizes.b(
                                app.state.Draw.background(
                                    modifierRoot,
                                    ResourceColors.color(2131099767, composer),
                                    RoundedShapes.rounded(10f)
                                ),
                                1.0f
                            ),
                            44f, Float.NaN
                        )
                    )
                    val padding = 12f
                    // padding (12) is reused in the clear button's modifier below.
                    val padded = app.state.Paddings.l(field, padding, 0.0f, 0.0f, 0.0f, 14)
                    val centerAlignment = AlignmentsHolder.rowCenterAlignment
                    val rowPolicy = RowPolicies.rowPolicy(Arrangements.ROW_START, centerAlignment, composer, 48)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = LayoutMeasurer.materialize(composer, padded)
                    val factory = NodeOps.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = NodeOps.setPolicy
                    ComposeHelper.updateNode(composer, rowPolicy, setPolicy)
                    val setLocals = NodeOps.setLocals
                    ComposeHelper.updateNode(composer, localMap, setLocals)
                    val setKeyHash = NodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeOps.setModifier
                    ComposeHelper.updateNode(composer, materialized, setModifier)
                    // The box takes a weight of 1 in the row, so it fills the space left over and
                    // the clear button after it keeps its own size.
                    val weighted = WeightScope.weight(modifierRoot, 1.0f)
                    val boxPolicy = BoxPolicies.boxPolicy(AlignmentsHolder.boxAlignment, false)
                    val boxKeyHash = composer.compoundKeyHash.hashCode()
                    val boxLocalMap = composer.currentLocalMap()
                    val boxMaterialized = LayoutMeasurer.materialize(composer, weighted)
                    // The box reuses the factory and setters read for the row and opens a second
                    // node inside the row node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelper.updateNode(composer, boxPolicy, setPolicy)
                    ComposeHelper.updateNode(composer, boxLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        KeyHashUpdater.update(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    ComposeHelper.updateNode(composer, boxMaterialized, setModifier)
                    val text = target as String
                    // Show the hint only while the field is empty.
                    if (text.length == 0) {
                        composer.startReplaceGroup(-1160109518)
                        val hintColor = ResourceColors.color(2131099737, composer)
                        val weight = WeightStyle.HINT
                        val fontSize = TextUnits.sp(15)
                        val lineHeight = TextUnits.sp(20)
                        // The hint text is aux, so case 3 needs aux to be a String; fontSize is 15
                        // sp and lineHeight is 20 sp.
                        TextLabels.text(
                            aux as String, null, hintColor, fontSize, weight, 0L, null, lineHeight, 0, false, 0, 0,
                            null, null, composer, 199680, 6, 130002
                        )
                    } else {
                        composer.startReplaceGroup(-1173721711)
                    }
                    composer.end(false)
                    // The field content is invoked inside the box after the optional hint,
                    // receiving only the bits for its own parameter.
                    innerTextField.invoke(composer, dirty and 0xe)
                    // Closes the box node; the clear button below is its sibling in the row.
                    composer.end(true)
                    // The inverse of the hint test: the clear button is visible when the text has
                    // at least one character.
                    val showClear = text.length > 0
                    val clearModifier = app.state.Sizes.h(
                        app.state.Paddings.h(modifierRoot, padding), 16f
                    )
                    val shape = RoundedShape(0.5f)
                    val onClear = action as Function1<*, *>
                    val clearChanged = composer.changed(onClear)
                    var onClick = composer.rememberedValue()
                    // onClick wraps onClear and is rebuilt only when a different handler arrives.
                    if (clearChanged || onClick == empty) {
                        onClick = CallbackLambda(18, onClear)
                        composer.updateRememberedValue(onClick)
                    }
                    app.state.Animations.visibility(
                        showClear,
                        UiComponentsKt.clickableWithShape(clearModifier, null, shape, false, onClick as Function0<*>, composer, 13),
                        null, null, null, ClearIconLambdas.content, composer, 1572870, 28
                    )
                    // Closes the row node.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val composer = o1 as GroupComposer
                val changed = o2 as Int
                // This branch reads nothing from o, so only bits 0 and 4 of changed are checked,
                // with mask 0x11 against 16.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // action must be a state whose value is a List or null; a null value is passed
                    // on as is.
                    val items = (action as MutableValue).value as List<*>?
                    val onClose = aux as Function0<*>
                    val closeChanged = composer.changed(onClose)
                    val activity = target as BridgeWebActivity
                    // The callback is rebuilt when either onClose or the activity instance
                    // changes.
                    val callbackInvalid = closeChanged or composer.changedInstance(activity)
                    var callback = composer.rememberedValue()
                    if (callbackInvalid || callback == empty) {
                        callback = ActivityCallbackLambda(4, onClose, activity)
                        composer.updateRememberedValue(callback)
                    }
                    f2_2.c(items, callback as Function1<*, *>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
