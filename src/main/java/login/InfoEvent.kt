/*
 * Channel event that pairs its ServerClientIdReader with a LoginToken.
 */
package login

import app.signin.ServerClientIdReader
import auth.LoginToken

class InfoEvent(channel: ServerClientIdReader,val info:LoginToken) : ChannelEvent(channel)
