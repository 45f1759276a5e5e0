/*
 * Base state that logs enter, exit and each message's what code under a tag built from
 * Logger2.tagPrefix and stateName.
 */
package statemachine

import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import android.os.Message

abstract class LoggingState(val stateName: String) : State() {

    override fun enter() {
        Log.i("[${Logger2.tagPrefix}][$stateName]", "enter state")
    }

    override fun exit() {
        Log.i("[${Logger2.tagPrefix}][$stateName]", "exit state")
    }

    /**
     * final, so subclasses cannot report a name other than stateName.
     */
    final override fun getName(): String {
        return stateName
    }

    override fun processMessage(msg: Message): Boolean {
        Log.i("[${Logger2.tagPrefix}][$stateName]", "handle msg ${msg.what}")
        return false
    }

}
