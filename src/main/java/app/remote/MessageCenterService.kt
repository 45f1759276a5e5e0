package app.remote

import androidx.lifecycle.MutableLiveData

/** How many messages in the message centre the user has not seen yet. */
class MessageCenterService {

    /** The unread count; observed by the Mine tab, whose badge shows it (over 99 as "99+"). */
    val unreadState = MutableLiveData(0)

    /** A message_center_user_push arrived: one more message waits in the centre. */
    fun onUserPush() {
        synchronized(this) {
            unreadCount += 1
            unreadState.postValue(unreadCount)
        }
    }

    /** The centre was opened: every message counts as read. */
    fun markRead() {
        synchronized(this) {
            unreadCount = 0
            unreadState.postValue(0)
        }
    }

    private var unreadCount = 0
}
