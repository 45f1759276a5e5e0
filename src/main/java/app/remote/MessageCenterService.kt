package app.remote

import androidx.lifecycle.MutableLiveData

/** Whether the message centre holds messages the user has not seen yet. */
class MessageCenterService {

    /** True while there are unread messages; observed by the Mine tab for its badge. */
    val unreadState = MutableLiveData(false)

    /** A message_center_user_push arrived: a new message waits in the centre. */
    fun onUserPush() {
        unreadState.postValue(true)
    }

    fun markRead() {
        unreadState.postValue(false)
    }
}
