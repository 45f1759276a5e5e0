package statemachine

import android.os.Message

/**
 * One state of a StateMachine. enter and exit run as the machine moves in and out of the state;
 * processMessage returns true when it handled the message, else the parent state gets it.
 */
abstract class State {
    open fun enter() {}

    open fun exit() {}

    open fun processMessage(msg: Message): Boolean = false

    open fun getName(): String = javaClass.simpleName
}
