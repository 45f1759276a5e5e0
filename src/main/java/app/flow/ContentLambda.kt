/*
 * Emits one of several fixed composable UI bodies, chosen by `variant`, each time `apply` is
 * called with a composer as its second argument. The guarded variants first ask `shouldRun` with
 * bits of the Int flags in the third argument, and call `skipRest` when it refuses. The layout
 * variants each follow the same steps. They open a node with `startNode`, then create it with the
 * shared factory or reuse the existing one. Next they apply the policy, locals, key hash and
 * modifier setters in that order, emit the children, and close the node with `endNode`. The
 * default branch nests a column inside a box by opening two nodes before closing either.
 */
package app.flow

import androidx.compose.ui.Modifier as FillElement
import app.state.Paddings as a_2
import app.state.Sizes as d_2
import app.state.Elements as ResourceImage
import app.state.Res as ColorResources
import androidx.compose.ui.unit.Density as ScreenDensity
import app.state.pxToDp
import app.state.FontWeights
import app.functions.TriFunction
import app.state.Draw as Colors
import app.state.Elements as PictureView
import app.state.Layouts as KeyHashes
import app.state.Arrangements
import app.state.Layouts as BoxLayouts
import app.state.Layouts as ColumnLayouts
import app.state.Layouts as RowLayouts
import app.state.Elements as SpacerView
import app.state.Weights
import app.state.CompositionLocals as Locals
import app.state.Elements as DividerLine
import app.state.Elements as IconImage
import app.state.Elements as TextLabel
import app.state.ContentScales
import app.state.Alignments
import app.state.ModifierBase as EmptyModifier
import app.state.Layouts as Modifiers
import app.state.NodeSetters
import app.state.Res as ResourceUtils
import app.state.Composer as ComposeContext
import app.state.ComposeHelper as NodeUpdates
import app.screen.ScreenDivider
import app.state.Res as Strings

