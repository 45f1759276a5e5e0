package toolbarevents

import navigation.NavTarget

/** Opens the toolbar's settings panel on navTarget; null opens it on its first page. */
class NavigateEvent(val navTarget: NavTarget?) : ToolbarEvent
