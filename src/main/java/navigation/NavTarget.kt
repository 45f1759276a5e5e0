package navigation

/** The settings-panel page a toolbar navigation goes to. */
typealias NavTarget = app.ui.carousel.Destination
