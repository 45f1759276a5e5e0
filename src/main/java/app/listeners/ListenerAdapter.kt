package app.listeners


/**
 * The kind selects the branch, and target must have the type that branch casts it to, otherwise
 * ClassCastException. The app builds it only as TabLayoutMediator's tab configuration (kind 14:
 * the screen keyboard's tabs); the members no code calls are in ListenerAdapterUnbuiltCases.
 */
class ListenerAdapter(val kind: Int, val target: Any) {

}
