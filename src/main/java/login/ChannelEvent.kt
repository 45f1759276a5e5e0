package login

import app.signin.ServerClientIdReader

/**
 * A sign-in result sent through [ChannelRegistry.eventChannel], tagged with the sign-in channel
 * that produced it.
 */
abstract class ChannelEvent(val channel: ServerClientIdReader)
