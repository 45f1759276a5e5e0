/*
 * Holds a switch item's checked flag and its callbacks. bind writes that flag into a page binding,
 * setting the switch, the sub menu's visibility and the body text's selection.
 */
package app.playback.menu

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.perf.ComponentFactory
import app.ui.settings.ControlCenterActionLambda
import app.ui.settings.ControlCenterToggleAction
import app.ui3.gone
import app.ui3.show
import app.ui.binding.PageBinding
import com.ixsavo.widget.view.GVSwitch
import widget.CheckedChangeDispatcher

/**
 * Model for a menu item with a switch; while it is checked, its sub menu is shown.
 */
class SwitchMenuItem(val widget: PageBinding) {

    var checked: Boolean = false
    var onToggle: ControlCenterActionLambda? = null
    var onCheckedChange: ControlCenterToggleAction? = null

    /**
     * MenuItemClickListener calls this for tag 0, onSubClick for tag 1, and onToggle for every
     * other tag.
     */
    var onMainClick: ComponentFactory? = null

    var onSubClick: ComponentFactory? = null

    val touchHelper = CheckedChangeDispatcher(2, this)

    /**
     * bind uses the binding it is given, not widget. When checked is true, headerView is shown;
     * when false, it is gone.
     */
    fun bind(binding: PageBinding) {
        (binding.titleView as GVSwitch).setChecked(checked)
        (binding.headerView as ConstraintLayout).run { if (checked) show() else gone() }
        (binding.bodyView as AppCompatTextView).isSelected = checked
    }
}
