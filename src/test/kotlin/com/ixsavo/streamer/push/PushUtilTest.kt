/*
 * Feeds JSON push text to PushUtil.covert and checks the typed message it returns. A field missing
 * from the JSON comes back as null, or as empty text inside a wake-on-LAN target. A key the type
 * does not declare is ignored. An unknown type and cut-off JSON both give the one shared
 * UnknownPushMsg.
 */
package com.ixsavo.streamer.push

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Pushes reach the app as JSON through the controlled room; PushUtil turns them into typed messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushUtilTest {

    @Test
    fun uploadLogPushDecodesToItsType() {
        val msg = PushUtil.covert("""{"type":"trigger_upload_log","data":{"collect_id":"c-7","device_id":"d-1"}}""")
        // The JSON has no middle field, so the expected message carries null there.
        assertEquals(TriggerUploadLog(TriggerUploadLog.TriggerUploadLogData("c-7", null, "d-1")), msg)
    }

    @Test
    fun keysAPushTypeDoesNotDeclareAreSkipped() {
        assertTrue(PushUtil.covert("""{"type":"message_center_user_push","data":{"msg_id":"m1"}}""") is MessageCenterUserPush)
    }

    @Test
    fun wakeOnLanPushFillsMissingTargetFieldsWithEmptyText() {
        val msg = PushUtil.covert("""{"type":"wake_on_lan","data":{"target_device":{"mac":"AA:BB:CC:DD:EE:FF"}}}""")
        assertEquals(WakeOnLanPush.TargetDevice("", "", "AA:BB:CC:DD:EE:FF"), (msg as WakeOnLanPush).data!!.targetDevice)
    }

    @Test
    fun unknownTypeAndBrokenJsonBothGiveUnknownPush() {
        // assertSame checks identity, so both failure cases must return the very same
        // UnknownPushMsg object.
        assertSame(UnknownPushMsg, PushUtil.covert("""{"type":"no_such_push","data":{}}"""))
        assertSame(UnknownPushMsg, PushUtil.covert("""{"type":"trigger_upload_log","""))
    }
}
