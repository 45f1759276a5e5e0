package login

import app.signin.ServerClientIdReader

/** The sign-in was cancelled by the user; the login only ends (no error is shown). */
class LoginLoading(channel: ServerClientIdReader) : ChannelEvent(channel)