// Composable bodies, selected by [variant].
public class ContentLambda(
  public val variant: Int,
) : TriFunction {

  /**
   * The first argument is never read. The second must be the composer, and the third, where it is
   * read, must be an Int, or the casts throw ClassCastException. Every variant falls through to
   * the same `Unit` return.
   */
  override fun apply(first: Any?, second: Any?, third: Any?): Any? {
    // This shared base is the start of each modifier chain built below.
    val empty = EmptyModifier.instance
    when (variant) {
      0 -> {
        val composer = second as ComposeContext
        val flags: Int = third as Int
        // Both arguments come from the flags. For example, 16 gives (0, false), 17 gives (1, true)
        // and 0 gives (0, true). When it returns false, `skipRest` is called and nothing is
        // emitted. Variants 4, 6 and 9 repeat this guard with no content.
        if (!composer.shouldRun(flags and 1, (flags and 0x11) != 16)) {
          composer.skipRest()
        }
      }
      1 -> {
        val composer = second as ComposeContext
        val flags: Int = third as Int
        if (composer.shouldRun(flags and 1, (flags and 0x11) != 16)) {
          // This modifier belongs to the box node. The image below builds its own separate chain.
          val modifier = d_2.b(empty, 1.0F)
          val policy = BoxLayouts.boxPolicy(Alignments.imageBoxAlignment, false)
          // This is read before `startNode` so it can be compared with the value stored in the
          // node slot.
          val keyHash: Int = composer.keyHash.hashCode()
          val locals = composer.localValues()
          val resolved = Modifiers.resolve(composer, modifier)
          val factory = NodeSetters.nodeFactory
          // `startNode` must come first. Then exactly one of create or reuse runs, depending on
          // whether the composer is inserting, before any setter is applied.
          composer.startNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.reuseNode()
          }
          // The setters run in a fixed order: policy, locals, key hash, then the resolved
          // modifier.
          NodeUpdates.set(composer, policy, NodeSetters.setPolicy)
          NodeUpdates.set(composer, locals, NodeSetters.setLocals)
          val setKeyHash = NodeSetters.setKeyHash
          // On recomposition the key hash setter runs only when the stored value differs, so an
          // unchanged hash costs no update.
          if (composer.inserting || composer.storedValue() != keyHash) {
            KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
          }
          NodeUpdates.set(composer, resolved, NodeSetters.setModifier)
          // Because it is emitted between `startNode` and `endNode`, the image becomes the box's
          // only child.
          PictureView.render(
            ResourceUtils.painter(2131231262, composer, 0),
            a_2.a(
              d_2.b(
                d_2.l(
                  a_2.h(empty, 47F),
                  0.0F,
                  220F,
                  1
                ),
                1.0F
              ),
              2.0952382F,
              false
            ),
            null,
            null,
            0.0F,
            composer,
            432,
            120
          )
          // `ScreenDivider` comes after the box is closed, so it is a sibling of the box, not a
          // child inside it.
          composer.endNode(true)
          ScreenDivider(0, composer)
        } else {
          composer.skipRest()
        }
      }
      // Variants 2, 3, 7, 8, 10 and the default never read the flags, so they always emit their
      // content.
      2 -> {
        val composer = second as ComposeContext
        val alignment = Alignments.columnAlignment
        val policy = ColumnLayouts.columnPolicy(Arrangements.vertical, alignment, composer, 48)
        val keyHash: Int = composer.keyHash.hashCode()
        val locals = composer.localValues()
        val resolved = Modifiers.resolve(composer, empty)
        val factory = NodeSetters.nodeFactory
        composer.startNode()
        if (composer.inserting) {
          composer.createNode(factory)
        } else {
          composer.reuseNode()
        }
        NodeUpdates.set(composer, policy, NodeSetters.setPolicy)
        NodeUpdates.set(composer, locals, NodeSetters.setLocals)
        val setKeyHash = NodeSetters.setKeyHash
        if (composer.inserting || composer.storedValue() != keyHash) {
          KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
        }
        NodeUpdates.set(composer, resolved, NodeSetters.setModifier)
        // The icon and the text below use the same color resource, so they change tint together.
        IconImage.render(
          ResourceUtils.painter(2131231419, composer, 0),
          null,
          d_2.h(empty, 48F),
          ColorResources.color(2131099887, composer),
          composer,
          432,
          0
        )
        val text: String = Strings.load(2131952169, composer)
        val color: Long = ColorResources.color(2131099887, composer)
        // Font size 14 sp with line height 22 sp leaves 8 sp of extra leading.
        val fontSize: Long = ResourceUtils.sp(14)
        val lineHeight: Long = ResourceUtils.sp(22)
        TextLabel.render(
          text,
          null,
          color,
          fontSize,
          FontWeights.labelWeight,
          0L,
          null,
          lineHeight,
          0,
          false,
          0,
          0,
          null,
          null,
          composer,
          199680,
          6,
          130002
        )
        // This closes the column opened above, after both children.
        composer.endNode(true)
      }
      // The thickness is 1 pixel, converted to dp with the density read from the composition
      // locals. This keeps the divider one physical pixel thick on any screen.
      3 -> {
        val composer = second as ComposeContext
        DividerLine.render(
          d_2.c(d_2.b(empty, 1.0F), (composer.read(Locals.density) as ScreenDensity).pxToDp(1)),
          ColorResources.color(2131100806, composer),
          0.0F,
          0.0F,
          composer,
          0,
          12
        )
      }
      4 -> {
        val composer = second as ComposeContext
        val flags: Int = third as Int
        if (!composer.shouldRun(flags and 1, (flags and 0x11) != 16)) {
          composer.skipRest()
        }
      }
      // Spacer built from the 40F modifier, guarded by the same flag check as variant 0.
      5 -> {
        val composer = second as ComposeContext
        val flags: Int = third as Int
        if (composer.shouldRun(flags and 1, (flags and 0x11) != 16)) {
          SpacerView.render(composer, d_2.c(empty, 40F))
        } else {
          composer.skipRest()
        }
      }
      6 -> {
        val composer = second as ComposeContext
        val flags: Int = third as Int
        if (!composer.shouldRun(flags and 1, (flags and 0x11) != 16)) {
          composer.skipRest()
        }
      }
      7 -> {
        val composer = second as ComposeContext
        // The row spaces its children 4F apart. Its icon and text share one color resource, and
        // the text uses line height 18 sp instead of variant 2's 22 sp.
        val policy = RowLayouts.rowPolicy(Arrangements.spaced(4F), Alignments.rowAlignment, composer, 54)
        val keyHash: Int = composer.keyHash.hashCode()
        val locals = composer.localValues()
        val resolved = Modifiers.resolve(composer, empty)
        val factory = NodeSetters.nodeFactory
        composer.startNode()
        if (composer.inserting) {
          composer.createNode(factory)
        } else {
          composer.reuseNode()
        }
        NodeUpdates.set(composer, policy, NodeSetters.setPolicy)
        NodeUpdates.set(composer, locals, NodeSetters.setLocals)
        val setKeyHash = NodeSetters.setKeyHash
        if (composer.inserting || composer.storedValue() != keyHash) {
          KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
        }
        NodeUpdates.set(composer, resolved, NodeSetters.setModifier)
        val painter = ResourceUtils.painter(2131231496, composer, 0)
        val tint: Long = ColorResources.color(2131100754, composer)
        IconImage.render(painter, null, d_2.h(empty, 16F), tint, composer, 432, 0)
        TextLabel.render(
          Strings.load(2131952160, composer),
          null,
          ColorResources.color(2131100754, composer),
          ResourceUtils.sp(14),
          FontWeights.labelWeight,
          0L,
          null,
          ResourceUtils.sp(18),
          0,
          false,
          0,
          0,
          null,
          null,
          composer,
          199680,
          6,
          130002
        )
        composer.endNode(true)
      }
      // A lone icon with no enclosing node of its own.
      8 -> {
        val composer = second as ComposeContext
        IconImage.render(
          ResourceUtils.painter(2131231137, composer, 0),
          null,
          d_2.h(empty, 16F),
          ColorResources.color(2131099747, composer),
          composer,
          432,
          0
        )
      }
      9 -> {
        val composer = second as ComposeContext
        val flags: Int = third as Int
        if (!composer.shouldRun(flags and 1, (flags and 0x11) != 16)) {
          composer.skipRest()
        }
      }
      10 -> {
        val composer = second as ComposeContext
        // This icon has no modifier and takes the shared `Colors.iconTint` instead of a color
        // resource.
        IconImage.render(ResourceUtils.painter(2131231141, composer, 0), null, null, Colors.iconTint, composer, 3120, 4)
      }
      else -> {
        val composer = second as ComposeContext
        // The same `d_2.c` value is resolved as the modifier for both the box and the inner
        // column.
        val fill: FillElement = d_2.c
        val boxPolicy = BoxLayouts.boxPolicy(Alignments.overlayBoxAlignment, false)
        val keyHash: Int = composer.keyHash.hashCode()
        val locals = composer.localValues()
        val resolved = Modifiers.resolve(composer, fill)
        val factory = NodeSetters.nodeFactory
        composer.startNode()
        if (composer.inserting) {
          composer.createNode(factory)
        } else {
          composer.reuseNode()
        }
        // The setters are kept in locals so the inner column can reuse them.
        val setPolicy = NodeSetters.setPolicy
        NodeUpdates.set(composer, boxPolicy, setPolicy)
        val setLocals = NodeSetters.setLocals
        NodeUpdates.set(composer, locals, setLocals)
        val setKeyHash = NodeSetters.setKeyHash
        if (composer.inserting || composer.storedValue() != keyHash) {
          KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
        }
        val setModifier = NodeSetters.setModifier
        NodeUpdates.set(composer, resolved, setModifier)
        val alignment = Alignments.columnAlignment
        // The column is started before the box is closed, which makes it the box's child.
        val columnPolicy = ColumnLayouts.columnPolicy(Arrangements.vertical, alignment, composer, 48)
        val columnKeyHash: Int = composer.keyHash.hashCode()
        val columnLocals = composer.localValues()
        val columnModifier = Modifiers.resolve(composer, fill)
        composer.startNode()
        if (composer.inserting) {
          composer.createNode(factory)
        } else {
          composer.reuseNode()
        }
        NodeUpdates.set(composer, columnPolicy, setPolicy)
        NodeUpdates.set(composer, columnLocals, setLocals)
        if (composer.inserting || composer.storedValue() != columnKeyHash) {
          KeyHashes.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        NodeUpdates.set(composer, columnModifier, setModifier)
        // The two spacer weights, 0.43 and 0.57, add up to 1.0 and sit on either side of the
        // image.
        SpacerView.render(composer, Weights.weighted(empty, 0.43F))
        // The image modifier is built from `-iconSize / 2` (that is, -24F) and then from
        // `iconSize` (48F).
        val iconSize = 48F
        ResourceImage.render(
          2131231499,
          null,
          d_2.h(a_2.g(-iconSize / 2), iconSize),
          ContentScales.fitted,
          composer,
          1573296,
          1976
        )
        SpacerView.render(composer, Weights.weighted(empty, 0.57F))
        // The first `endNode` closes the column and the second closes the box, matching the two
        // `startNode` calls in reverse order.
        composer.endNode(true)
        composer.endNode(true)
      }
    }
    return Unit
  }
}
