package app.support

/** The same mutable cell as [app.util.ValueHolder], under the name the task dispatcher uses. */
typealias ValueRef = app.util.ValueHolder
