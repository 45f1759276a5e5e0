package dismiss

/** What a dialog runs once it has been dismissed, whatever closed it. */
typealias DismissAction = () -> Any?
