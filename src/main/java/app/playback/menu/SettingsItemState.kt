package app.playback.menu

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PageBinding
import bindings.RowBinding
import app.ui.settings.ControlCenterActionLambda
import app.ui.settings.ControlCenterToggleAction
import app.ui3.disableRecursively
import app.ui3.enableRecursively
import app.ui3.getActivity
import app.util2.isTablet
import app.util2.resString
/**
 * Mutable state of a group of settings rows, rendered into [widget].
 */
internal class SettingsItemState(val widget: PageBinding) {

    var checkedValue: Boolean = false
    var expanded: Boolean = false

    var primaryVisible: Boolean = true
    var secondaryVisible: Boolean = true
    var tertiaryVisible: Boolean = true

    var onPrimaryClick: ControlCenterActionLambda? = null
    var onSecondaryClick: ControlCenterActionLambda? = null

    var onCheckedListener: ControlCenterToggleAction? = null
    var onExpandListener: ControlCenterToggleAction? = null

    /**
     * The fields have no setters that redraw, so call this after changing any of them. Every
     * enabled and selected state is rebuilt from the fields on each call.
     */
    fun render() {
        val s = this
        // Checked row: selection state and label text
        val headerRow = s.widget.bodyView as RowBinding
        headerRow.root.isSelected = s.checkedValue
        // The label resource switches with checkedValue, the same flag that drives the row's
        // selection.
        headerRow.label.text = resString(
            if (s.checkedValue) 2131952090 else 2131952086,
        )

        // Only on non-tablets outside multi-window mode
        val titleRow = (s.widget.footerView as RowBinding).root
        val tRoot = s.widget.rootGroup as ConstraintLayout
        // The checks run left to right, so getActivity()!! is reached only when primaryVisible is
        // true and the device is not a tablet. It throws if the root's context has no activity.
        if (s.primaryVisible &&
            !tRoot.context.isTablet() &&
            !tRoot.getActivity()!!.isInMultiWindowMode
        ) {
            titleRow.enableRecursively()
        } else {
            titleRow.disableRecursively()
        }

        if (s.secondaryVisible) headerRow.root.enableRecursively()
        else headerRow.root.disableRecursively()

        val toggleRow = (s.widget.headerView as RowBinding).root
        // A disabled toggle row is also deselected, so it never shows expanded while
        // tertiaryVisible is false.
        if (s.tertiaryVisible) {
            toggleRow.enableRecursively()
            toggleRow.isSelected = s.expanded
        } else {
            toggleRow.disableRecursively()
            toggleRow.isSelected = false
        }
    }

    // s5tool: the names the control center's state observer and fragment use for these tiles.

    /** The keyboard tile (the checked row) follows whether the host takes keyboard input. */
    var keyboardVisible: Boolean
        get() = secondaryVisible
        set(value) { secondaryVisible = value }

    /** The mouse-dependent tile follows whether the host takes mouse input. */
    var mouseVisible: Boolean
        get() = primaryVisible
        set(value) { primaryVisible = value }

    /** The toggle row (quick options of key mapping) follows whether key mapping is offered. */
    var keyMappingVisible: Boolean
        get() = tertiaryVisible
        set(value) { tertiaryVisible = value }

    /** Whether the host takes gamepad input; no tile of this group draws it, it is kept as state. */
    var gamepadVisible: Boolean = false

    /** False disables every tile that render() enables; true leaves them to the single flags. */
    var enabled: Boolean
        get() = primaryVisible && secondaryVisible && tertiaryVisible
        set(value) {
            if (!value) {
                primaryVisible = false
                secondaryVisible = false
                tertiaryVisible = false
            }
        }

    /** Redraws the tiles after a field changed. */
    fun notifyChanged() = render()
}
