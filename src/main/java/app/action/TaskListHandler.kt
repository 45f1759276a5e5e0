/*
 * Records currentScreenId as taskStatus and replaces taskList with the payload's screens. Clearing
 * first keeps the list from piling up across messages.
 */
package app.action

import app.protocol.Message2
import app.protocol.Screen

class TaskListHandler : BaseMessageHandler() {

    var taskStatus: Int = -1
    val taskList: MutableList<Screen> = ArrayList()

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.screens?.let { message ->
            taskStatus = message.currentScreenId
            taskList.clear()
            taskList += message.screens
        }
    }
}
