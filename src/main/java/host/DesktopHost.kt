package host

/** The kind of machine on the other end of a session. */
sealed class RemoteHost

/** A desktop PC: it can follow the phone's screen size. */
object DesktopHost : RemoteHost()

/** Any other host (a phone or tablet sharing its screen). */
object MobileHost : RemoteHost()
