package com.ixsavo.app.ui.activity

import android.view.View
import app.lorbefen.TabType
import app.sync.RoomServicePlugin
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager

/** A message-centre push puts the unread dot on the Mine tab. */
@RunWith(RobolectricTestRunner::class)
class MainActivityUnreadBadgeTest {
    @Test
    fun aMessagePushShowsTheDotOnTheMineTab() {
        val main = HomeTabs.open(SignIn.signIn(), 3)
        val mine = main.tabs.indexOf(TabType.Mine)
        assertEquals(View.GONE, HomeTabs.tab(main, mine).redPoint.visibility)

        // The push as the push room delivers it; it has no data object.
        val rooms = (PluginManager.registeredPlugins.first { it is RoomServicePlugin } as RoomServicePlugin).roomService
        rooms.roomState.onControlledPush("""{"type":"message_center_user_push"}""")
        SignIn.idle()
        assertEquals(View.VISIBLE, HomeTabs.tab(main, mine).redPoint.visibility)
    }
}
