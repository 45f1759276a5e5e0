/*
 * Composes one row of the app management list: a title and an optional subtitle stacked on the
 * left and a toggle on the right, laid out through a constraint scope. invoke resets the scope and
 * creates three refs. It writes the title and subtitle as a packed vertical chain helper into the
 * scope's JSON description and folds that chain into helpersHash. It then emits the title, the
 * subtitle and the toggle, each with a constraint block kept in composer memory. The toggle's
 * changes go to onCheckedChange through a remembered forwarding callback. If helpersHash ends up
 * different from its value before the reset, onBack is handed to Effects.sideEffect.
 */
package app.device.ui

import app.state.Sizes as d_2
import constraint.ChainStyleSpec
import constraint.ConstrainBlock
import constraint.ConstraintScope
import constraint.HelperId
import constraint.ReferenceBase
import constraint.Toggle
import devicemodel.CloudPcDeviceDesktopHeaderPresenter
import app.state.FontWeights as FontWeightOption
import functions.ArityLambda
import functions.Reflections
import app.state.Elements as Texts
import app.state.ModifierBase as RootModifier
import parser.JsonArray
import parser.JsonContainer
import parser.JsonElement
import parser.JsonNumber
import parser.JsonText
import app.state.Res as ColorResources
import app.state.Composer as ComposeContext
import app.state.Composer as Composers
import app.state.Effects
import runtime.ForwardingCallback
import androidx.compose.runtime.State as ValueState
import app.state.Res as TextUnits

