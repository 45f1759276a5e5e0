package app.device.ui

/** The list scroll listener under the name the screens construct it by (see ClickActionInner). */
typealias DivideLineScrollListener = ClickActionInner