class AppManageContent(
    @JvmField val stateHolder: ValueState<Unit>,
    @JvmField val scope: ConstraintScope,
    @JvmField val onBack: () -> Unit,
    @JvmField val app: CloudPcDeviceDesktopHeaderPresenter,
    @JvmField val onCheckedChange: (Boolean) -> Unit
) : ArityLambda(2), Function2<ComposeContext, Int, Unit> {

    override fun invoke(composer: ComposeContext, flags: Int) {
        // When the low two bits of flags equal 2 and the composer allows skipping, the whole row
        // is skipped and nothing below runs.
        if ((flags and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            stateHolder.value = Unit
            val scope = scope
            // The hash is saved before reset so that the comparison at the end can tell whether
            // this pass produced a different helper layout.
            val previousHash = scope.helpersHash
            scope.reset()
            // This group is closed by the endGroup after the toggle; the keys of nested groups
            // must pair up the same way on every pass.
            composer.startReplaceGroup(2027653241)
            val refs = scope.refs().owner as ConstraintScope
            val titleRef = refs.createRef()
            val subtitleRef = refs.createRef()
            val toggleRef = refs.createRef()
            val chained = arrayOf<ReferenceBase>(titleRef, subtitleRef)
            val chainStyle = ChainStyleSpec.PACKED
            // The post-increment hands this helper the current id and advances the counter, so the
            // next helper gets a different one.
            val helperId = HelperId(scope.nextId++)
            // Vertical chain of title and subtitle, written into the layout description
            val contains: JsonContainer = JsonArray(CharArray(0))
            // The refs are written in array order, title first and subtitle second, which gives
            // the order of the chain.
            for (ref in chained) {
                ref.extras.get(Reflections.classOf(Toggle::class.java).name)
                contains.add(JsonText.of(ref.id().toString()))
            }
            val style: JsonContainer = JsonArray(CharArray(0))
            style.add(JsonText.of("packed"))
            // The style array ends up as "packed" followed by a bias of 0.5.
            style.add(JsonNumber(0.5f))
            val helper = scope.container(helperId)
            val type: JsonElement = JsonText("vChain".toCharArray())
            type.start = 0L
            type.setEnd(5)
            helper.put("type", type)
            helper.put("contains", contains)
            helper.put("style", style)
            // The helpers hash tells whether the layout has to be measured again
            scope.helpersHash = (scope.helpersHash * 1009 + 17) % 1000000007
            // Each step computes h = (h * 1009 + x) mod 1000000007. For example, h = 2 with the
            // seed 17 gives 2035. Because the refs are mixed in one after another, swapping their
            // order changes the result.
            for (ref in chained) {
                val hashCode = ref.hashCode()
                scope.helpersHash = (scope.helpersHash * 1009 + hashCode) % 1000000007
            }
            val styleHash = chainStyle.hashCode()
            scope.helpersHash = (scope.helpersHash * 1009 + styleHash) % 1000000007

            val modifier = RootModifier.INSTANCE
            // The non-short-circuit or makes both changed calls run every time, so the composer's
            // slot reads stay in the same sequence.
            val titleChanged = composer.changed(toggleRef) or composer.changed(subtitleRef)
            var titleConstraints = composer.rememberedValue()
            val empty = Composers.EMPTY
            // Composers.EMPTY marks a slot that has never been stored, so the block is built on
            // the first pass and again whenever a dependency changed.
            if (titleChanged || titleConstraints === empty) {
                // Variant 0 selects the title rules, with the toggle as the end anchor and the
                // subtitle below.
                titleConstraints = ConstraintAnchorBlock(toggleRef, subtitleRef, 0)
                composer.updateRememberedValue(titleConstraints)
            }
            @Suppress("UNCHECKED_CAST")
            val titleModifier = ConstraintScope.constrainAs(
                modifier,
                titleRef,
                titleConstraints as Function1<ConstrainBlock, Unit>
            )
            val app = app
            // A null title is shown as an empty string.
            val title = app.title ?: ""
            val titleSize = TextUnits.sp(15)
            val titleLineHeight = TextUnits.sp(20)
            val weight = FontWeightOption.EMPHASIS
            Texts.text(
                title, titleModifier, ColorResources.colorOf(2131099747, composer), titleSize, weight, 0L, null,
                titleLineHeight, 2, false, 0, 0, null, null, composer, 199680, 54, 127952
            )

            // The subtitle is only shown when it is not blank
            val rawSubtitle = app.subtitle
            // Both null and blank values end as null. For example, "  " hides the subtitle.
            var subtitle: String? = null
            if (rawSubtitle != null) {
                subtitle = if (rawSubtitle.isBlank()) null else rawSubtitle
            }
            if (subtitle == null) {
                // The empty group keeps the composer's group structure consistent when the
                // subtitle is absent; its key differs from the shown branch by one.
                composer.startReplaceGroup(2028319646)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(2028319647)
                // The subtitle block depends on the title and toggle refs, the reverse of what the
                // title block checks.
                val subtitleChanged = composer.changed(titleRef) or composer.changed(toggleRef)
                var subtitleConstraints = composer.rememberedValue()
                if (subtitleChanged || subtitleConstraints === empty) {
                    subtitleConstraints = ConstraintAnchorBlock(titleRef, toggleRef, 1)
                    composer.updateRememberedValue(subtitleConstraints)
                }
                @Suppress("UNCHECKED_CAST")
                val subtitleModifier = ConstraintScope.constrainAs(
                    modifier,
                    subtitleRef,
                    subtitleConstraints as Function1<ConstrainBlock, Unit>
                )
                val subtitleSize = TextUnits.sp(12)
                val subtitleLineHeight = TextUnits.sp(16)
                // The subtitle uses the same weight as the title with a smaller 12/16 size.
                Texts.text(
                    subtitle, subtitleModifier, ColorResources.colorOf(2131099740, composer), subtitleSize, weight, 0L,
                    null, subtitleLineHeight, 2, false, 0, 0, null, null, composer, 199680, 54, 127952
                )
                composer.endGroup(false)
            }

            // The current name wins when it is one of the two known ids
            var selected = app.alternateId
            val id = app.id
            val name = app.name
            // With id "a" and alternateId "b", a name of "a" selects "a" and turns the toggle on.
            // A name of "c" keeps "b", and the toggle stays off unless alternateId equals id.
            if (name != null && (name.equals(id) || name.equals(selected))) {
                selected = name
            }
            val toggleBase = d_2.i(modifier, 49f, 30f)
            var toggleConstraints = composer.rememberedValue()
            // The toggle block has no dependencies, so it is stored once and is replaced only when
            // the slot is empty.
            if (toggleConstraints === empty) {
                toggleConstraints = ConstraintCenterBlock
                composer.updateRememberedValue(toggleConstraints)
            }
            @Suppress("UNCHECKED_CAST")
            val toggleModifier = ConstraintScope.constrainAs(
                toggleBase,
                toggleRef,
                toggleConstraints as Function1<ConstrainBlock, Unit>
            )
            // Kotlin == is null-safe here, so this is also true when both selected and id are
            // null.
            val toggleState = selected == id
            val onCheckedChange = onCheckedChange
            val callbackChanged = composer.changed(onCheckedChange)
            var callback = composer.rememberedValue()
            // The callback is rebuilt only when onCheckedChange itself changes, so the toggle gets
            // a stable lambda across passes.
            if (callbackChanged || callback === empty) {
                callback = ForwardingCallback(1, onCheckedChange)
                composer.updateRememberedValue(callback)
            }
            @Suppress("UNCHECKED_CAST")
            Toggle.render(
                toggleModifier, toggleState, 0.0f, 0L, 0L, 0L, 0L,
                callback as Function1<Boolean, Unit>, composer, 0
            )
            composer.endGroup(false)
            // The side effect runs only on passes where the helper chain hashed differently from
            // the previous value.
            if (scope.helpersHash != previousHash) {
                Effects.sideEffect(onBack, composer)
            }
        }
    }
}
